/*
 * Uploads one captured photo through a chain of asynchronous steps: fetch an upload token from the
 * server, put the file into Qiniu storage, then post the photo's details and tags back to the
 * server. Each step starts the next one from its own callback, and a failed or rejected step ends
 * the chain; nothing here retries it. The singleton must be set up with init and then
 * initUploadManager before upload, because the callbacks read the stored context, handler, DAOs,
 * upload manager and options. Progress is recorded on the photo entity, which is written through
 * the photo DAO after the storage step and again once the details are accepted.
 */
package com.talnoza.hecapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.common.bean.TokenBean;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.TagGroupModelDao;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailList;
import com.talnoza.hecapp.featurepic.bean.UploadPhotoResultEntity;
import com.talnoza.hecapp.tagwidget.TagGroupModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager2 {
    /**
     * Only the application context is kept, so the long-lived singleton holds no activity; it is
     * used to read the request and time preferences.
     */
    private Context appContext;
    /**
     * Receives a single empty message once a photo's details have been accepted by the server.
     */
    private Handler handler;
    private PhotoDetailEntityDao photoDetailDao;
    private TagGroupModelDao tagGroupDao;

    private UploadManager uploadManager;
    private UploadOptions uploadOptions;

    private UploadManager2() {
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final UploadManager2 INSTANCE = new UploadManager2();
    }

    public static UploadManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns this so that setup can be chained as init(...).initUploadManager(); calling it again
     * replaces the context, handler and DAOs for later uploads.
     */
    public UploadManager2 init(Context context, Handler handler, PhotoDetailEntityDao photoDetailDao, TagGroupModelDao tagGroupDao) {
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        this.photoDetailDao = photoDetailDao;
        this.tagGroupDao = tagGroupDao;
        return this;
    }

    /**
     * Each call creates a fresh Qiniu UploadManager and shared options; every later put uses
     * whichever instance was built last.
     */
    public UploadManager2 initUploadManager() {
        uploadManager = new UploadManager();
        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                AppLogger.warn(String.valueOf(percent));
            }
        };
        // 参数配置
        UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
            // 设置上传是否取消，可根据实际情况自由发挥
            @Override
            public boolean isCancelled() {
                // Returning false means an upload cannot be cancelled through these options and
                // runs until it completes or fails.
                return false;
            }
        };
        // The two nulls leave custom parameters and the MIME type unset, and true turns on CRC
        // checking; progress percentages are only logged.
        uploadOptions = new UploadOptions(null, null, true, upProgressHandler, cancellationSignal);// 带进度监听上传参数
        return this;
    }

    /**
     * 开始上传流程
     *
     * @param entity 要上传的图片对象
     */
    public void upload(PhotoDetailEntity entity) {
        // Returns as soon as the token request is queued; success is reported only through the
        // handler at the end of the chain.
        requestUploadToken(entity);
    }

    /**
     * 第一步：请求七牛token
     *
     * @param entity 要上传的图片对象
     */
    private void requestUploadToken(final PhotoDetailEntity entity) {
        // The token request carries an empty ParamMap, wrapped by RequestParamsBuilder together
        // with the stored preferences, under the single parameter d.
        OkGo.<String>get("https://pzhd.example/pz-api-1.0/resource/getQiNiuToken")
                .params("d", RequestParamsBuilder.buildRequestJson(new ParamMap(), AppPreferences.getInstance(appContext)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        TokenBean tokenBean = JsonUtils.getInstance().fromJson(result, TokenBean.class);
                        // A response that does not parse is logged, while a code other than "0" or
                        // a missing data block ends the chain without a log, so the entity is
                        // never updated.
                        if (null == tokenBean) {
                            AppLogger.warn("数据解析失败");
                            return;
                        } else if ("0".equals(tokenBean.getCode())) {
                            TokenBean.DataBean dataBean = tokenBean.getData();
                            if (null != dataBean) {
                                //第二步：上传图片到七牛
                                String qiNiuToken = dataBean.getQiNiuToken();
                                uploadToQiniu(entity, qiNiuToken);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or server error is only logged; the entity keeps whatever
                        // upload state it had.
                        AppLogger.error(response.getException().getMessage());
                    }
                });
    }

    /**
     * 第二步：上传图片到七牛
     *
     * @param entity     要上传的图片对象
     * @param qiNiuToken 七牛token值
     */
    private void uploadToQiniu(final PhotoDetailEntity entity, String qiNiuToken) {
        // The local path both locates the file and yields the storage key, which is its last
        // segment: "/sdcard/pics/a.jpg" gives "a.jpg", and a path with no slash gives lastIndexOf
        // -1, so the key becomes the whole path.
        final String path = entity.getPhotoSrc();// 文件路径
        final long start = System.currentTimeMillis();
        uploadManager.put(new File(path), path.substring(path.lastIndexOf("/") + 1), qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Logs how many milliseconds the storage upload took, measured from just before
                // put was called.
                AppLogger.warn("上传七牛时间=" + (System.currentTimeMillis() - start));
                boolean isSuccess = info.isOK();
                if (isSuccess) {
                    String qiNiuSrc = null;
                    try {
                        // If the response has no key, the JSONException is caught and qiNiuSrc
                        // stays null, and the details are still submitted with that null source.
                        qiNiuSrc = response.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    long endTime = System.currentTimeMillis();
                    // The upload times are set before the details are built, so
                    // buildPhotoDetailList copies them into the payload.
                    entity.setPhotoUploadTime(endTime);
                    // The real upload time is read from a stored preference and defaults to an
                    // empty string when none has been saved.
                    entity.setPhotoUploadRealTime(TimePreferences.getInstance(appContext).getString("PREF_REAL_TIME_DATE_UPLOAD", ""));
                    //第三步：提交图片详细信息到服务器，提交成功后第四步删除本地缓存文件
                    submitPhotoDetails(entity, qiNiuSrc);
                } else {
                    AppLogger.warn("上传失败:" + info.statusCode + "\n" + info.error);
                    File file = new File(path);
                    if (file.exists()) {
                        // Failure is marked as -1 only while the local file still exists; if it is
                        // gone, the entity's status is left as it was.
                        entity.setPhotoUploadisSuccess(-1);
                    }
                }
                // This update runs on both branches; on success it runs as soon as the details
                // request has been queued, before the server answers, and saves the new upload
                // times.
                if (null != photoDetailDao) {
                    photoDetailDao.update(entity);
                }
            }
        }, uploadOptions);
    }

    /**
     * 第三步：提交图片详细信息到服务器
     *
     * @param entity   要上传的图片对象
     * @param qiNiuSrc 七牛返回的图片地址
     */
    private void submitPhotoDetails(final PhotoDetailEntity entity, String qiNiuSrc) {
        // The payload has two parts: a details list holding one entry and the photo's tag list.
        ParamMap paramMap = new ParamMap();
        PhotoDetailList photoDetailList = buildPhotoDetailList(entity, qiNiuSrc);
        paramMap.put("details", photoDetailList.getDetails());
        paramMap.put("imageTags", photoDetailList.getImageTags());
        OkGo.<String>post("https://pzhd.example/pz-api-1.0/dataInfoController/addDataInfo")
                .params("d", RequestParamsBuilder.buildRequestJson(paramMap, AppPreferences.getInstance(appContext)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        UploadPhotoResultEntity resultEntity = JsonUtils.getInstance().fromJson(result, UploadPhotoResultEntity.class);
                        if (null == resultEntity) {
                            AppLogger.warn("数据解析失败");
                            return;
                        } else if ("0".equals(resultEntity.getCode())) {
                            // On code "0" the entity is marked uploaded with status 1 and saved
                            // before its local file is deleted, so the record is stored as
                            // uploaded before the file it points to is removed.
                            entity.setPhotoUploadYesOrNot(true);
                            entity.setPhotoUploadisSuccess(1);
                            photoDetailDao.update(entity);
                            //第四步，上传完成删除本地缓存文件
                            MediaUtils.deleteFile(entity.getPhotoSrc());
                            // The handler gets message 200 only after a full success; parse
                            // failures, other codes and errors send nothing.
                            handler.sendEmptyMessage(200);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                    }
                });
    }

    /**
     * 组装JavaBean
     *
     * @param entity   要上传的图片对象
     * @param qiNiuSrc 七牛返回的图片地址
     */
    private PhotoDetailList buildPhotoDetailList(PhotoDetailEntity entity, String qiNiuSrc) {
        // Copies the entity's fields into the server's request shape; the config id comes from
        // getLastConfigId and the land block name from getLandBlock.
        long start = System.currentTimeMillis();
        PhotoDetailList photoDetailList = new PhotoDetailList();

        ArrayList<PhotoDetailList.PhotoDetailEntityExtend> detailEntities = new ArrayList<>();
        PhotoDetailList.PhotoDetailEntityExtend detailEntityExtend = new PhotoDetailList.PhotoDetailEntityExtend();
        detailEntityExtend.setId(entity.getId());
        detailEntityExtend.setMediaType(entity.getMediaType());
        detailEntityExtend.setHouseID(entity.getHouseID());
        detailEntityExtend.setHouseName(entity.getHouseName());
        detailEntityExtend.setHouseNumber(entity.getHouseNumber());
        detailEntityExtend.setHouseNumberId(entity.getHouseNumberID());
        detailEntityExtend.setLandBlockId(entity.getLandBlockId());
        detailEntityExtend.setLandBlockName(entity.getLandBlock());
        detailEntityExtend.setPhotoCreateTime(entity.getPhotoCreateTime());
        detailEntityExtend.setPhotoRealTime(entity.getPhotoRealTime());
        detailEntityExtend.setBuildNameSingle(entity.getBuildNameSingle());
        detailEntityExtend.setBuildName(entity.getBuildName());
        detailEntityExtend.setUnitName(entity.getUnitName());
        detailEntityExtend.setFloorName(entity.getFloorName());
        detailEntityExtend.setDoorName(entity.getDoorName());
        detailEntityExtend.setInnerFuncName(entity.getInnerFuncName());
        detailEntityExtend.setCommonFuncName(entity.getCommonFuncName());
        detailEntityExtend.setFirstScoreContent(entity.getFirstScoreContent());
        detailEntityExtend.setSecondScoreContent(entity.getSecondScoreContent());
        detailEntityExtend.setThirdScoreContent(entity.getThirdScoreContent());
        detailEntityExtend.setFourthScoreContent(entity.getFourthScoreContent());
        detailEntityExtend.setConfigId(entity.getLastConfigId());
        detailEntityExtend.setPicType(entity.getPicType());
        detailEntityExtend.setPicTitle(entity.getPicTitle());
        detailEntityExtend.setPicDesc(entity.getPicDesc());
        detailEntityExtend.setUserId(entity.getUserId());
        detailEntityExtend.setPhotoSize(entity.getPhotoSize());
        detailEntityExtend.setVideoTime(entity.getVideoTime());
        detailEntityExtend.setWidth(entity.getWidth());
        detailEntityExtend.setHeight(entity.getHeight());
        detailEntityExtend.setPhotoUploadTime(entity.getPhotoUploadTime());
        detailEntityExtend.setPhotoUploadRealTime(entity.getPhotoUploadRealTime());
        // The Qiniu key from the storage step is the only detail field that does not come from the
        // entity.
        detailEntityExtend.setQiNiuSrc(qiNiuSrc);
        detailEntityExtend.setLatitude(entity.getLatitude());
        detailEntityExtend.setLongitude(entity.getLongitude());
        detailEntities.add(detailEntityExtend);
        photoDetailList.setDetails(detailEntities);

        // Tags are looked up by the photo's local path, so they must be stored under the same path
        // the entity holds.
        List<TagGroupModel> tagGroups = DbSyncUtils.queryTagGroups(tagGroupDao, entity.getPhotoSrc());
        ArrayList<PhotoDetailList.PhotoTag> imageTags = new ArrayList<>();
        imageTags.clear();
        // Each tag becomes one PhotoTag whose percent coordinates are sent as strings, for example
        // 0.25 becomes "0.25"; when no tags are found, imageTags is sent as an empty list.
        for (int i = 0; i < tagGroups.size(); i++) {
            TagGroupModel tagGroupModel = tagGroups.get(i);
            PhotoDetailList.PhotoTag imageTag = new PhotoDetailList.PhotoTag();
            imageTag.setTagX(String.valueOf(tagGroupModel.getPercentX()));
            imageTag.setTagY(String.valueOf(tagGroupModel.getPercentY()));
            imageTag.setTagContent(tagGroupModel.getTagName());
            imageTag.setTagDirection(tagGroupModel.getDirection());
            imageTag.setTagType(tagGroupModel.getSceneryType());
            imageTag.setTagImageSrc(tagGroupModel.getPhotoSrc());
            imageTag.setTagID(tagGroupModel.getSceneryId());
            imageTags.add(imageTag);
        }
        photoDetailList.setImageTags(imageTags);
        // Logs how many milliseconds building the payload took, including the tag query.
        AppLogger.warn("组装数据时间=" + (System.currentTimeMillis() - start));
        return photoDetailList;
    }
}
