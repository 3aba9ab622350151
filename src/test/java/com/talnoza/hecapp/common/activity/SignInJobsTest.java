/*
 * Robolectric tests that drive the sign-in screens end to end against the fake backend held by the
 * TestServer rule. They cover the splash screen's permission handling, its startup syncs and its
 * routing, login input checks, password reset by SMS code, failures while the backend is stopped,
 * and the daily server-date fetch. Each test builds activities with Robolectric and then follows
 * the intents they start through nextStarted. It waits on asynchronous work by polling
 * TestServer.waitFor, and checks results through the shared AppPreferences and TimePreferences
 * stores.
 */
package com.talnoza.hecapp.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnoza.hecapp.DeviceShadows;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.utils.AppPreferences;
import com.talnoza.hecapp.utils.RealTimeSyncManager;
import com.talnoza.hecapp.utils.TimePreferences;
import com.talnoza.hecapp.utils.UpdateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static com.talnoza.hecapp.UserSteps.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * An 11-digit number that passes the screens' phone check. With the password hec123456, the
     * fake backend signs it in as user id 1001.
     */
    private static final String PHONE = "13800138001";
    /**
     * Granted before a test builds the splash screen, so it skips the permission request. The
     * permission test leaves them ungranted so that the request is made.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * JUnit makes a new instance for each test method, so these are fetched again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = AppPreferences.getInstance(app);
    /**
     * server.get() exposes the fake backend that the tests stop, inspect and read SMS codes,
     * feedback and stored files from.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Activities are started asynchronously, so this polls with a peek, which does not consume the
     * intent, and only then pops it. The returned intent is removed from the queue.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Same yyyy-MM-dd form as the stored PREF_REAL_TIME_DATE and the isFirstStart_ key, so the two
     * can be compared with string equality.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Only the one field is changed; the others keep whatever earlier calls typed, so successive
     * calls build on the same form state.
     */
    private void typeAndTap(Activity activity, int field, String text, int button) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
    }

    /**
     * Only the latest toast counts; an earlier matching toast that has since been replaced does
     * not satisfy the wait.
     */
    private void waitForToast(String text) throws Exception {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void splashSyncsScorePointsAndServerDateThenOpensLogin() throws Exception {
        // With every permission granted, the splash screen goes straight to its syncs and then to
        // login.
        shadowOf(app).grantPermissions(PERMISSIONS);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        follow(nextStarted(welcome), LoginActivity.class);
        // The success flag is awaited before counting rows, so the count runs only after the
        // score-point sync has reported success.
        TestServer.waitFor(() -> preferences.getBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", false));
        assertTrue(((MainApplication) app).getDaoSession().getScorePointsDao().count() > 10);
        assertEquals(today(), TimePreferences.getInstance(app).getString("PREF_REAL_TIME_DATE", ""));
        assertTrue(welcome.isFinishing());
    }

    /**
     * Plays a denial of the splash screen's runtime permission request. The started request intent
     * names its activity class, which is loaded by name and built so that the requested
     * permissions and request code can be read. rationale is the value
     * shouldShowRequestPermissionRationale returns for each permission: true plays a plain denial,
     * false plays a "don't ask again" denial. The helper then waits for the screen's follow-up
     * dialog.
     */
    private AlertDialog denyPermissionRequest(Activity from, boolean rationale) throws Exception {
        Intent request = nextStarted(from);
        // The class is known only from the intent's component at run time; asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity asking = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        shadowOf(app).denyPermissions(asked.requestedPermissions);
        // onRequestPermissionsResult pairs results with permissions by index, so the array holds
        // one PERMISSION_DENIED for each requested permission.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // The dialog may be shown after the result callback returns, so the wait also requires
        // isShowing.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void splashAsksAgainWhenPermissionsAreDeniedAndSendsToSettingsWhenAlwaysDenied() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A denial that still allows a rationale leads to the please-authorise dialog. Its
        // positive button makes the screen ask again, and the next helper call consumes that new
        // request.
        AlertDialog ask = denyPermissionRequest(welcome, true);
        assertEquals(app.getString(R.string.permission_please_author), message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // This time the denial reports no rationale, which leads to the manual-action dialog
        // offering the settings screen.
        AlertDialog settings = denyPermissionRequest(welcome, false);
        assertEquals(app.getString(R.string.permission_manual_action), message(settings));
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Skips any permission-request intents still queued on the application until the settings
        // intent is reached.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void signedInUserSeesTheGuideOnceThenMain() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A stored token and username make the splash screen treat the user as signed in, so it
        // routes to the guide and not to login.
        preferences.putString("PREF_USER_TOKEN", "t");
        preferences.putString("PREF_USER_INFO_USERNAME", PHONE);
        LeadActivity lead = follow(nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get()),
                LeadActivity.class);
        // After four taps on next, the guide has started MainTabActivity, as the assert below
        // checks.
        for (int slide = 0; slide < 4; slide++) {
            lead.findViewById(R.id.tv_slide_next).performClick();
        }
        assertEquals(MainTabActivity.class.getName(), nextStarted(lead).getComponent().getClassName());
        // The default true means a false result proves the guide wrote the per-version first-start
        // flag.
        assertFalse(preferences.getBoolean("isFirstStart" + UpdateManager.getVersionName(app), true));

        // With the flag now false, a fresh splash screen skips the guide and opens the main tabs
        // directly.
        assertEquals(MainTabActivity.class.getName(), nextStarted(Robolectric.buildActivity(WelcomeActivity.class)
                .setup().get()).getComponent().getClassName());
    }

    @Test
    public void loginChecksInputThenSavesTheUserAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty username fails the first input check before any request is sent.
        typeAndTap(login, R.id.et_login_username, "", R.id.btn_login);
        waitForToast(app.getString(R.string.common_login_input_tip));
        server.get().stopCleartext();
        ((EditText) login.findViewById(R.id.et_login_password)).setText("hec123456");
        // With a password present, the 5-digit username fails only the phone-number check.
        typeAndTap(login, R.id.et_login_username, "12345", R.id.btn_login);
        waitForToast(app.getString(R.string.common_mobile_num_check));
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        // A valid number with a wrong password reaches the backend, whose error text is shown as
        // the toast.
        typeAndTap(login, R.id.et_login_username, PHONE, R.id.btn_login);
        waitForToast("密码错误");

        ((EditText) login.findViewById(R.id.et_login_password)).setText("hec123456");
        // The username field still holds PHONE from the previous call, so only the password
        // changes.
        login.findViewById(R.id.btn_login).performClick();
        follow(nextStarted(login), MainTabActivity.class);
        // The signed-in user's id, name and a non-empty token must all be stored after login.
        assertEquals(1001, preferences.getInt("PREF_USER_INFO_ID", 0));
        assertEquals(PHONE, preferences.getString("PREF_USER_INFO_USERNAME", ""));
        assertFalse(preferences.getString("PREF_USER_TOKEN", "").isEmpty());
    }

    @Test
    public void resetPasswordWithTheSmsCodeSignsInWithTheNewPassword() throws Exception {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Verification-code requests are checked in order: an empty number, then a 10-digit
        // number, then a valid number that succeeds.
        typeAndTap(reset, R.id.et_phone_num, "", R.id.tv_verify_code);
        waitForToast(app.getString(R.string.common_input_phone_num));
        typeAndTap(reset, R.id.et_phone_num, "1380013800", R.id.tv_verify_code);
        waitForToast(app.getString(R.string.common_mobile_num_check));
        typeAndTap(reset, R.id.et_phone_num, PHONE, R.id.tv_verify_code);
        waitForToast(app.getString(R.string.send_verify_code_success));
        TextView countdown = reset.findViewById(R.id.tv_verify_code);
        // After a sent code, the button shows a countdown ending in " s" and stops taking clicks.
        assertTrue(countdown.getText().toString().endsWith(" s"));
        assertFalse(countdown.isClickable());
        server.get().stopCleartext();

        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("newpass1");
        // Picks a code sure to differ from the one the backend sent: if it sent 000000, 111111 is
        // typed, otherwise 000000.
        typeAndTap(reset, R.id.et_verify_code, "000000".equals(server.get().lastSmsCode(PHONE)) ? "111111" : "000000",
                R.id.btn_reset_pwd);
        waitForToast("验证码错误");
        // The real code resets the password and signs the user in, opening the main tabs as user
        // 1001.
        typeAndTap(reset, R.id.et_verify_code, server.get().lastSmsCode(PHONE), R.id.btn_reset_pwd);
        follow(nextStarted(reset), MainTabActivity.class);
        assertEquals(1001, preferences.getInt("PREF_USER_INFO_ID", 0));
    }

    @Test
    public void aFailedSignInOrResetRequestEndsTheLoadingWithAMessage() throws Exception {
        // Marks today's date fetch as already done; the last test shows a real fetch leaving this
        // same flag false.
        TimePreferences.getInstance(app).putBoolean("isFirstStart_" + today(), false);
        server.get().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_password)).setText("hec123456");
        typeAndTap(login, R.id.et_login_username, PHONE, R.id.btn_login);
        waitForToast(app.getString(R.string.server_error));
        // On the failed request, the spinner must be hidden again as well as the error toast
        // shown.
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_phone_num)).setText(PHONE);
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("newpass1");
        typeAndTap(reset, R.id.et_verify_code, "123456", R.id.btn_reset_pwd);
        // The spinner shows right after the tap and must be hidden once the request to the stopped
        // backend fails.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.loading).getVisibility());
        TestServer.waitFor(() -> reset.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void serverDateIsFetchedOncePerDayAndAgainOnScreenOn() throws Exception {
        TimePreferences time = TimePreferences.getInstance(app);
        // With the network off, the login tap shows the connection dialog, and no server date is
        // stored.
        DeviceShadows.network(app, "off");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.network_connection_tip), message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals("", time.getString("PREF_REAL_TIME_DATE", ""));

        // A token and a network let the main tabs start, and the screen-on broadcast triggers a
        // date fetch.
        preferences.putString("PREF_USER_TOKEN", "t");
        DeviceShadows.network(app, "wifi");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestServer.waitFor(() -> today().equals(time.getString("PREF_REAL_TIME_DATE", "")));
        // A successful fetch stores today's date and marks today's first start as done.
        assertFalse(time.getBoolean("isFirstStart_" + today(), true));

        time.putString("PREF_REAL_TIME_DATE", "kept");
        // A one-element array lets the lambda record the callback, since a lambda cannot assign a
        // local variable.
        boolean[] synced = {false};
        RealTimeSyncManager.getInstance().checkRealTime(time, login, () -> synced[0] = true);
        // Both asserts run right after the call returns. They show that, once today is marked
        // done, the callback runs before the call returns and the stored date is left as it was.
        assertTrue(synced[0]);
        assertEquals("kept", time.getString("PREF_REAL_TIME_DATE", ""));
    }
}
