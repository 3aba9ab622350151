/*
 * Drives the building detail screen under Robolectric against the stub server held by the
 * TestServer rule. Each test signs in, taps the first building on the main tab list and builds
 * BuildDetailActivity from the intent that tap recorded. The tests then reach each tab's grid
 * through the ViewPager's fragment tags. They check the per-tab cache files, named
 * bdtfdata_<tab>_<building> in the app cache directory, and they inspect the intents that taps
 * start rather than launching them. The DAO session and cache directory fields come from the same
 * Robolectric application the activities use, so rows and files the app writes are visible to the
 * assertions.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.db.HecDaoSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.talnoza.hecapp.RefreshPull.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuildDetailJobTest {
    /**
     * Gives each test its own stub server; aReloadThatFailsHidesTheLoadingBar stops it through
     * server.get() to make a request fail.
     */
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The session the app itself writes through, so the tab titles stored after sign-in can be
     * counted here and a fifth one inserted.
     */
    private final HecDaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    /**
     * The detail tabs write their cache files here, so which files exist shows which tabs have
     * loaded.
     */
    private final File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();

    /** Signs in, waits for the tabs and the building list, and taps the first building: the intent its row starts. */
    private Intent firstBuilding() throws Exception {
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        final View loading = main.findViewById(R.id.loading);
        // Both conditions matter: the row clicked next exists only once loading ends, and the
        // detail tests expect all four tab titles stored before the detail screen is built.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE && session.getTabTitlesDao().count() == 4);
        ((RecyclerView) main.findViewById(R.id.rv_pic_builds)).getChildAt(0).performClick();
        // Robolectric records the intent instead of starting the activity, so a test can build the
        // detail screen from it, even twice.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The grid of the tab at this position while that tab has its view, else null. */
    private static RecyclerView grid(BuildDetailActivity detail, int position) {
        // Fragment pager adapters tag each page's fragment as android:switcher:<pager
        // id>:<position>, so position 0 finds the first tab's fragment.
        Fragment tab = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        // Null covers a page never created and one whose view the pager has destroyed;
        // aTabShownAgain... asserts the second case.
        return tab == null || tab.getView() == null ? null : (RecyclerView) tab.getView().findViewById(R.id.rv_pic_build_detail);
    }

    /**
     * Text of the TextView with this id inside a grid item.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabShowsItsSubCategoriesAndOpensCameraAlbumAndCategory() throws Exception {
        // setup() takes the activity through create, start and resume, so the first tab's load
        // starts here.
        BuildDetailActivity detail = Robolectric.buildActivity(BuildDetailActivity.class, firstBuilding()).setup().get();
        TabLayout tabs = detail.findViewById(R.id.tl_pic_build_detail);
        assertEquals(4, tabs.getTabCount());
        // The stub serves two sub-categories for the first tab, so two children means that tab has
        // loaded.
        TestServer.waitFor(() -> grid(detail, 0).getChildCount() == 2);
        // tab 主体结构: 基础工程 holds photo 1, 钢筋工程 photos 2 and 4, the latest a video
        View foundation = grid(detail, 0).getChildAt(0);
        View steel = grid(detail, 0).getChildAt(1);
        assertEquals("基础工程", text(foundation, R.id.tv_build_detail_level_name));
        assertEquals("1", text(foundation, R.id.tv_build_detail_total_count));
        assertEquals("钢筋工程", text(steel, R.id.tv_build_detail_level_name));
        assertEquals("2", text(steel, R.id.tv_build_detail_total_count));
        assertEquals(View.VISIBLE, steel.findViewById(R.id.iv_play_icon).getVisibility());
        // Loading tab 1 of building 12 wrote its cache file.
        assertTrue(new File(cacheDir, "bdtfdata_1_12").isFile());
        // the other tabs load when first shown
        assertFalse(new File(cacheDir, "bdtfdata_2_12").exists());
        tabs.getTabAt(1).select();
        // Selecting the tab makes the pager create the second page, so its grid is null until
        // then.
        TestServer.waitFor(() -> grid(detail, 1) != null && grid(detail, 1).getChildCount() == 2);
        assertEquals("墙面工程", text(grid(detail, 1).getChildAt(0), R.id.tv_build_detail_level_name));
        // The grid's parent is its SmartRefreshLayout; once pull returns, the layout must no
        // longer be refreshing.
        SmartRefreshLayout refresh = (SmartRefreshLayout) grid(detail, 1).getParent();
        pull(refresh);
        assertFalse(refresh.isRefreshing());

        // steel still has a view because tab 0 is next to the selected tab 1, and the pager keeps
        // an adjacent page alive.
        steel.performClick();
        Intent category = shadowOf(detail).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        // 385 is the id of 钢筋工程 and 381 the config id of 主体结构, the same pair the item's camera
        // button passes below.
        assertEquals(385, category.getIntExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", 0));
        assertEquals(381, ((TabTitles) category.getParcelableExtra("com.talnoza.hecapp.EXTRA_TAB_TITLE")).getConfigId());
        // This view inside the item opens the camera for the sub-category, not the category
        // screen.
        steel.findViewById(R.id.tv_build_detail_tp).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(381, camera.getIntExtra("com.talnoza.hecapp.EXTRA_FIRST_POINT_ID", 0));
        assertEquals(385, camera.getIntExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", 0));
        // The screen-level camera button passes only building id 12, with no category.
        detail.findViewById(R.id.tv_pic_tpic).performClick();
        camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(12, camera.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0));
        // Runs the main-thread tasks queued by the earlier clicks before the album button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_pic_album).performClick();
        Intent album = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuildAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(12, album.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0));
    }

    @Test
    public void aTabShownAgainSavesToItsOwnCacheFileWhichOfflineShows() throws Exception {
        // A fifth tab title, id 5, for which the stub server has no data.
        TabTitles fifth = new TabTitles();
        fifth.setTabTitleId(5);
        fifth.setTabTitleName("其他");
        Intent opened = firstBuilding();
        // Inserted only after firstBuilding has waited for exactly four titles, so that wait still
        // succeeds and the screen built next reads five.
        session.getTabTitlesDao().insert(fifth);
        BuildDetailActivity online = Robolectric.buildActivity(BuildDetailActivity.class, opened).setup().get();
        TestServer.waitFor(() -> grid(online, 0).getChildCount() == 2);
        // five tabs: showing the last drops the first tab's view, showing the first again reloads it
        ViewPager pager = online.findViewById(R.id.view_pager);
        // Jumping straight to position 4 keeps only the pages next to it, so tab 0's fragment view
        // is destroyed.
        pager.setCurrentItem(4, false);
        assertNull(grid(online, 0));
        // Tab 5 gets the server's 分类不存在 error toast, and no cache file is written for it.
        TestServer.waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(cacheDir, "bdtfdata_5_12").exists());
        // Deleting tab 0's file shows that coming back to the tab loads it again and rewrites the
        // file, rather than leaving an old file in place.
        assertTrue(new File(cacheDir, "bdtfdata_1_12").delete());
        pager.setCurrentItem(0, false);
        TestServer.waitFor(() -> new File(cacheDir, "bdtfdata_1_12").isFile());

        // With the network off, the second screen can fill tab 0 only from bdtfdata_1_12.
        DeviceShadows.network(online, "off");
        // Built from the same intent as the online screen, so it reads the same building's cache.
        BuildDetailActivity offline = Robolectric.buildActivity(BuildDetailActivity.class, opened).setup().get();
        TestServer.waitFor(() -> grid(offline, 0).getChildCount() == 2);
        assertEquals("钢筋工程", text(grid(offline, 0).getChildAt(1), R.id.tv_build_detail_level_name));
    }

    @Test
    public void aReloadThatFailsHidesTheLoadingBar() throws Exception {
        BuildDetailActivity detail = Robolectric.buildActivity(BuildDetailActivity.class, firstBuilding()).setup().get();
        TestServer.waitFor(() -> grid(detail, 0).getChildCount() == 2);
        SmartRefreshLayout refresh = (SmartRefreshLayout) grid(detail, 0).getParent();
        // The loading bar sits beside the refresh layout in the tab's layout, so it is found
        // through the layout's parent.
        View loading = ((View) refresh.getParent()).findViewById(R.id.loading);
        // Stopping the stub server makes the reload request fail.
        server.get().stop();
        pull(refresh);
        // The bar shows as soon as the pull starts, before the failure comes back.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The failed answer must hide it again.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
    }
}
