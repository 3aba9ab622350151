/*
 * Runs a camera screen that captures photos or videos and stores one record per capture, holding
 * the file path, size, GPS position, tag and the building or point selections. Lifecycle callbacks
 * load the DAOs and intent extras, build the selector dialogs and start location updates. Each
 * capture saves its file and then calls savePhotoDetail, which fills the shared photoDetail entity
 * and inserts it. A Handler message then opens the edit screen and restarts the preview, which
 * also swaps in a fresh entity. On rotation the layout is re-inflated and rebound, and the
 * initialized flag makes the setup methods refresh the new views instead of rebuilding state.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.db.ScorePointsDao;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.featurepic.dialog.PositionHufDialog;
import com.talnoza.hecapp.featurepic.dialog.TakePhotoBuildDialog;
import com.talnoza.hecapp.featurepic.dialog.TakePhotoFunctionDialog;
import com.talnoza.hecapp.featurepic.dialog.TakePhotoHouseDialog;
import com.talnoza.hecapp.featurepic.dialog.TakePhotoPointDialog;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DeviceUtils;
import com.talnoza.hecapp.utils.LocationHelper;
import com.talnoza.hecapp.utils.MediaUtils;
import com.talnoza.hecapp.utils.TimePreferences;

import java.io.File;

/**
 * 拍照页面
 */

public class TakePhotoActivity extends BaseActivity {

    private CameraHelper cameraHelper;
    private LocationHelper locationHelper;

    /**
     * Updated only by successful location callbacks, so a capture made before the first fix stores
     * 0 for both coordinates.
     */
    private double longitude;// 经度
    private double latitude;// 纬度

    /**
     * Created once in initDialogs and kept across layout reloads, so selections made in them
     * survive rotation.
     */
    private TakePhotoHouseDialog blockDialog;
    private TakePhotoPointDialog pointsInfoDialog;
    private PositionHufDialog hufDialog;
    private TakePhotoBuildDialog singleBuildingDialog;
    private TakePhotoFunctionDialog otherDialog;

    // 所有对象
    private BuildsDao buildsDao;
    private PositionInfoDao positionInfoDao;
    private PositionInfoHufDao positionInfoHufDao;
    private PhotoDetailEntityDao photoDetailEntityDao;
    private ScorePointsDao scorePointsDao;

    private TimePreferences prefs;
    private PhotoDetailEntity photoDetail;

    // 参数传递相关
    private int houseId; // 栋Id
    private String houseName; // 栋楼名称
    private int firstPointId; // 第一个采集点的Id
    private int secondPointId;// 第二个采集点的Id
    private int userId;
    private String deviceId;

    // 拍照相关
    boolean voiceOn = false;// 是否开启了声音
    protected boolean flashOn = false;
    boolean previewing = false;// 相机预览是否开启
    /**
     * Two sentinel values for captureMode; only equality against them is used, not their sign or
     * size.
     */
    private static final int MODE_PHOTO = 1000;
    private static final int MODE_VIDEO = -1000;
    private int captureMode = MODE_PHOTO;// 默认拍照模式，另一个为录像模式
    /**
     * Holds the highlighted tag's displayed text; the empty default makes selectPicType highlight
     * the normal tag.
     */
    private String picType = "";//默认为空白

    /**
     * False until the first reloadLayout; once true, initData skips setup and initDialogs only
     * copies dialog text into the rebound views.
     */
    private boolean initialized = false;

    /**
     * Nothing in this class assigns these public fields; savePhotoDetail copies them as-is into
     * every record, so unset ones are stored as null.
     */
    public String houseNumber;
    public Integer houseNumberId;
    public String landBlock;
    public Integer landBlockId;

    public String firstScoreContent;
    public String secondScoreContent;
    public String thirdScoreContent;
    public String fourthScoreContent;
    public String buildName;
    public String unitName;
    public String floorName;
    public String doorName;
    public String innerFuncName;
    public String commonFuncName;
    public String buildNameSingle;
    public Integer firstScoreId;
    public Integer secondScoreId;
    public Integer thirdScoreId;
    public Integer fourthScoreId;
    public Integer lastConfigId;

