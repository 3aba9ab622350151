/*
 * Tests the static helpers of DbSyncUtils against the TestServer rule. The two position syncs
 * fetch positions for a string of building IDs, store them, and post a StatusEvent on the default
 * EventBus when they finish, whether they succeed or not. The save helpers are fed answers fetched
 * straight through OkHttp by call() and replace their tables; the query helpers answer per user
 * and building. Results are awaited with waitFor, because the syncs return before their work is
 * done and the saves are checked the same way.
 */
package com.talnoza.hecapp.utils;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;
import com.talnoza.hecapp.common.bean.TabTitleEntity;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.event.StatusEvent;
import com.talnoza.hecapp.featurepic.bean.BuildInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbSyncUtilsTest {
    @Rule
    public final TestServer server = new TestServer();
    private HecDaoSession session;
    private AppPreferences preferences;
    /**
     * One JsonUtils instance both parses the answers here and is handed to the sync methods.
     */
    private final JsonUtils gson = JsonUtils.getInstance();

    /**
     * Registered on the default bus; with the default posting thread mode, onStatus runs on
     * whichever thread posts the event, and statuses keep their arrival order.
     */
    public static class StatusCollector {
        public final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void onStatus(StatusEvent event) {
            statuses.add(event.getStatus());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Session and preferences are the application's own, so the login's stored token is what
        // the helpers send.
        session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Posts {"body": params} as the app does and returns the answer's text. */
    private String call(String url, ParamMap params) throws Exception {
        // The form carries a single field, d, holding RequestParamsBuilder's JSON, which includes
        // values from preferences such as the token; execute() blocks the test thread until the
        // answer arrives.
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder()
                .add("d", RequestParamsBuilder.buildRequestJson(params, preferences)).build()).build())
                .execute().body().string();
    }

    @Test
    public void positionSyncsStoreTheAskedBuildingsPositionsOnlyFromAGoodAnswerAndAlwaysPostTheirStatus() throws Exception {
        // Login stores the token in preferences that the syncs use.
        SignIn.login("13800138001", "hec123456");
        StatusCollector collector = new StatusCollector();
        EventBus.getDefault().register(collector);
        // Both syncs are given the same comma-ended ID string, asking for building 12 only.
        DbSyncUtils.syncPositionInfo(gson, session.getPositionInfoDao(), preferences, "12,");
        DbSyncUtils.syncPositionHuf(gson, session.getPositionInfoHufDao(), preferences, "12,");
        // The two syncs may finish in either order, so the check uses contains rather than
        // positions.
        TestServer.waitFor(() -> collector.statuses.size() == 2);
        assertTrue(collector.statuses.contains(272) && collector.statuses.contains(273));
        // building 12's and the shared (building 0) positions, not those of building 56
        assertEquals(16, session.getPositionInfoDao().count());
        // Two of building 12's stored positions have positionType 10.
        assertEquals(2, session.getPositionInfoDao().queryBuilder().where(PositionInfoDao.Properties.buildID.eq(12),
                PositionInfoDao.Properties.positionType.eq(10)).count());
        assertEquals(0, session.getPositionInfoDao().queryBuilder().where(PositionInfoDao.Properties.buildID.eq(56)).count());
        // Units are linked to their parent by the string ID 120001; the first of the two is
        // checked by title.
        List<PositionInfoHuf> units = session.getPositionInfoHufDao().queryBuilder()
                .where(PositionInfoHufDao.Properties.parentID.eq("120001")).list();
        assertEquals(2, units.size());
        assertEquals("1单元", units.get(0).getPositionTitle());

        // signed out, the server refuses: the tables stay, and the callers still hear the syncs have ended
        preferences.putString("PREF_USER_TOKEN", "");
        DbSyncUtils.syncPositionInfo(gson, session.getPositionInfoDao(), preferences, "");
        DbSyncUtils.syncPositionHuf(gson, session.getPositionInfoHufDao(), preferences, "");
        // Four statuses in all means each refused sync still posted its event.
        TestServer.waitFor(() -> collector.statuses.size() == 4);
        // The default bus is process-wide, so the collector is removed before the assertions can
        // throw.
        EventBus.getDefault().unregister(collector);
        assertEquals(16, session.getPositionInfoDao().count());
        // Both tables keep their 16 rows, so a refused answer leaves the stored rows in place.
        assertEquals(16, session.getPositionInfoHufDao().count());
    }

    @Test
    public void savedListsReplaceTheirTablesAndAnswerPerUserAndBuilding() throws Exception {
        SignIn.login("13800138001", "hec123456");
        // An empty ParamMap still produces the d field with the token from preferences.
        BuildInfoEntity tasks = gson.fromJson(call("http://api.example/hawk-pz-api-1.0/hawkResource/buildingTaskList",
                new ParamMap()), BuildInfoEntity.class);
        DbSyncUtils.saveBuilds(tasks.getData().getTaskList(), session.getBuildsDao(), preferences);
        TestServer.waitFor(() -> session.getBuildsDao().count() == 2);
        // Rows are answered per user: 1001 gets the first building, 1002 gets none.
        assertEquals("翠湖苑", DbSyncUtils.queryBuilds(session.getBuildsDao(), 1001).get(0).getBuildingName());
        assertEquals(0, DbSyncUtils.queryBuilds(session.getBuildsDao(), 1002).size());
        assertTrue(DbSyncUtils.isBuildPlan(session.getBuildsDao(), 12));
        assertFalse(DbSyncUtils.isBuildPlan(session.getBuildsDao(), 34));
        // Saving only the second task replaces the table, leaving one row and dropping building
        // 12's plan flag.
        DbSyncUtils.saveBuilds(tasks.getData().getTaskList().subList(1, 2), session.getBuildsDao(), preferences);
        TestServer.waitFor(() -> session.getBuildsDao().count() == 1);
        assertFalse(DbSyncUtils.isBuildPlan(session.getBuildsDao(), 12));

        TabTitleEntity tabs = gson.fromJson(call("http://api.example/pz-api-1.0/resource/getConstructionConfig",
                new ParamMap()), TabTitleEntity.class);
        // Tab titles are replaced the same way; four rows arrive, the first with config ID 381.
        DbSyncUtils.saveTabTitles(tabs.getData().getResourceList(), session.getTabTitlesDao());
        TestServer.waitFor(() -> session.getTabTitlesDao().count() == 4);
        assertEquals(381, session.getTabTitlesDao().loadAll().get(0).getConfigId());
    }
}
