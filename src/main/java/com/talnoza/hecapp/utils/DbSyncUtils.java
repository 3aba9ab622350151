/*
 * Pulls building, position and score-point reference data from a remote API into greenDAO tables,
 * and answers the local photo, building and score-point queries the app needs. Each sync method
 * posts a JSON-wrapped request through OkGo, then hands the response body to ThreadUtils so
 * parsing and database writes happen in a background task. That task replaces the whole target
 * table (deleteAll followed by insertInTx) while holding a lock on the entity class, so two syncs
 * of the same table cannot interleave. The position syncs then post a StatusEvent on EventBus so
 * listeners learn the sync finished. The query helpers build greenDAO conditions and map rows to
 * and from the API beans, including a date-then-house grouping of uploaded photos.
 */
package com.talnoza.hecapp.utils;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.talnoza.hecapp.event.StatusEvent;
import com.talnoza.hecapp.common.bean.Builds;
import com.talnoza.hecapp.common.bean.PositionInfo;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.common.bean.TabTitleEntity;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.db.ScorePointsDao;
import com.talnoza.hecapp.db.TabTitlesDao;
import com.talnoza.hecapp.db.TagGroupModelDao;
import com.talnoza.hecapp.featuremine.bean.UploadRecordBean;
import com.talnoza.hecapp.featurepic.bean.BuildInfoEntity;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.featurepic.bean.PositionInfoEntity;
import com.talnoza.hecapp.featurepic.bean.PositionInfoHufEntity;
import com.talnoza.hecapp.featurepic.bean.ScorePointsEntity;
import com.talnoza.hecapp.tagwidget.TagGroupModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stateless holder of static helpers; every DAO and preference object is passed in by the caller,
 * so the class keeps no state between calls.
 */
