/*
 * Splash screen that prepares local score-point data, asks for runtime permissions and then routes
 * the user onward. initData reads a first-start flag kept per app version name, resets the
 * score-point success flag on a first start, and starts a score-point sync through DbSyncUtils
 * when that flag is still false. It then requests six permissions. Denial leads to a dialog that
 * either retries or opens the app settings. Once the permissions are granted, the screen hides the
 * loading bar and waits for RealTimeSyncManager's callback. It then opens the login, lead or main
 * tab screen, depending on the stored token, the user name and the first-start flag.
 */
package com.talnoza.hecapp.common.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.ScorePointsDao;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppPreferences;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DialogUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.NetworkUtils;
import com.talnoza.hecapp.utils.RealTimeSyncManager;
import com.talnoza.hecapp.utils.TimePreferences;
import com.talnoza.hecapp.utils.UpdateManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 欢迎页面
 *
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Bound to R.id.loading by WelcomeActivity_ViewBinding. It is made visible while a score-point
     * sync starts and hidden again before the real-time check.
     */
    @BindView(R.id.loading)
    ContentLoadingProgressBar loadingView;

    private JsonUtils jsonParser;
    private ScorePointsDao scorePointsDao;
    /**
     * True when no first-start flag has been stored for the current version name. It decides
     * whether the sync state is reset, and whether a logged-in user sees LeadActivity or
     * MainTabActivity.
     */
    private boolean isFirstOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setStatusBar() {
        AppUtils.setStatusBar(this);
    }

    @Override
    protected void initData() {
        // The key includes the version name, so each new version name reads as a first open until
        // its own key is written. For example, a version name "2.1" gives the key
        // "isFirstStart2.1", and a missing key defaults to true.
        isFirstOpen = preferences.getBoolean("isFirstStart" +
                UpdateManager.getVersionName(getApplicationContext()), true);
        jsonParser = JsonUtils.getInstance();
        TimePreferences timePreferences = TimePreferences.getInstance(getApplicationContext());
        MainApplication application = (MainApplication) getApplication();
        HecDaoSession daoSession = application.getDaoSession();
        scorePointsDao = daoSession.getScorePointsDao();
        // A first open forces a fresh sync even if an earlier version recorded success, and it
        // clears the stored time data.
        if (isFirstOpen) {
            // This must run before loadScorePoints, because loadScorePoints skips the sync
            // whenever the flag is already true.
            resetScorePointsFlag(preferences);
            loadScorePoints();
            timePreferences.clear();
        } else {
            // On later starts the sync is only retried while the success flag is still false.
            boolean isLoadSuccess = preferences.getBoolean(
                    "PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT",
                    false);
            if (isLoadSuccess) {
                AppLogger.warn("全部拉取成功了");
            } else {
                loadScorePoints();
            }
        }
        // Permissions are requested after the sync call returns. Navigation waits only on the
        // permission result and the real-time callback, not on any sync outcome checked here.
        requestPermissions();
    }

    private static void resetScorePointsFlag(AppPreferences preferences) {
        preferences.putBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", false);
    }

    /**
     * Without a network connection nothing happens: the loading bar stays hidden and the flag is
     * unchanged, so the next launch tries again. The flag is read again, so the sync is skipped
     * when it is already true.
     */
    private void loadScorePoints() {
        if (NetworkUtils.isNetworkConnected(this)) {
            loadingView.setVisibility(View.VISIBLE);
            boolean isSuccess = preferences.getBoolean("PREF_IS_REQUEST_DATA_SUCCESS_SCORE_POINT", false);
            if (!isSuccess) {
                DbSyncUtils.syncScorePoints(jsonParser, scorePointsDao, preferences);
            }
        }
    }

    /**
     * The granted path continues to navigation. The denied path shows a dialog whose positive
     * button either retries or opens settings.
     */
    private void requestPermissions() {
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // When a permission is marked as always denied, asking again cannot bring
                        // back the system prompt, so the positive button opens the app's settings
                        // instead of retrying.
                        if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, permissions)) {
                            DialogUtils.showConfirmDialog(
                                    WelcomeActivity.this,
                                    getString(R.string.permission_tip),
                                    getString(R.string.permission_manual_action),
                                    false,
                                    getString(R.string.permission_cancel),
                                    getString(R.string.permission_setting),
                                    null,
                                    new DialogUtils.PositiveClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils.openAppSettings(
                                                    getApplicationContext(),
                                                    getPackageName());
                                        }
                                    });
                        } else {
                            DialogUtils.showConfirmDialog(
                                    WelcomeActivity.this,
                                    getString(R.string.permission_tip),
                                    getString(R.string.permission_please_author),
                                    false,
                                    getString(R.string.permission_refuse),
                                    getString(R.string.permission_author),
                                    null,
                                    new DialogUtils.PositiveClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retrying calls requestPermissions again, which can
                                            // lead back to this same dialog if the user denies
                                            // again.
                                            requestPermissions();
                                        }
                                    });
                        }
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        checkRealTimeThenNavigate();
                    }
                })
                .start();
    }

    /**
     * Navigation happens only inside onSynced, so if the callback never fires, the user stays on
     * this screen.
     */
    private void checkRealTimeThenNavigate() {
        loadingView.setVisibility(View.GONE);
        RealTimeSyncManager.getInstance()
                .checkRealTime(TimePreferences.getInstance(getApplicationContext()), this, new RealTimeSyncManager.RealTimeCallback() {
                    @Override
                    public void onSynced() {
                        navigateNext();
                    }
                });
    }

    /**
     * Sets the crash-report user id to the device id before leaving. An empty token or user name
     * (both default to "") sends the user to LoginActivity. For example, token "abc" with user
     * name "" still leads to login.
     */
    private void navigateNext() {
        CrashReport.setUserId(AppUtils.getDeviceId(getApplicationContext()));
        String token = preferences.getString("PREF_USER_TOKEN", "");
        String userName = preferences.getString("PREF_USER_INFO_USERNAME", "");
        if ("".equals(token) || "".equals(userName)) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(isFirstOpen ? LeadActivity.class : MainTabActivity.class);
        }
        goBack();
    }

    /**
     * The back key is consumed, returning true, so the user cannot leave the splash while it is
     * loading or waiting for permissions. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
