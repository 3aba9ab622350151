/*
 * Robolectric tests of the main tab screen against the test server, which the TestServer rule
 * starts and stops around each test. One test signs in, waits for the downloaded categories to
 * reach the TabTitles table, switches tabs and checks the back-key exit. The other test starts
 * with a saved row and a refused token, and checks that the row survives. exitsDuring makes the
 * app's exit call observable by refusing it through a SecurityManager.
 */
package com.talnoza.hecapp.common.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.db.TabTitlesDao;
import com.talnoza.hecapp.featuremine.fragment.MineFragment;
import com.talnoza.hecapp.featurepic.fragment.PicFragment;
import com.talnoza.hecapp.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabJobTest {
    @Rule
    public final TestServer server = new TestServer();

    private static boolean back(MainTabActivity main) {
        // Sends a back key-down and returns whether the activity handled it.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the step with Runtime.exit refused by a SecurityManager (the JVM stays up); returns the statuses asked. */
    private static List<Integer> exitsDuring(Runnable step) {
        final List<Integer> statuses = new ArrayList<>();
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so the rest of the test runs as before; checkExit
        // records the status and throws, which stops the exit and unwinds the step.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                statuses.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
        } catch (SecurityException refused) {
            // the app's exit ends here
        } finally {
            // Restored even if the step fails, so later code runs under the previous manager.
            System.setSecurityManager(previous);
        }
        return statuses;
    }

    @Test
    public void savesCategoriesSwitchesTabsAndExitsOnlyOnASecondBackWithinTwoSeconds() throws Exception {
        final MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        final TabTitlesDao dao = ((MainApplication) main.getApplication()).getDaoSession().getTabTitlesDao();
        // The categories arrive asynchronously; four rows in the table means the save has
        // finished.
        TestServer.waitFor(() -> dao.count() == 4);
        TabTitles third = dao.queryBuilder().where(TabTitlesDao.Properties.tabTitleId.eq(3)).unique();
        assertEquals("园林景观", third.getTabTitleName());
        assertEquals(382, third.getConfigId());

        Fragment pic = main.getSupportFragmentManager().findFragmentById(R.id.fl_tab_content);
        assertTrue(pic instanceof PicFragment);
        main.findViewById(R.id.rb_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = null;
        // Keeps the last MineFragment among those the tab switch added.
        for (Fragment added : main.getSupportFragmentManager().getFragments()) {
            mine = added instanceof MineFragment ? added : mine;
        }
        assertTrue(mine.isVisible());
        assertTrue(pic.isHidden());
        main.findViewById(R.id.rb_tab_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pic.isVisible());
        assertTrue(mine.isHidden());

        AppPreferences prefs = AppPreferences.getInstance(main);
        // Set to true so the final check shows that exiting reset it, since that read also
        // defaults to true.
        prefs.putBoolean("PREF_IS_UPLOADING", true);
        // The first back is taken and only warns with a toast.
        assertTrue(back(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting past the two-second window makes the next back a first press again: no exit
        // status, a second toast, and the activity not finishing.
        Thread.sleep(2100);
        assertTrue(exitsDuring(() -> back(main)).isEmpty());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // An immediate second back finishes the activity and asks to exit with status 0.
        assertEquals(Integer.valueOf(0), exitsDuring(() -> back(main)).get(0));
        assertTrue(main.isFinishing());
        assertFalse(prefs.getBoolean("PREF_IS_UPLOADING", true));
    }

    @Test
    public void refusedCategoriesShowTheServersMessageAndKeepTheTable() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        TabTitles saved = new TabTitles();
        saved.setTabTitleId(9);
        app.getDaoSession().getTabTitlesDao().insert(saved);
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The server refuses the category request made with this token, and the test waits for the
        // server's message as a toast.
        prefs.putString("PREF_USER_TOKEN", "expired");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        TestServer.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The row saved beforehand is still the only one, so the refused answer left the table
        // unchanged.
        assertEquals(9, app.getDaoSession().getTabTitlesDao().loadAll().get(0).getTabTitleId());
        assertEquals(1, app.getDaoSession().getTabTitlesDao().count());
    }
}
