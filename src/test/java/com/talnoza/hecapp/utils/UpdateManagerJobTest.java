/*
 * Robolectric tests of the app update flow, run against StubServer with the ApkSignatures shadow.
 * They cover the check made on reaching the main tab and the manual check from the mine tab, the
 * upgrade dialog, the download into the public Downloads folder with its progress notification,
 * and the comparison of the APK's signature with the installed package's. The installed
 * PackageInfo is changed through its shadow to set each test's version name or signatures before
 * sign-in triggers the check. A forced update is served from a copy of the data file with
 * isMustUpdate set to 1.
 */
package com.talnoza.hecapp.utils;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnoza.hecapp.ApkSignatures;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApkSignatures.class)
public class UpdateManagerJobTest {
    /** The update the stand-in serves (data.json appVersion.apkFile, made and signed at build time). */
    private static final File SERVED_APK = new File("target/stubs/hecapp-1.1.0.apk");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The package manager hands the app this same object, so setting signatures or versionName
     * here changes what the update code compares against.
     */
    private final PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    private StubServer server;

    @Before
    public void publicFoldersOnExternalStorage() {
        // as on a phone; Robolectric keeps the two in unrelated temp dirs
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void stopServer() {
        // Each test starts its own server, so it is stopped after every test.
        server.stop();
    }

    /** Starts the stand-in on a copy of its data file (and sample files) whose appVersion is a forced update. */
    private static StubServer startForcedUpdate() throws Exception {
        File data = new File("stubs/server/data.json");
        File dir = RuntimeEnvironment.getTempDirectory().create("stub-data").toFile();
        new File(dir, "files").mkdir();
        for (File file : new File(data.getParentFile(), "files").listFiles()) {
            Files.copy(file.toPath(), new File(dir, "files/" + file.getName()).toPath());
        }
        JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        json.getAsJsonObject("appVersion").addProperty("isMustUpdate", 1);
        Files.write(new File(dir, "data.json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", new File(dir, "data.json").getPath());
        try {
            return StubServer.start();
        } finally {
            System.clearProperty("stubs.data");
        }
    }

    private static Dialog nextDialog(Dialog previous) throws Exception {
        // Passing null accepts any dialog; passing the last dialog waits for a new one, since the
        // latest dialog stays set after being dismissed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private ShadowNotification download() {
        // Looks up the notification with id 1000 on each call, so every call returns its current
        // text and progress.
        return shadowOf(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1000));
    }

    private static File downloadedApk() {
        // The file the update is saved to, named camera.apk, which the install intent's content
        // URI points at.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "camera.apk");
    }

    @Test
    public void manualCheckShowsTheNewerVersionAndInstallsTheApkSignedLikeTheApp() throws Exception {
        server = StubServer.start();
        // the app was installed from a build signed with the served update's key
        installed.signatures = app.getPackageManager()
                .getPackageArchiveInfo(SERVED_APK.getPath(), PackageManager.GET_SIGNATURES).signatures;
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        // The first dialog comes from the automatic check at startup; cancelling it closes it so
        // the manual check can show a fresh one.
        Dialog silent = nextDialog(null);
        silent.findViewById(R.id.tv_upgrade_cancel).performClick();
        assertFalse(silent.isShowing());
        main.findViewById(R.id.rb_tab_mine).performClick();
        // Idling lets the mine fragment lay out before its update row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_mine_update).performClick();

        // Passing the cancelled dialog keeps it from being taken for the new one.
        Dialog dialog = nextDialog(silent);
        assertEquals("版本:1.1.0\n包大小:18.6M", ((TextView) dialog.findViewById(R.id.tv_upgrade_info)).getText().toString());
        assertEquals("更新说明:\n1.新增视频拍摄\n2.优化照片上传速度\n3.修复已知问题",
                ((TextView) dialog.findViewById(R.id.tv_upgrade_feature)).getText().toString());
        // A normal update keeps its cancel button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_upgrade_cancel).getVisibility());
        dialog.findViewById(R.id.tv_upgrade_confirm).performClick();
        assertFalse(dialog.isShowing());

        final Intent[] install = new Intent[1];
        // A one-element array carries the intent out of the lambda; the wait ends once the install
        // screen is started, which comes after the download and the signature match.
        TestServer.waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file is shared through the app's FileProvider under the download path, with read
        // permission granted on the URI.
        assertEquals("content://com.talnoza.hecapp.fileprovider/download/camera.apk", install[0].getDataString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file is byte-for-byte the served APK.
        assertArrayEquals(Files.readAllBytes(SERVED_APK.toPath()), Files.readAllBytes(downloadedApk().toPath()));
        assertEquals("下载完成，点击安装", download().getContentText());
        assertEquals(100, download().getProgress());
    }

    @Test
    public void forcedUpdateFromMainKeepsTheDialogAndDeletesAnApkSignedByAnotherKey() throws Exception {
        server = startForcedUpdate();
        // The certificate under alias other becomes the installed signature, so the served APK's
        // signature does not match.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stubs/app-signing.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        installed.signatures = new Signature[]{new Signature(keys.getCertificate("other").getEncoded())};
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");

        Dialog dialog = nextDialog(null);
        // A forced update hides the cancel button and the line beside it.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_upgrade_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_line3).getVisibility());
        View confirm = dialog.findViewById(R.id.tv_upgrade_confirm);
        confirm.performClick();
        // Confirm stays unclickable during the download and becomes clickable again when it ends.
        assertFalse(confirm.isClickable());
        TestServer.waitFor(confirm::isClickable);
        // After the mismatch the forced dialog stays open, the file is deleted, no install starts,
        // and the notification reads 100%.
        assertTrue(dialog.isShowing());
        assertFalse(downloadedApk().exists());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("100%", download().getContentText());

        // With the server down, the second attempt fails, yet confirm is re-enabled all the same.
        server.stop();
        confirm.performClick();
        assertFalse(confirm.isClickable());
        TestServer.waitFor(confirm::isClickable);
    }

    @Test
    public void aNewerVersionIsOfferedWhateverTheLengthOfItsParts() throws Exception {
        server = StubServer.start();
        // Compared part by part, 1.0.10 against 1.1.0 differs first at 0 versus 1, so 1.1.0 is
        // newer and offered.
        installed.versionName = "1.0.10";
        SignIn.toMain("13800138001", "hec123456");
        assertEquals("版本:1.1.0\n包大小:18.6M", ((TextView) nextDialog(null).findViewById(R.id.tv_upgrade_info)).getText().toString());
    }

    @Test
    public void sameVersionIsReportedNewestOnlyOnTheManualCheck() throws Exception {
        server = StubServer.start();
        installed.versionName = "1.1.0";
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        main.findViewById(R.id.rb_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab shows the installed version prefixed with v.
        assertEquals("v1.1.0", ((TextView) main.findViewById(R.id.tv_version_num)).getText().toString());
        main.findViewById(R.id.rl_mine_update).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The pause and extra idle give any late second toast or dialog time to appear, so the
        // count of exactly one toast is meaningful.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
