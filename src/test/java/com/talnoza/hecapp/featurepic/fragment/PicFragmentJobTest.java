/*
 * Robolectric tests that drive the picture tab of the main activity after signing in against the
 * TestServer rule. Photo rows inserted into the shared DAO session before sign-in feed the
 * per-building counts in the list, the sign-in load fills the position tables, and a pull on the
 * refresh layout reloads the buildings. Because loading finishes off the test thread, every check
 * first waits for the loading view to become GONE, sometimes together with a builds-table count.
 * The three tests cover a normal reload, a pull with the network off that reads the Builds table,
 * and a reload after the server is stopped.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnoza.hecapp.DeviceShadows;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.activity.MainTabActivity;
import com.talnoza.hecapp.common.bean.Builds;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.featurepic.activity.BuildDetailActivity;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talnoza.hecapp.RefreshPull.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicFragmentJobTest {
    /**
     * The rule starts the server for each test; the third test reaches it through get() to stop it
     * part way.
     */
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The application's own session is used, so rows inserted here are the same rows the fragment
     * reads.
     */
    private final HecDaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();

    /**
     * Inserts one edited photo (editFlag 1) for a user and building; the upload flags and the bin
     * flag decide which of the row's counts the photo falls into.
     */
    private void addPhoto(int userId, int buildId, boolean uploaded, int uploadResult, boolean inBin) {
        PhotoDetailEntity photo = new PhotoDetailEntity();
        photo.setUserId(userId);
        photo.setHouseID(buildId);
        photo.setEditFlag(1);
        photo.setPhotoUploadYesOrNot(uploaded);
        photo.setPhotoUploadisSuccess(uploadResult);
        photo.setIsInDustbin(inBin);
        session.getPhotoDetailEntityDao().insert(photo);
    }

    /**
     * The row is an index into the list's currently laid-out children, not an adapter position, so
     * it is only meaningful while every row is on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheUsersBuildingsSyncsPlanPositionsThenOpensDetailsAndRefreshes() throws Exception {
        // Four of these photos belong to user 1001 in building 12, matching the total of 4
        // expected on the first row; the fifth belongs to user 1002.
        addPhoto(1001, 12, false, 0, false);
        addPhoto(1001, 12, true, -1, false);
        addPhoto(1001, 12, true, 1, false);
        addPhoto(1001, 12, false, 0, true);
        addPhoto(1002, 12, false, 0, false);
        // Signs in with credentials the test server accepts and returns the main tab activity once
        // it is showing.
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        final View loading = main.findViewById(R.id.loading);
        final RecyclerView list = main.findViewById(R.id.rv_pic_builds);
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        // both position syncs have stored their rows when the spinner goes: the plan building 12 and the shared 0
        assertEquals(16, session.getPositionInfoDao().count());
        // Of the 16 rows checked above, 5 position rows and 9 position-huf rows belong to building
        // 12.
        assertEquals(5, session.getPositionInfoDao().queryBuilder().where(PositionInfoDao.Properties.buildID.eq(12)).count());
        assertEquals(9, session.getPositionInfoHufDao().queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(12)).count());
        // Only the signed-in user's two buildings are listed; the second has no inserted photos,
        // so it shows a zero not-uploaded count.
        assertEquals(2, list.getChildCount());
        assertEquals("翠湖苑", text(list, 0, R.id.tv_pic_build_name));
        assertEquals("2张", text(list, 0, R.id.tv_pic_img_count_not_upload));
        assertEquals("4张", text(list, 0, R.id.tv_pic_img_count_all));
        assertEquals("滨江花园", text(list, 1, R.id.tv_pic_build_name));
        assertEquals("0张", text(list, 1, R.id.tv_pic_img_count_not_upload));

        // a pull reloads the list; a tap is ignored until the reload has been handled, and the pull ends
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Emptying the table makes the reload observable: the later wait for a count of 2 shows
        // the pull stored the buildings again.
        session.getBuildsDao().deleteAll();
        pull(refresh);
        // The tap happens before the main looper has handled the reload, so no activity may start
        // yet.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The refresh indicator is already off straight after the pull, before the reload
        // completes.
        assertFalse(refresh.isRefreshing());
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE && session.getBuildsDao().count() == 2);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BuildDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra keys are written as literals here, so renaming them in the app breaks this
        // check.
        assertEquals(34, detail.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0));
        assertEquals("滨江花园", detail.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME"));
    }

    @Test
    public void withNoNetworkAPullShowsTheUsersBuildingsFromTheBuildsTable() throws Exception {
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        final View loading = main.findViewById(R.id.loading);
        // Waiting for the two stored buildings keeps the sign-in load from overwriting the edits
        // made below.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE && session.getBuildsDao().count() == 2);
        // A building of another user; the list still shows two rows, so rows are filtered by user.
        Builds other = new Builds();
        other.setBuildID(56);
        other.setBuildName("锦绣华庭");
        other.setUserId(1002);
        session.getBuildsDao().insert(other);
        // This row is expected to be building 12, since a tap on row 0 later opens 12; the renamed
        // title shows the list came from the table and not from the server.
        Builds own = session.getBuildsDao().loadAll().get(0);
        own.setBuildName("翠湖苑(本地)");
        session.getBuildsDao().update(own);
        DeviceShadows.network(main, "off");

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        pull(refresh);
        RecyclerView list = main.findViewById(R.id.rv_pic_builds);
        // The wait ends only when row 0 carries the locally edited name.
        TestServer.waitFor(() -> list.getChildCount() == 2 && "翠湖苑(本地)".equals(text(list, 0, R.id.tv_pic_build_name)));
        assertFalse(refresh.isRefreshing());
        list.getChildAt(0).performClick();
        assertEquals(12, shadowOf(main).getNextStartedActivity().getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0));
    }

    @Test
    public void aReloadThatFailsEndsTheSpinnerAndTheListStillOpensItsBuildings() throws Exception {
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        final View loading = main.findViewById(R.id.loading);
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        // With the server stopped, the pull's request fails, yet the loading view still goes away
        // and the rows loaded earlier keep their click targets.
        server.get().stop();
        pull(main.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        ((RecyclerView) main.findViewById(R.id.rv_pic_builds)).getChildAt(1).performClick();
        assertEquals(34, shadowOf(main).getNextStartedActivity().getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0));
    }
}