public class DbSyncUtils {
    /**
     * Downloads the position list for the buildings in buildIDS and rewrites the PositionInfoHuf
     * table with it. Returns at once; the table changes later, on a background thread, after the
     * HTTP response arrives. StatusEvent(273) is posted once the background task returns its
     * message.
     */
    public static void syncPositionHuf(final JsonUtils gson, final PositionInfoHufDao dao,
                                       final AppPreferences preferences, String buildIDS) {
        // Taken before the request is sent, so the first timing log covers the network round trip
        // plus any wait before the background task runs.
        final long startTime = System.currentTimeMillis();
        final ParamMap paramMap = new ParamMap();
        paramMap.put("buildingIdList", buildIDS);
        // RequestParamsBuilder combines the map with values from preferences into one JSON string,
        // which is sent as the single form field "d".
        final String jsonParams = RequestParamsBuilder.buildRequestJson(paramMap, preferences);
        String url = "http://api.example/api/resource/getPositionList2";
        PostRequest<String> request = OkGo.<String>post(url).params("d", jsonParams);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Parsing and the bulk insert run inside ThreadUtils.Task.doInBackground, away
                // from the HTTP callback; its return value is passed to the task's onSuccess
                // below.
                ThreadUtils.execute(new ThreadUtils.Task<String>() {
                    @Override
                    public String doInBackground() {
                        // Locks on the entity class, so concurrent calls of this method run their
                        // delete-and-insert one after another. A second response cannot wipe rows
                        // that the first is still inserting.
                        synchronized (PositionInfoHuf.class) {
                            String rawData = response.body();
                            AppLogger.warn("楼单元层接口响应时间=" + (System.currentTimeMillis() - startTime));
                            long startParseTime = System.currentTimeMillis();
                            PositionInfoHufEntity positionInfoHuf = gson.fromJson(rawData, PositionInfoHufEntity.class);
                            String msg;
                            // gson.fromJson yields null for a null or empty body, which ends here
                            // without touching the table.
                            if (positionInfoHuf == null) {
                                msg = "数据解析失败";
                            } else if ("0".equals(positionInfoHuf.getCode())) {
                                PositionInfoHufEntity.DataBean data = positionInfoHuf.getData();
                                if (data != null) {
                                    List<PositionInfoHufEntity.DataBean.PositionListBean> positionList = data.getPositionList();
                                    // Runs before the list is checked, so a successful response
                                    // with a null or empty position list still empties the table,
                                    // although it reports "fail".
                                    dao.deleteAll();
                                    if (positionList != null && positionList.size() != 0) {
                                        List<PositionInfoHuf> positions = new ArrayList<>();
                                        // Flattens the nested response into one row per config
                                        // entry, each carrying its building's id. For example,
                                        // building 5 with three configs and building 9 with one
                                        // config give four rows: three with buildID 5 and one with
                                        // buildID 9.
                                        for (int i = 0, positionSize = positionList.size(); i < positionSize; i++) {
                                            PositionInfoHufEntity.DataBean.PositionListBean listBean = positionList.get(i);
                                            List<PositionInfoHufEntity.DataBean.PositionListBean.ConfigListBean> configList = listBean.getConfigList();
                                            for (int j = 0, count = configList.size(); j < count; j++) {
                                                PositionInfoHuf position = new PositionInfoHuf();
                                                PositionInfoHufEntity.DataBean.PositionListBean.ConfigListBean configListBean = configList.get(j);
                                                position.setBuildID(listBean.getBuildingId());
                                                position.setPositionID(configListBean.getPositionId());
                                                position.setPositionTitle(configListBean.getPositionTitle());
                                                position.setPositionType(configListBean.getPositionType());
                                                // In this table the score config id is stored in the
                                                // parentID column. syncPositionInfo stores the same
                                                // value in a scoreConfigId column instead.
                                                position.setParentID(configListBean.getScoreConfigId());
                                                positions.add(position);
                                            }
                                        }
                                        // The rows are written in a single transaction, so readers
                                        // see either none of the new rows or all of them.
                                        dao.insertInTx(positions);
                                        AppLogger.warn("楼单元层解析入库时间=" + (System.currentTimeMillis() - startParseTime));
                                        msg = "position huf data insert DB success.";
                                    } else {
                                        msg = "position huf data insert DB fail.";
                                    }
                                } else {
                                    msg = "position huf data insert DB fail.";
                                }
                            } else {
                                msg = "position huf data insert DB fail.";
                            }
                            return msg;
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        AppLogger.warn(msg);
                        // Posted for every message returned by doInBackground, success or failure
                        // alike, so a listener learns that the sync ended but not how it ended.
                        EventBus.getDefault().post(new StatusEvent(273));
                    }
                });

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String err = response.getException().getMessage();
                AppLogger.error(err);
            }
        });
    }

    /**
     * Same flow as syncPositionHuf against a different endpoint, filling the PositionInfo table
     * and posting StatusEvent(272) once the background task returns.
     */
    public static void syncPositionInfo(final JsonUtils gson, final PositionInfoDao dao,
                                        final AppPreferences preferences, String buildIDS) {
        final ParamMap paramMap = new ParamMap();
        paramMap.put("buildingIdList", buildIDS);
        final String jsonParams = RequestParamsBuilder.buildRequestJson(paramMap, preferences);
        String url = "http://api.example/api/resource/getPositionList";
        PostRequest<String> request = OkGo.<String>post(url).params("d", jsonParams);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ThreadUtils.execute(new ThreadUtils.Task<String>() {
                    @Override
                    public String doInBackground() {
                        synchronized (PositionInfo.class) {
                            String rawData = response.body();
                            // Started only after the response has arrived, so this timing log
                            // covers parsing and insertion but not the network.
                            long startTime = System.currentTimeMillis();
                            PositionInfoEntity positionInfo = gson.fromJson(rawData, PositionInfoEntity.class);
                            String msg;
                            if (positionInfo == null) {
                                msg = "数据解析失败";
                            } else if ("0".equals(positionInfo.getCode())) {
                                PositionInfoEntity.DataBean data = positionInfo.getData();
                                if (data != null) {
                                    List<PositionInfoEntity.DataBean.PositionListBean> positionList = data.getPositionList();
                                    // As in the HUF sync, the table is cleared before the list is
                                    // checked, so an empty list leaves it empty.
                                    dao.deleteAll();
                                    if (positionList != null && positionList.size() != 0) {
                                        List<PositionInfo> positions = new ArrayList<>();
                                        for (int i = 0, size = positionList.size(); i < size; i++) {
                                            PositionInfoEntity.DataBean.PositionListBean listBean = positionList.get(i);
                                            List<PositionInfoEntity.DataBean.PositionListBean.ConfigListBean> configList = listBean.getConfigList();
                                            for (int j = 0, count = configList.size(); j < count; j++) {
                                                PositionInfo position = new PositionInfo();
                                                PositionInfoEntity.DataBean.PositionListBean.ConfigListBean configListBean = configList.get(j);
                                                position.setBuildID(listBean.getBuildingId());
                                                position.setPositionID(configListBean.getPositionId());
                                                position.setPositionTitle(configListBean.getPositionTitle());
                                                position.setPositionType(configListBean.getPositionType());
                                                // The score config id goes into its own
                                                // scoreConfigId field here, not into parentID.
                                                position.setScoreConfigId(configListBean.getScoreConfigId());
                                                positions.add(position);
                                            }
                                        }
                                        dao.insertInTx(positions);
                                        AppLogger.warn("位置数据解析入库时间=" + (System.currentTimeMillis() - startTime));
                                        msg = "position data insert DB success.";
                                    } else {
                                        msg = "position data insert DB fail.";
                                    }
                                } else {
                                    msg = "position data insert DB fail.";
                                }
                            } else {
                                msg = "position data insert DB fail.";
                            }
                            return msg;
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        AppLogger.warn(msg);
                        // Uses a different status value from the HUF sync, so listeners can tell
                        // which of the two tables finished.
                        EventBus.getDefault().post(new StatusEvent(272));
                    }
                });

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String err = response.getException().getMessage();
                AppLogger.error(err);
            }
        });
    }

    /**
     * Fetches the score-point configuration and rewrites the ScorePoints table. Unlike the
     * position syncs, it posts no event; the only trace of success is the preference flag.
     */
    public static void syncScorePoints(final JsonUtils gson, final ScorePointsDao dao,
                                       final AppPreferences preferences) {
        final ParamMap paramMap = new ParamMap();
        // Nothing request-specific is added to the map, so the JSON carries only what
        // RequestParamsBuilder takes from preferences.
        final String jsonParams = RequestParamsBuilder.buildRequestJson(paramMap, preferences);
        String url = "http://api.example/api/resource/getGenreConfig";
        // Sent as GET, unlike the position syncs, with the same "d" parameter holding the JSON.
        GetRequest<String> request = OkGo.<String>get(url).params("d", jsonParams);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ThreadUtils.execute(new ThreadUtils.Task<String>() {
                    @Override
                    public String doInBackground() {
                        synchronized (ScorePoints.class) {
                            String rawData = response.body();
                            long startTime = System.currentTimeMillis();
                            ScorePointsEntity scorePointsInfo = gson.fromJson(rawData, ScorePointsEntity.class);
                            String msg;
                            if (scorePointsInfo == null) {
                                msg = "数据解析失败";
                            } else if ("0".equals(scorePointsInfo.getCode())) {
                                ScorePointsEntity.DataBean data = scorePointsInfo.getData();
                                if (data != null) {
                                    List<ScorePointsEntity.DataBean.ConfigListBean> configList = data.getConfigList();
                                    dao.deleteAll();
                                    if (configList != null && configList.size() != 0) {
                                        List<ScorePoints> scorePoints = new ArrayList<>();
                                        // The config list is flat, so each entry maps to exactly
                                        // one row. Levels are kept through parentID and scoreType
                                        // (genre level), which queryScorePoints later filters on.
                                        for (int i = 0, size = configList.size(); i < size; i++) {
                                            ScorePoints points = new ScorePoints();
                                            ScorePointsEntity.DataBean.ConfigListBean listBean = configList.get(i);
                                            points.setGradeID(listBean.getId());
                                            points.setGradeName(listBean.getGenreName());
                                            points.setParentID(listBean.getParentId());
                                            points.setScoreType(listBean.getGenreLevel());
                                            points.setScoreStatus(listBean.getGenreStatus());
                                            scorePoints.add(points);
                                        }
                                        dao.insertInTx(scorePoints);
                                        // Set only after a non-empty insert. An empty list or an
                                        // error code never resets it here, so a true flag from an
                                        // earlier run survives a later run that emptied the table.
                                        preferences.putBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", true);
                                        AppLogger.warn("评分点数据入库时间=" + (System.currentTimeMillis() - startTime));
                                        msg = "scorepoint data insert DB success.";
                                    } else {
                                        msg = "scorepoint data insert DB fail.";
                                    }
                                } else {
                                    msg = "scorepoint data insert DB fail.";
                                }
                            } else {
                                msg = "scorepoint data insert DB fail.";
                            }
                            return msg;
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // Only logs; nothing else is told that the score points were refreshed.
                        AppLogger.warn(msg);
                    }
                });

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String err = response.getException().getMessage();
                AppLogger.error(err);
            }
        });
    }

    /**
     * Returns the tag groups whose photoSrc equals the given path. The result is null, not an
     * empty list, when the DAO is null or photoSrc is null or empty, so callers must check for
     * null.
     */
    public static List<TagGroupModel> queryTagGroups(TagGroupModelDao tagGroupModelDao, String photoSrc) {
        List<TagGroupModel> tagGroups = null;
        if (tagGroupModelDao != null && !TextUtils.isEmpty(photoSrc)) {
            tagGroups = tagGroupModelDao.queryBuilder().where(TagGroupModelDao.Properties.photoSrc.eq(photoSrc)).list();
        }
        return tagGroups;
    }

    /**
     * Builds the upload history of one user: photos already uploaded, grouped first by upload day
     * and then by house name. For example, two photos of houses A and B on one day and one photo
     * of A the next day give two outer entries, the first with two build entries and the second
     * with one.
     */
    public static UploadRecordBean buildUploadRecord(PhotoDetailEntityDao photoDetailEntityDao, int userID) {
        List<PhotoDetailEntity> photos = queryUploadedPhotos(photoDetailEntityDao, userID);
        //data convert
        Map<String, Map<String, List<PhotoDetailEntity>>> groupByTimeData =
                groupPhotosByDateAndHouse(photos);
        List<UploadRecordBean.UploadListBean> uploadList = new ArrayList<>();
        uploadList.clear();
        // groupByTimeData is a LinkedHashMap filled from a list ordered by upload time, so outer
        // entries come out in ascending day order and houses within a day in order of their first
        // photo.
        for (String timeKey : groupByTimeData.keySet()) {
            Map<String, List<PhotoDetailEntity>> groupByHouseData = groupByTimeData.get(timeKey);
            List<UploadRecordBean.UploadListBean.BuildListBean> buildList = new ArrayList<>();
            buildList.clear();
            for (String houseName : groupByHouseData.keySet()) {
                UploadRecordBean.UploadListBean.BuildListBean buildListBean = new UploadRecordBean.UploadListBean.BuildListBean();
                buildListBean.setBuildName(houseName);
                buildListBean.setDataList(groupByHouseData.get(houseName));
                buildList.add(buildListBean);
            }
            UploadRecordBean.UploadListBean uploadListBean = new UploadRecordBean.UploadListBean();
            uploadListBean.setOuterTime(timeKey);
            uploadListBean.setBuildList(buildList);
            uploadList.add(uploadListBean);
        }
        UploadRecordBean uploadRecord = new UploadRecordBean();
        uploadRecord.setUploadList(uploadList);
        return uploadRecord;
    }

    /**
     * Selects every photo of the user flagged as uploaded, ordered by upload time ascending. That
     * order is what makes the grouped history chronological.
     */
    private static List<PhotoDetailEntity> queryUploadedPhotos(PhotoDetailEntityDao photoDetailEntityDao,
                                                               int userID) {
        return photoDetailEntityDao.queryBuilder().where(
                PhotoDetailEntityDao.Properties.photoUploadYesOrNotProperty.eq(true),
                PhotoDetailEntityDao.Properties.userIdProperty.eq(userID)
        ).orderAsc(PhotoDetailEntityDao.Properties.photoUploadTimeProperty).list();
    }

    /**
     * Groups photos into day key, then house name, then photos, keeping insertion order at both
     * levels. A null or empty list gives an empty map, so buildUploadRecord returns a record with
     * an empty upload list.
     */
    private static Map<String, Map<String, List<PhotoDetailEntity>>> groupPhotosByDateAndHouse(List<PhotoDetailEntity> data) {
        Map<String, Map<String, List<PhotoDetailEntity>>> groupByTimeData = new LinkedHashMap<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PhotoDetailEntity photoDetail = data.get(i);
                // The day key is TimeUtils.formatTime with a yyyy-MM-dd pattern in the default
                // locale, so photos uploaded on the same local day share a key.
                String timeKey = TimeUtils.formatTime(photoDetail.getPhotoUploadTime(),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                Map<String, List<PhotoDetailEntity>> groupByHouse;
                // groupPhotoByHouse changes the map it is given and returns that same map. For an
                // existing day the put below therefore stores the same object again, and
                // LinkedHashMap keeps the day's original position.
                if (groupByTimeData.containsKey(timeKey)) {
                    groupByHouse = groupPhotoByHouse(photoDetail, groupByTimeData.get(timeKey));
                } else {
                    groupByHouse = groupPhotoByHouse(photoDetail, new LinkedHashMap<String, List<PhotoDetailEntity>>());
                }
                groupByTimeData.put(timeKey, groupByHouse);
            }
        }
        return groupByTimeData;
    }

    /**
     * Appends photoDetail to its house's list inside groupByHouse, creating the list on the
     * house's first photo, and returns the map it was given. A null house name becomes a key of
     * its own.
     */
    private static Map<String, List<PhotoDetailEntity>> groupPhotoByHouse(PhotoDetailEntity photoDetail, Map<String, List<PhotoDetailEntity>> groupByHouse) {
        String houseTitle = photoDetail.getHouseName();
        if (groupByHouse.containsKey(houseTitle)) {
            List<PhotoDetailEntity> photoList = groupByHouse.get(houseTitle);
            photoList.add(photoDetail);
            groupByHouse.put(houseTitle, photoList);
        } else {
            List<PhotoDetailEntity> photoList = new ArrayList<>();
            photoList.add(photoDetail);
            groupByHouse.put(houseTitle, photoList);
        }
        return groupByHouse;
    }

    /**
     * Reports whether the first stored building with this id has isPlan equal to 1. Returns false
     * when no such building is stored.
     */
    public static boolean isBuildPlan(BuildsDao buildsDao, int buildID) {
        boolean flag = false;
        List<Builds> builds = buildsDao.queryBuilder().where(BuildsDao.Properties.buildID.eq(buildID))
                .list();
        if (builds != null && builds.size() != 0) {
            Builds build = builds.get(0);
            // Only the value 1 counts as true; any other number gives false.
            flag = 1 == build.getIsPlan().intValue();
        }
        return flag;
    }

    /**
     * Replaces the whole Builds table with the given task list on a background thread, stamping
     * each row with the current user id. Callers get no result beyond the log message.
     */
    public static void saveBuilds(final List<BuildInfoEntity.DataBean.TaskListBean> taskList,
                                  final BuildsDao buildsDao,
                                  final AppPreferences preferences) {
        ThreadUtils.execute(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                synchronized (Builds.class) {
                    // Every row is deleted, not just those of the current user, before the list is
                    // checked. A null or empty list therefore leaves the table empty.
                    buildsDao.deleteAll();
                    String msg;
                    if (taskList != null && taskList.size() != 0) {
                        List<Builds> builds = new ArrayList<>();
                        for (int i = 0, size = taskList.size(); i < size; i++) {
                            Builds build = new Builds();
                            BuildInfoEntity.DataBean.TaskListBean taskListBean = taskList.get(i);
                            build.setBuildID(taskListBean.getBuildingId());
                            build.setBuildName(taskListBean.getBuildingName());
                            build.setPeriodNumber(taskListBean.getBuildingNumber());
                            build.setBuildStatus(taskListBean.getBuildingStatus());
                            build.setBuildCityID(taskListBean.getCityId());
                            build.setBuildAid(taskListBean.getAreaId());
                            // The user id is read from preferences for each row, defaulting to 0
                            // when unset; queryBuilds filters on this value.
                            build.setUserId(preferences.getInt("PREF_USER_INFO_ID", 0));
                            // The API's isHouse value is stored as isPlan; isBuildPlan reads it
                            // and queryBuilds maps it back.
                            build.setIsPlan(taskListBean.getIsHouse());
                            build.setBuildPic(taskListBean.getBuildingPic());
                            build.setTotalPicCount(taskListBean.getPhotoCount());
                            build.setNewAddPicCount(taskListBean.getPhotoMonthAdd());
                            builds.add(build);
                        }
                        buildsDao.insertInTx(builds);
                        msg = "builds data insert DB success.";
                    } else {
                        msg = "builds data insert DB fail.";
                    }
                    return msg;
                }
            }

            @Override
            public void onSuccess(String msg) {
                AppLogger.warn(msg);
            }
        });
    }

    /**
     * Rebuilds task-list beans from the Builds rows stored for userId, mapping each field back the
     * way saveBuilds stored it. The result is empty, never null, when nothing matches.
     */
    public static List<BuildInfoEntity.DataBean.TaskListBean> queryBuilds(BuildsDao buildsDao, int userId) {
        List<BuildInfoEntity.DataBean.TaskListBean> taskList = new ArrayList<>();
        taskList.clear();
        List<Builds> builds = buildsDao.queryBuilder().where(BuildsDao.Properties.userId.eq(userId))
                .list();
        for (int i = 0; i < builds.size(); i++) {
            Builds build = builds.get(i);
            BuildInfoEntity.DataBean.TaskListBean taskListBean = new BuildInfoEntity.DataBean.TaskListBean();
            taskListBean.setBuildingId(build.getBuildID());
            taskListBean.setBuildingName(build.getBuildName());
            taskListBean.setBuildingNumber(build.getPeriodNumber());
            taskListBean.setBuildingStatus(build.getBuildStatus());
            taskListBean.setCityId(build.getBuildCityID());
            taskListBean.setAreaId(build.getBuildAid());
            taskListBean.setIsHouse(build.getIsPlan());
            taskListBean.setBuildingPic(build.getBuildPic());
            taskListBean.setPhotoCount(build.getTotalPicCount());
            taskListBean.setPhotoMonthAdd(build.getNewAddPicCount());
            taskList.add(taskListBean);
        }
        return taskList;
    }

    /**
     * Replaces the whole TabTitles table with the given resource list on a background thread,
     * using the same lock-delete-insert pattern as saveBuilds. A null or empty list leaves the
     * table empty.
     */
    public static void saveTabTitles(final List<TabTitleEntity.DataBean.ResourceListBean> resourceList,
                                     final TabTitlesDao tabTitlesDao) {
        ThreadUtils.execute(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                synchronized (TabTitles.class) {
                    tabTitlesDao.deleteAll();
                    String msg;
                    if (resourceList != null && resourceList.size() != 0) {
                        List<TabTitles> tabTitles = new ArrayList<>();
                        for (int i = 0, count = resourceList.size(); i < count; i++) {
                            TabTitles tabTitle = new TabTitles();
                            TabTitleEntity.DataBean.ResourceListBean resourceListBean = resourceList.get(i);
                            tabTitle.setTabTitleId(resourceListBean.getResourceId());
                            tabTitle.setTabTitleName(resourceListBean.getResourceName());
                            tabTitle.setConfigId(resourceListBean.getConfigId());
                            tabTitles.add(tabTitle);
                        }
                        tabTitlesDao.insertInTx(tabTitles);
                        msg = "tabTitles data insert DB success.";
                    } else {
                        msg = "tabTitles data insert DB fail.";
                    }
                    return msg;
                }
            }

            @Override
            public void onSuccess(String msg) {
                AppLogger.warn(msg);
            }
        });
    }

    /**
     * Returns the user's photos for one building that still need uploading, oldest creation time
     * first.
     */
    public static List<PhotoDetailEntity> queryPendingPhotos(PhotoDetailEntityDao photoDetailEntityDao,
                                                             int userID, int buildID) {
        QueryBuilder<PhotoDetailEntity> photosQueryBuilder = photoDetailEntityDao.queryBuilder();
        // All top-level conditions are ANDed: the user, house id equal to buildID, editFlag 1, not
        // in the dustbin, and either never uploaded or with an upload-success value of -1. Photos
        // that failed a previous upload are therefore retried alongside new ones.
        return photosQueryBuilder.where(PhotoDetailEntityDao.Properties.userIdProperty.eq(userID),
                PhotoDetailEntityDao.Properties.houseIdProperty.eq(buildID),
                PhotoDetailEntityDao.Properties.editFlagProperty.eq(1),
                PhotoDetailEntityDao.Properties.isInDustbinProperty.eq(false),
                photosQueryBuilder.or(PhotoDetailEntityDao.Properties.photoUploadYesOrNotProperty.eq(false),
                        PhotoDetailEntityDao.Properties.photoUploadIsSuccessProperty.eq(-1)))
                .orderAsc(PhotoDetailEntityDao.Properties.photoCreateTimeProperty)
                .list();
    }

    /**
     * Same pending-upload selection as queryPendingPhotos, narrowed to one score point by its
     * first-level and second-level ids.
     */
    public static List<PhotoDetailEntity> queryPendingPhotosInRange(PhotoDetailEntityDao photoDetailEntityDao,
                                                                    int userID, int buildID,
                                                                    int scorePointBig, int scorePointSub) {
        QueryBuilder<PhotoDetailEntity> photosQueryBuilder = photoDetailEntityDao.queryBuilder();
        // scorePointBig must match firstScoreId and scorePointSub must match secondScoreId
        // exactly; both are ANDed with the pending-upload conditions.
        return photosQueryBuilder.where(PhotoDetailEntityDao.Properties.userIdProperty.eq(userID),
                PhotoDetailEntityDao.Properties.houseIdProperty.eq(buildID),
                PhotoDetailEntityDao.Properties.editFlagProperty.eq(1),
                PhotoDetailEntityDao.Properties.isInDustbinProperty.eq(false),
                photosQueryBuilder.or(PhotoDetailEntityDao.Properties.photoUploadYesOrNotProperty.eq(false),
                        PhotoDetailEntityDao.Properties.photoUploadIsSuccessProperty.eq(-1)),
                PhotoDetailEntityDao.Properties.firstScoreIdProperty.eq(scorePointBig),
                PhotoDetailEntityDao.Properties.secondScoreIdProperty.eq(scorePointSub))
                .orderAsc(PhotoDetailEntityDao.Properties.photoCreateTimeProperty)
                .list();
    }

    /**
     * Returns the same rows as queryPendingPhotosInRange, ordered by creation time ascending.
     */
    public static List<PhotoDetailEntity> queryPendingPhotosSorted(PhotoDetailEntityDao photoDetailEntityDao,
                                                                   int userID, int buildID,
                                                                   int scorePointBig, int scorePointSub,
                                                                   boolean sort) {
        QueryBuilder<PhotoDetailEntity> photosQueryBuilder = photoDetailEntityDao.queryBuilder();
        // The filter and the ascending creation-time order match queryPendingPhotosInRange
        // exactly.
        return photosQueryBuilder.where(PhotoDetailEntityDao.Properties.userIdProperty.eq(userID),
                PhotoDetailEntityDao.Properties.houseIdProperty.eq(buildID),
                PhotoDetailEntityDao.Properties.editFlagProperty.eq(1),
                PhotoDetailEntityDao.Properties.isInDustbinProperty.eq(false),
                photosQueryBuilder.or(PhotoDetailEntityDao.Properties.photoUploadYesOrNotProperty.eq(false),
                        PhotoDetailEntityDao.Properties.photoUploadIsSuccessProperty.eq(-1)),
                PhotoDetailEntityDao.Properties.firstScoreIdProperty.eq(scorePointBig),
                PhotoDetailEntityDao.Properties.secondScoreIdProperty.eq(scorePointSub))
                .orderAsc(PhotoDetailEntityDao.Properties.photoCreateTimeProperty)
                .list();
    }

    /**
     * Filters only on the dustbin flag, so it returns every photo in the dustbin whatever its user
     * or upload state, oldest creation time first.
     */
    public static List<PhotoDetailEntity> queryUploadedMarkedPhotos(PhotoDetailEntityDao photoDetailEntityDao) {
        return photoDetailEntityDao.queryBuilder().where(PhotoDetailEntityDao.Properties.isInDustbinProperty.eq(true))
                .orderAsc(PhotoDetailEntityDao.Properties.photoCreateTimeProperty)
                .list();
    }

    /**
     * Returns the score points whose parentID equals the given id, in the order the query returns
     * them; an empty list when none match.
     */
    public static List<ScorePoints> queryScorePoints(ScorePointsDao scorePointsDao, int parentID) {
        return scorePointsDao.queryBuilder().where(ScorePointsDao.Properties.parentID.eq(parentID))
                .list();
    }

    /**
     * Looks up one score point by gradeID. greenDAO's unique() returns null when no row matches
     * and throws when more than one does.
     */
    public static ScorePoints queryScorePoint(ScorePointsDao scorePointsDao, int gradeId) {
        return scorePointsDao.queryBuilder().where(ScorePointsDao.Properties.gradeID.eq(gradeId))
                .unique();
    }
}
