/*
 * Tests for the Mine tab of the main screen, reached by signing in, dismissing the update dialog
 * and selecting the tab. The first test writes files of known sizes into the cache, files and
 * external cache directories. It checks the profile labels and the summed cache size, clears the
 * cache, and checks that the size is measured again after the tab is shown once more. The second
 * test checks that logout asks for confirmation: cancelling keeps the stored user, and confirming
 * empties it and opens login.
 */
package com.talnoza.hecapp.featuremine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.activity.LoginActivity;
import com.talnoza.hecapp.common.activity.MainTabActivity;
import com.talnoza.hecapp.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentJobTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Signs in, puts the silent update check's dialog off and opens the Mine tab. */
    private static MainTabActivity mineTab() throws Exception {
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        // The update check shows its dialog asynchronously after sign-in, so the test waits for it
        // before cancelling it.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upgrade_cancel).performClick();
        main.findViewById(R.id.rb_tab_mine).performClick();
        // Runs the tab switch's posted work so the Mine views are present before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainTabActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Writes size zero bytes, creating the directory first if needed.
     */
    private static void write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[size]);
        }
    }

    /**
     * A missing directory, for which list() returns null, counts as empty.
     */
    private static boolean empty(File dir) {
        String[] names = dir.list();
        return names == null || names.length == 0;
    }

    @Test
    public void showsTheProfileAndClearsTheCacheThenMeasuresItWhenShownAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 1024 + 2048 + 1024 = 4096 bytes across the three directories, including a subdirectory,
        // which is shown as 4.00KB.
        write(new File(app.getCacheDir(), "pages"), "a.bin", 1024);
        write(app.getFilesDir(), "b.bin", 2048);
        write(app.getExternalCacheDir(), "c.bin", 1024);
        MainTabActivity main = mineTab();
        assertEquals("13800138001", text(main, R.id.tv_mine_username));
        assertEquals("张建国", text(main, R.id.tv_mine_second_nick));
        assertEquals("华建第一工程有限公司", text(main, R.id.tv_mine_first_nick));
        assertEquals("v1.0.0", text(main, R.id.tv_version_num));
        assertEquals("4.00KB", text(main, R.id.tv_cache_size));

        main.findViewById(R.id.rl_mine_clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // The label resets at once, while the files are deleted in the background, so the
        // directories are polled.
        assertEquals("0.00B", text(main, R.id.tv_cache_size));
        TestServer.waitFor(() -> empty(app.getCacheDir()) && empty(app.getFilesDir()) && empty(app.getExternalCacheDir()));

        // The new 2048-byte file shows as 2.00KB only after switching away and back, which
        // measures the cache again.
        write(app.getFilesDir(), "d.bin", 2048);
        main.findViewById(R.id.rb_tab_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rb_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.00KB", text(main, R.id.tv_cache_size));
    }

    @Test
    public void logoutAsksFirstThenClearsTheUserAndOpensLogin() throws Exception {
        MainTabActivity main = mineTab();
        AppPreferences prefs = AppPreferences.getInstance(main);
        String token = prefs.getString("PREF_USER_TOKEN", "");
        main.findViewById(R.id.tv_login_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling must leave the token and user id in place, start nothing and keep the screen
        // open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(token, prefs.getString("PREF_USER_TOKEN", ""));
        assertEquals(1001, prefs.getInt("PREF_USER_INFO_ID", 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.tv_login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The defaults null and -1 differ from the expected values, so these asserts prove the
        // fields were written as empty or 0, not merely left unread.
        assertEquals("", prefs.getString("PREF_USER_TOKEN", null));
        assertEquals(0, prefs.getInt("PREF_USER_INFO_ID", -1));
        assertEquals("", prefs.getString("PREF_USER_INFO_USERNAME", null));
        assertEquals("", prefs.getString("PREF_USER_NICK_NAME", null));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
