package com.talnoza.hecapp.utils;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.bean.Builds;
import com.talnoza.hecapp.common.bean.PositionInfo;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.common.bean.TabTitleEntity;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.event.StatusEvent;
import com.talnoza.hecapp.featurepic.bean.BuildInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbSyncUtilsTest {
    private TestServer server;
    private HecDaoSession session;
    private AppPreferences preferences;
    private final JsonUtils gson = JsonUtils.getInstance();

    public static class StatusCollector {
        public final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void onStatus(StatusEvent event) {
            statuses.add(event.getStatus());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void scorePointSyncStoresTheTreeAndOnlyAGoodAnswerReplacesIt() throws Exception {
        server.answers.put("/api/resource/getGenreConfig", "{\"code\":\"0\",\"data\":{\"configList\":["
                + "{\"id\":383,\"genreName\":\"外立面\",\"parentId\":0,\"genreLevel\":1,\"genreStatus\":1},"
                + "{\"id\":387,\"genreName\":\"单体\",\"parentId\":383,\"genreLevel\":2,\"genreStatus\":1}]}}");
        DbSyncUtils.syncScorePoints(gson, session.getScorePointsDao(), preferences);
        TestServer.waitFor(() -> preferences.getBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", false));

        List<ScorePoints> children = DbSyncUtils.queryScorePoints(session.getScorePointsDao(), 383);
        assertEquals(1, children.size());
        assertEquals("单体", children.get(0).getGradeName());
        assertEquals(2, children.get(0).getScoreType());
        assertEquals("外立面", DbSyncUtils.queryScorePoint(session.getScorePointsDao(), 383).getGradeName());

        preferences.putBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", false);
        server.answers.put("/api/resource/getGenreConfig", "{\"code\":\"300\",\"message\":\"服务器错误\"}");
        DbSyncUtils.syncScorePoints(gson, session.getScorePointsDao(), preferences);
        TestServer.waitFor(() -> server.lastParamD.containsKey("/api/resource/getGenreConfig"));
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(preferences.getBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", false));
        assertEquals(2, session.getScorePointsDao().count());
    }

    @Test
    public void positionSyncsStoreEachBuildingsPositionsAndPostTheirStatus() throws Exception {
        StatusCollector collector = new StatusCollector();
        EventBus.getDefault().register(collector);
        server.answers.put("/api/resource/getPositionList", "{\"code\":\"0\",\"data\":{\"positionList\":["
                + "{\"buildingId\":0,\"configList\":[{\"positionId\":1,\"positionTitle\":\"1号门\",\"positionType\":4,\"scoreConfigId\":0}]},"
                + "{\"buildingId\":11,\"configList\":[{\"positionId\":2,\"positionTitle\":\"3-101\",\"positionType\":9,\"scoreConfigId\":0}]}]}}");
        server.answers.put("/api/resource/getPositionList2", "{\"code\":\"0\",\"data\":{\"positionList\":["
                + "{\"buildingId\":11,\"configList\":[{\"positionId\":\"b1\",\"positionTitle\":\"1栋\",\"positionType\":1,\"scoreConfigId\":\"0\"},"
                + "{\"positionId\":\"u1\",\"positionTitle\":\"1单元\",\"positionType\":2,\"scoreConfigId\":\"b1\"}]}]}}");

        DbSyncUtils.syncPositionInfo(gson, session.getPositionInfoDao(), preferences, "11,");
        DbSyncUtils.syncPositionHuf(gson, session.getPositionInfoHufDao(), preferences, "11,");
        TestServer.waitFor(() -> collector.statuses.size() == 2);
        EventBus.getDefault().unregister(collector);

        assertTrue(collector.statuses.contains(272) && collector.statuses.contains(273));
        assertTrue(server.lastParamD.get("/api/resource/getPositionList").contains("\"buildingIdList\":\"11,\""));
        List<PositionInfo> houseNumbers = session.getPositionInfoDao().queryBuilder()
                .where(com.talnoza.hecapp.db.PositionInfoDao.Properties.buildID.eq(11)).list();
        assertEquals("3-101", houseNumbers.get(0).getPositionTitle());
        assertEquals(2, session.getPositionInfoDao().count());
        List<PositionInfoHuf> units = session.getPositionInfoHufDao().queryBuilder()
                .where(com.talnoza.hecapp.db.PositionInfoHufDao.Properties.parentID.eq("b1")).list();
        assertEquals("1单元", units.get(0).getPositionTitle());
    }

    @Test
    public void savedListsReplaceTheirTables() throws Exception {
        preferences.putInt("PREF_USER_INFO_ID", 7);
        BuildInfoEntity.DataBean.TaskListBean task = new BuildInfoEntity.DataBean.TaskListBean();
        task.setBuildingId(11);
        task.setBuildingName("一号楼");
        task.setIsHouse(1);
        Builds old = new Builds();
        old.setBuildID(99);
        session.getBuildsDao().insert(old);
        DbSyncUtils.saveBuilds(Collections.singletonList(task), session.getBuildsDao(), preferences);
        TestServer.waitFor(() -> session.getBuildsDao().count() == 1
                && session.getBuildsDao().loadAll().get(0).getBuildID() == 11);
        assertEquals("一号楼", DbSyncUtils.queryBuilds(session.getBuildsDao(), 7).get(0).getBuildingName());
        assertTrue(DbSyncUtils.isBuildPlan(session.getBuildsDao(), 11));

        TabTitleEntity tabs = gson.fromJson("{\"code\":\"0\",\"data\":{\"resourceList\":["
                + "{\"resourceId\":1,\"resourceName\":\"进度\",\"configId\":383}]}}", TabTitleEntity.class);
        DbSyncUtils.saveTabTitles(tabs.getData().getResourceList(), session.getTabTitlesDao());
        TestServer.waitFor(() -> session.getTabTitlesDao().count() == 1);
        assertEquals(383, session.getTabTitlesDao().loadAll().get(0).getConfigId());
    }
}