    // 按钮部分
    @BindView(R.id.take_photo_taken_check)
    ImageView takePhotoTakenCheck;
    @BindView(R.id.take_photo_taken_uncheck)
    ImageView takePhotoTakenUncheck;
    @BindView(R.id.take_video_taken_check)
    ImageView takeVideoTakenCheck;
    @BindView(R.id.take_video_taken_uncheck)
    ImageView takeVideoTakenUncheck;
    @BindView(R.id.take_photo_voice)
    ImageView takePhotoVoice;
    @BindView(R.id.take_photo_light)
    ImageView takePhotoLight;
    @BindView(R.id.video_record_time)
    Chronometer videoRecordTime;

    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_fixed)
    TextView tvFixed;
    @BindView(R.id.tv_unfix)
    TextView tvUnfix;

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;// 相机预览视图

    @BindView(R.id.tv_tp_build_name)
    TextView tvTpBuildName;
    @BindView(R.id.ll_position_info)
    public
    LinearLayout llPositionInfo;
    /**
     * Snapshots taken by reloadLayout before the views are replaced, then applied by initView to
     * the new views.
     */
    private int positionInfoVisibility = View.GONE;

    private int singleBuildingVisibility = View.GONE;
    @BindView(R.id.tv_tp_single_building)
    public
    TextView tvTpSingleBuilding;
    @BindView(R.id.tv_tp_block)
    TextView tvTpBlock;
    @BindView(R.id.tv_tp_points_info)
    TextView tvTpPointsInfo;
    @BindView(R.id.tv_tp_huf)
    TextView tvTpHuf;
    @BindView(R.id.tv_tp_other)
    TextView tvTpOther;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void setStatusBar() {
        // 先设置顶部高度
        AppUtils.setStatusBar(this);
        // 获取当前位置
        locationHelper = LocationHelper.getInstance().setupLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                // An error code of 0 means a valid fix; any other code only logs and keeps the
                // last good coordinates.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    AppLogger.warn("经度=" + longitude + "\n"
                            + "纬度=" + latitude);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());

                }
            }
        }).startLocation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 restarts location updates when that request returns, whatever its
        // result code.
        if (requestCode == 1001 && locationHelper != null) {
            locationHelper.startLocation(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Skipped on reload so the extras, DAOs and the entity being filled are not replaced
        // mid-session.
        if (!initialized) {
            HecDaoSession daoSession = ((MainApplication) getApplication()).getDaoSession();
            buildsDao = daoSession.getBuildsDao();
            positionInfoDao = daoSession.getPositionInfoDao();
            positionInfoHufDao = daoSession.getPositionInfoHufDao();
            photoDetailEntityDao = daoSession.getPhotoDetailEntityDao();
            scorePointsDao = daoSession.getScorePointsDao();

            Intent intent = getIntent();
            houseId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0);
            houseName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");

            firstPointId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_FIRST_POINT_ID", 0);
            secondPointId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", 0);
            prefs = TimePreferences.getInstance(this.getApplicationContext());
            // userId is read from the inherited preferences object, not from prefs, with 0 when
            // the key is missing.
            userId = preferences.getInt("PREF_USER_INFO_ID", 0);

            deviceId = AppUtils.getDeviceId(this.getApplicationContext());

            photoDetail = new PhotoDetailEntity();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A new CameraHelper is built on every call, including each reload after rotation.
        cameraHelper = new CameraHelper(this);

        // 各dialog数据的初始化
        tvTpBuildName.setText(houseName);
        llPositionInfo.setVisibility(positionInfoVisibility);
        tvTpSingleBuilding.setVisibility(singleBuildingVisibility);

        // Re-applies the stored tag so the highlight survives a reload; on first start the empty
        // value selects the normal tag.
        selectPicType(picType);

        initDialogs();
        updatePointsInfo();
    }

    /**
     * On first run, builds each dialog with a dismiss listener that copies the dialog's selection
     * into its label and points the arrow back down. The listeners read the label fields when they
     * fire, so after a ButterKnife rebind they update the new views. On later runs only the label
     * texts are refreshed from the existing dialogs.
     */
    private void initDialogs() {
        if (!initialized) {
            blockDialog = new TakePhotoHouseDialog(this, buildsDao, positionInfoDao, houseId);
            blockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvTpBlock.setText(((TakePhotoHouseDialog) dialog).getSelectedText());
                    setArrowIcon(tvTpBlock, R.drawable.icon_arrow_down);
                }
            });

            pointsInfoDialog = new TakePhotoPointDialog(this, scorePointsDao);
            pointsInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvTpPointsInfo.setText(((TakePhotoPointDialog) dialog).getPointsInfo());
                    setArrowIcon(tvTpPointsInfo, R.drawable.icon_arrow_down);
                }
            });

            hufDialog = new PositionHufDialog(this, buildsDao, positionInfoHufDao, houseId);
            hufDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvTpHuf.setText(((PositionHufDialog) dialog).getSelectedName());
                    setArrowIcon(tvTpHuf, R.drawable.icon_arrow_down);
                }
            });

            singleBuildingDialog = new TakePhotoBuildDialog(this, buildsDao, positionInfoHufDao, houseId);
            singleBuildingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvTpSingleBuilding.setText(((TakePhotoBuildDialog) dialog).getDisplayText());
                    setArrowIcon(tvTpSingleBuilding, R.drawable.icon_arrow_down);
                }
            });

            otherDialog = new TakePhotoFunctionDialog(this, buildsDao, positionInfoDao, houseId);
            otherDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvTpOther.setText(((TakePhotoFunctionDialog) dialog).getSelectedText());
                    setArrowIcon(tvTpOther, R.drawable.icon_arrow_down);
                }
            });
        } else {
            tvTpBlock.setText(blockDialog.getSelectedText());
            tvTpPointsInfo.setText(pointsInfoDialog.getPointsInfo());
            tvTpHuf.setText(hufDialog.getSelectedName());
            tvTpSingleBuilding.setText(singleBuildingDialog.getDisplayText());
            tvTpOther.setText(otherDialog.getSelectedText());
        }
    }

    /**
     * Preselects the two points passed in the intent. Nothing changes unless both ids resolve to
     * stored points; with the default id 0 and no matching row, the label keeps its text. Each
     * point is selected with its grade name, grade id and the full point list of that grade.
     */
    private void updatePointsInfo() {
        ScorePoints firstPoint = DbSyncUtils.queryScorePoint(scorePointsDao, firstPointId);
        ScorePoints secondPoint = DbSyncUtils.queryScorePoint(scorePointsDao, secondPointId);

        if (firstPoint != null && secondPoint != null) {
            pointsInfoDialog.selectPoint(firstPoint.getScoreType(),
                    firstPoint.getGradeName(), firstPoint.getGradeID(),
                    DbSyncUtils.queryScorePoints(scorePointsDao, firstPoint.getGradeID()));
            pointsInfoDialog.selectPoint(secondPoint.getScoreType(),
                    secondPoint.getGradeName(), secondPoint.getGradeID(),
                    DbSyncUtils.queryScorePoints(scorePointsDao, secondPoint.getGradeID()));

            tvTpPointsInfo.setText(pointsInfoDialog.getPointsInfo());
        }
    }

    /**
     * Each section resets only when its label no longer shows the default string, so untouched
     * selectors are left alone. The null checks allow a call before initDialogs has run.
     */
    public void resetHufAndOther() {
        String defaultHuf = getString(R.string.pic_huf);
        if (!defaultHuf.contentEquals(tvTpHuf.getText()) && hufDialog != null) {
            hufDialog.reset();
            tvTpHuf.setText(hufDialog.getSelectedName());
        }

        String defaultOther = getString(R.string.pic_other);
        if (!defaultOther.contentEquals(tvTpOther.getText()) && otherDialog != null) {
            otherDialog.resetAll();
            tvTpOther.setText(otherDialog.getSelectedText());
        }
    }

    public void resetSingleBuilding() {
        String defaultBuildingName = getString(R.string.pic_single_building);
        if (!defaultBuildingName.contentEquals(tvTpSingleBuilding.getText()) && singleBuildingDialog != null) {
            singleBuildingDialog.reset();
            tvTpSingleBuilding.setText(singleBuildingDialog.getDisplayText());
        }
    }

    /**
     * The edit screen receives only the creation time and a marker of the calling page, so it must
     * locate the saved record from that time value.
     */
    private void startEditActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("com.talnoza.hecapp.EXTRA_PHOTO_CREATE_TIME", photoDetail.getPhotoCreateTime());
        bundle.putString("com.talnoza.hecapp.EXTRA_FROM_WHERE_PAGE", "TakePhotoActivity");
        openActivity(PhotoDetailEditActivity.class, bundle);
    }

    /**
     * 通过handler开继续预览
     */
    private void restartPreview() {
        if (cameraHelper.camera != null) {
            cameraHelper.camera.startPreview();
            previewing = true;
        }

        // A new entity replaces the one just inserted, so the next capture cannot overwrite the
        // previous record through insertOrReplace.
        photoDetail = new PhotoDetailEntity();
    }

    protected void onPhotoTaken(byte[] data) {
        long millis = System.currentTimeMillis();

        // The file name is the capture time in milliseconds plus the device id; with millis 1234
        // and device id abc it is 1234_abc.jpg. The same millis value becomes the record's
        // creation time.
        String photoSrc = DeviceUtils.getPicturesDirectory(this.getApplicationContext())
                + "/" + millis + "_" + deviceId + ".jpg";
        cameraHelper.saveBytes(photoSrc, data);

        String[] size = MediaUtils.getImageSize(photoSrc);
        savePhotoDetail(photoSrc, String.valueOf(millis), size, null);

        // Sending through the handler runs the edit launch and preview restart on the handler's
        // looper, the thread that constructed the activity.
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * what 0 follows a saved photo, whose record already exists; what 1 carries a finished video
     * path that still needs its record.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    startEditActivity();
                    restartPreview();
                    break;
                case 1:
                    String videoSrc = (String) msg.obj;
                    if (!TextUtils.isEmpty(videoSrc)) {
                        // Takes the text between the last '/' and the next '_' as the creation
                        // time, so /dir/1234_abc.mp4 gives 1234. The name must contain '_' after
                        // the last slash, or substring gets an end index of -1 and throws.
                        String createTime = videoSrc.substring(videoSrc.lastIndexOf("/") + 1, videoSrc.indexOf("_", videoSrc.lastIndexOf("/")));
                        String[] size = MediaUtils.getVideoSize(videoSrc);
                        String videoTime = MediaUtils.getVideoDuration(videoSrc);

                        savePhotoDetail(videoSrc, createTime, size, videoTime);
                        startEditActivity();
                        restartPreview();
                    }
                    break;
            }
        }
    };

    /**
     * Must run after the media file is fully written, because the stored size comes from
     * File.length and the dimensions are read from the file. Media type is "0" for a path ending
     * in jpg and "1" for mp4; any other ending leaves it as already set on the entity.
     */
    private void savePhotoDetail(String photoSrc, String photoCreateTime, String[] size, String videoTime) {
        photoDetail.setUserId(userId);
        photoDetail.setPhotoSrc(photoSrc);
        if (photoSrc.endsWith("jpg")) {
            photoDetail.setMediaType("0");
        } else if (photoSrc.endsWith("mp4")) {
            photoDetail.setMediaType("1");
        }
        photoDetail.setHouseID(houseId);
        photoDetail.setHouseName(houseName);

        photoDetail.setHouseNumber(houseNumber);
        photoDetail.setHouseNumberID(houseNumberId);
        photoDetail.setLandBlock(landBlock);
        photoDetail.setLandBlockId(landBlockId);
        photoDetail.setPhotoCreateTime(photoCreateTime);

        photoDetail.setPhotoRealTime(prefs.getString("PREF_REAL_TIME_DATE", null));
        // The byte length is narrowed to int, so a file larger than Integer.MAX_VALUE bytes would
        // store a wrapped value.
        photoDetail.setPhotoSize((int) new File(photoSrc).length());
        photoDetail.setWidth(String.valueOf(size[0]));
        photoDetail.setHeight(String.valueOf(size[1]));
        photoDetail.setVideoTime(videoTime);

        photoDetail.setBuildNameSingle(buildNameSingle);
        photoDetail.setBuildName(buildName);
        photoDetail.setUnitName(unitName);
        photoDetail.setFloorName(floorName);
        photoDetail.setDoorName(doorName);
        photoDetail.setInnerFuncName(innerFuncName);
        photoDetail.setCommonFuncName(commonFuncName);

        photoDetail.setFirstScoreContent(firstScoreContent);
        photoDetail.setFirstScoreId(firstScoreId);
        photoDetail.setSecondScoreContent(secondScoreContent);
        photoDetail.setSecondScoreId(secondScoreId);
        photoDetail.setThirdScoreContent(thirdScoreContent);
        photoDetail.setThirdScoreId(thirdScoreId);
        photoDetail.setFourthScoreContent(fourthScoreContent);
        photoDetail.setFourthScoreId(fourthScoreId);
        photoDetail.setLastConfigId(lastConfigId);

        photoDetail.setPicType(picType);
        // Each new record starts with edit flag 0.
        photoDetail.setEditFlag(0);

        photoDetail.setLatitude(latitude);
        photoDetail.setLongitude(longitude);

        photoDetailEntityDao.insertOrReplace(photoDetail);
    }

    @OnClick({R.id.take_photo_voice, R.id.take_photo_back, R.id.take_photo_light, R.id.take_photo_taken_check,
            R.id.take_photo_taken_uncheck, R.id.take_video_taken_check, R.id.take_video_taken_uncheck, R.id.tv_normal,
            R.id.tv_unfix, R.id.tv_fixed, R.id.rl_take_photo_bottom, R.id.tv_tp_block, R.id.tv_tp_points_info,
            R.id.tv_tp_huf, R.id.tv_tp_other, R.id.tv_tp_single_building
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_back:
                onBackPressed();
                break;
            case R.id.take_photo_voice:
                toggleVoice();
                break;
            case R.id.take_photo_light:
                cameraHelper.toggleFlash();
                break;
            case R.id.take_photo_taken_check:
                // Ignored until a preview is running; restartPreview sets the flag after each
                // capture.
                if (!previewing) {
                    return;
                }

                cameraHelper.takePicture();
                break;
            case R.id.take_photo_taken_uncheck:
                // Switching back to photo mode is refused during a recording so capture buttons
                // and state stay consistent.
                if (cameraHelper.isRecording()) {
                    showToast(getString(R.string.pic_recording_video));
                    return;
                }
                // The paired check and uncheck icons show the active mode; the chronometer is
                // shown only in video mode.
                if (captureMode == MODE_VIDEO) {
                    captureMode = MODE_PHOTO;
                    takeVideoTakenUncheck.setVisibility(View.VISIBLE);
                    takeVideoTakenCheck.setVisibility(View.GONE);
                    takePhotoTakenCheck.setVisibility(View.VISIBLE);
                    takePhotoTakenUncheck.setVisibility(View.GONE);

                    videoRecordTime.setVisibility(View.GONE);
                }
                break;
            case R.id.take_video_taken_uncheck:
                if (captureMode == MODE_PHOTO) {
                    captureMode = MODE_VIDEO;
                    takeVideoTakenUncheck.setVisibility(View.GONE);
                    takeVideoTakenCheck.setVisibility(View.VISIBLE);
                    takePhotoTakenCheck.setVisibility(View.GONE);
                    takePhotoTakenUncheck.setVisibility(View.VISIBLE);

                    videoRecordTime.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.take_video_taken_check:
                toggleVideoRecording();
                break;
            case R.id.tv_normal:
                selectPicType(getString(R.string.pic_normal_img));
                break;
            case R.id.tv_fixed:
                selectPicType(getString(R.string.pic_fixed_img));
                break;
            case R.id.tv_unfix:
                selectPicType(getString(R.string.pic_unfix_img));
                break;
            case R.id.tv_tp_block:

                blockDialog.show();
                setArrowIcon(tvTpBlock, R.drawable.icon_arrow_up);
                break;
            case R.id.tv_tp_points_info:
                pointsInfoDialog.show();
                String pointText = tvTpPointsInfo.getText().toString();
                // When the label is no longer the default, clicking the dialog's stored selected
                // view re-applies that selection inside the reopened dialog.
                if (!getString(R.string.pic_points_info).equals(pointText)) {
                    TextView selectedView = pointsInfoDialog.getSelectedView();
                    if (selectedView != null) {
                        selectedView.performClick();
                    }
                }

                setArrowIcon(tvTpPointsInfo, R.drawable.icon_arrow_up);
                break;
            case R.id.tv_tp_huf:
                hufDialog.show();
                setArrowIcon(tvTpHuf, R.drawable.icon_arrow_up);
                break;
            case R.id.tv_tp_other:
                otherDialog.show();
                setArrowIcon(tvTpOther, R.drawable.icon_arrow_up);
                break;
            case R.id.tv_tp_single_building:
                singleBuildingDialog.show();
                setArrowIcon(tvTpSingleBuilding, R.drawable.icon_arrow_up);
                break;
            default:
                break;
        }
    }

    /**
     * A start records the chronometer base at the current elapsed time. A stop within 1500 ms of
     * that base is refused with a message and recording continues; for example, a tap at 900 ms
     * keeps recording.
     */
    private void toggleVideoRecording() {
        if (!cameraHelper.isRecording()) {
            takeVideoTakenCheck.setImageResource(R.drawable.icon_video_pause);
            cameraHelper.startRecording();
            videoRecordTime.setBase(SystemClock.elapsedRealtime());
            videoRecordTime.start();
        } else {
            if (SystemClock.elapsedRealtime() - videoRecordTime.getBase() < 1500) {
                showToast(getString(R.string.pic_record_time_short));
                return;
            }
            stopVideoRecording();
        }
    }

    /**
     * Stops with no minimum-length check; onPause depends on that. The returned path is handed to
     * the handler, which skips saving when it is empty.
     */
    private void stopVideoRecording() {
        takeVideoTakenCheck.setImageResource(R.drawable.icon_video_check);
        String videoSrc = cameraHelper.stopRecording();
        videoRecordTime.stop();

        Message message = Message.obtain();
        message.what = 1;
        message.obj = videoSrc;
        handler.sendMessage(message);
    }

    /**
     * Clears all three tags and the stored type, then highlights the match; an unknown value
     * leaves no tag highlighted and picType empty. The stored value comes from the tag's own text
     * in highlightTag, not from the argument.
     */
    private void selectPicType(String picType) {
        // 刷新一下标签
        tvNormal.setBackgroundResource(R.drawable.shape_bg_half_tag);
        tvNormal.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_80));

        tvUnfix.setBackgroundResource(R.drawable.shape_bg_half_tag);
        tvUnfix.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_80));

        tvFixed.setBackgroundResource(R.drawable.shape_bg_half_tag);
        tvFixed.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_80));
        this.picType = "";

        switch (picType) {
            case "":
            case "普通照片":
                highlightTag(tvNormal);
                break;
            case "待整改":
                highlightTag(tvUnfix);
                break;
            case "已整改":
                highlightTag(tvFixed);
                break;
        }
    }

    private void highlightTag(TextView tvTag) {
        tvTag.setBackgroundResource(R.drawable.shape_bg_blue_tv);
        tvTag.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.picType = tvTag.getText().toString();
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws using the drawable's existing
     * bounds; without them the arrow would have zero size.
     */
    private void setArrowIcon(TextView tvView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 声音开关设置
     */
    private void toggleVoice() {
        // Flips the flag and swaps the icon to show the new state.
        if (voiceOn) {
            voiceOn = false;
            takePhotoVoice.setImageResource(R.drawable.icon_voice_off);
        } else {
            voiceOn = true;
            takePhotoVoice.setImageResource(R.drawable.icon_voice_open);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording is ended whatever its length, so the file is closed and its record saved
        // through the handler.
        if (cameraHelper.isRecording()) {
            stopVideoRecording();// 暂停时不论录了多久都结束录制
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages stops an edit-screen launch or preview restart from running
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        locationHelper.stopLocation(true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is blocked during a recording so the video is always stopped through
        // stopVideoRecording.
        if (cameraHelper.isRecording()) {
            showToast(getString(R.string.pic_recording_video));
            return;
        }

        super.onBackPressed();
    }

    /**
     * 切换横竖屏幕
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles the configuration change itself
        // instead of being recreated. Both orientations trigger the same rebuild.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reloadLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reloadLayout();
        }
    }

    private void reloadLayout() {
        // 要保持页面的状态
        positionInfoVisibility = llPositionInfo.getVisibility();
        singleBuildingVisibility = tvTpSingleBuilding.getVisibility();

        // 重新加载页面
        setContentView(R.layout.activity_take_photo);
        // Rebinding points every @BindView field at the new views; the dialog listeners and
        // initDialogs then write to these.
        unbinder = ButterKnife.bind(this);

        // 重置所有的变量
        initialized = true;
        voiceOn = false;
        flashOn = false;
        captureMode = MODE_PHOTO;

        initData();
        initView();
    }
}
