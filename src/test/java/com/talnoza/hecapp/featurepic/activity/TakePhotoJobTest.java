/*
 * Drives the camera and edit activities under Robolectric, with a TestServer rule and device
 * shadows that supply the preview surface, the JPEG bytes and the recorder bytes. Each test signs
 * in and waits for the synced classification and position tables. It then opens TakePhotoActivity
 * for building 12 and presses a shutter through shoot, which checks the PhotoDetailEntity row and
 * the stored file. shoot keeps the started edit intent in the edit field, so openEditor works only
 * after a shoot. RefreshEvents posted on the default EventBus while a test runs are collected in
 * refreshes.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talnoza.hecapp.DeviceShadows;
import com.talnoza.hecapp.Gallery;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.UserSteps;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppPreferences;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.TimePreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera and edit screens: take photos and videos, classify them, save or discard them (building 翠湖苑, user 1001). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.ShownSurfaceView.class, DeviceShadows.JpegCamera.class, DeviceShadows.FileRecorder.class})
public class TakePhotoJobTest {
    // Written as ANDROID_ID in setup; assertFile expects it between the create time and the
    // extension of every stored file name.
    private static final String DEVICE_ID = "9774d56d682e549c";
    // A rule instance field, so JUnit gives each test its own server.
    @Rule
    public final TestServer server = new TestServer();
    private Application app;
    private PhotoDetailEntityDao photos;
    // The message of each RefreshEvent received, in arrival order; filled only between register in
    // setup and unregister after the test.
    private final List<String> refreshes = new ArrayList<>();
    // Set by shoot from the camera's next started activity; null before the first shoot, so
    // openEditor must follow a shoot.
    private Intent edit;

    @Before
    public void signInSyncAndSetUpDevices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // login stores the server date; the building list syncs the builds and their positions
        SignIn.toMain("13800138001", "hec123456");
        // The DAO session is the application's own, so rows the activities write are visible to
        // the queries here.
        final HecDaoSession db = ((MainApplication) app).getDaoSession();
        DbSyncUtils.syncScorePoints(JsonUtils.getInstance(), db.getScorePointsDao(), AppPreferences.getInstance(app));
        // Polls until every table the camera's dialogs read has rows and DbSyncUtils.isBuildPlan
        // reports true for build 12; the dialog tests pick from these synced lists.
        TestServer.waitFor(() -> db.getScorePointsDao().count() > 0 && db.getPositionInfoDao().count() > 0
                && db.getPositionInfoHufDao().count() > 0 && DbSyncUtils.isBuildPlan(db.getBuildsDao(), 12));
        photos = db.getPhotoDetailEntityDao();
        // With storage mounted, the activities can write into
        // getExternalFilesDir(DIRECTORY_PICTURES), the directory assertFile expects.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Registers camera 0 so the activity has a camera to open at setup.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // A 64 by 48 JPEG; the shutter test expects width "64" and height "48" on the row.
        DeviceShadows.JpegCamera.jpeg = Gallery.jpeg(64, 48, Color.BLACK);
        // Arrays.copyOf pads the JPEG bytes with zeros up to 3000, so the video is 3000 bytes and
        // photoSize must equal that length.
        DeviceShadows.FileRecorder.video = Arrays.copyOf(DeviceShadows.JpegCamera.jpeg, 3000);
        // Registered after sign-in and sync, so events from setup are not recorded and refreshes
        // holds only what the test itself causes.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default EventBus is process-wide; without this, earlier test instances would stay
        // subscribed and keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshes.add(event.getMessage());
    }

    /** BuildDetailActivity's tv_pic_tpic opens the camera with the building's id and name. */
    private TakePhotoActivity openCamera() {
        Intent intent = new Intent(app, TakePhotoActivity.class).putExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 12)
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME", "翠湖苑");
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        UserSteps.tap(activity.findViewById(id));
    }

    // Reads only the children currently laid out, not the whole adapter; idling first lets pending
    // adapter changes from the last click be laid out.
    private static List<String> offered(Dialog dialog, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_info)).getText().toString());
        }
        return titles;
    }

    // Re-reads the list before each title because clicking one level replaces the list with the
    // next, e.g. 装饰装修 then 墙面工程 then 抹灰 then 空鼓; fails with a message when a title is absent.
    private static void pick(Dialog dialog, int listId, String... titles) {
        for (String title : titles) {
            int index = offered(dialog, listId).indexOf(title);
            assertTrue(title + " not offered", index >= 0);
            ((RecyclerView) dialog.findViewById(listId)).getChildAt(index).performClick();
        }
        // Lets handlers posted by the final click run before the caller checks the dialog or the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the shutter and returns the row of the shot, which the edit screen opened by the camera shows. */
    private PhotoDetailEntity shoot(TakePhotoActivity camera, int shutterId) {
        click(camera, shutterId);
        // getNextStartedActivity consumes the intent, so each shoot sees only the activity started
        // by its own shutter press.
        edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("TakePhotoActivity", edit.getStringExtra("com.talnoza.hecapp.EXTRA_FROM_WHERE_PAGE"));
        // Clears greenDAO's identity scope so the query returns the row as the activity wrote it
        // rather than a cached entity.
        photos.detachAll();
        // The create time in the intent extra links the intent to its row; unique() fails when
        // more than one row matches.
        return photos.queryBuilder().where(PhotoDetailEntityDao.Properties.photoCreateTimeProperty
                .eq(edit.getStringExtra("com.talnoza.hecapp.EXTRA_PHOTO_CREATE_TIME"))).unique();
    }

    private PhotoDetailEditActivity openEditor() {
        return Robolectric.buildActivity(PhotoDetailEditActivity.class, edit).setup().get();
    }

    /** The shot is stored as <Pictures>/<create time>_<device id><ext>. */
    private void assertFile(PhotoDetailEntity row, String ext, byte[] bytes) throws Exception {
        // The path is taken from the row, so the check covers both what was stored and where.
        File file = new File(row.getPhotoSrc());
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertEquals(row.getPhotoCreateTime() + "_" + DEVICE_ID + ext, file.getName());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    private static Camera.Parameters cameraParameters(TakePhotoActivity camera) {
        // Reads the private cameraHelper by reflection to reach the Camera whose parameters the
        // flash button changes.
        return ((CameraHelper) ReflectionHelpers.getField(camera, "cameraHelper")).camera.getParameters();
    }

    @Test
    public void shutterSavesTheJpegAndItsRowThenOpensTheEditor() throws Exception {
        TakePhotoActivity camera = openCamera();
        // setup() has already run the activity through resume, so preview is running before any
        // tap.
        assertTrue(camera.previewing);
        // the app's own camera parameters apply: the flash starts off, and the first tap turns it on
        click(camera, R.id.take_photo_light);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, cameraParameters(camera).getFlashMode());
        click(camera, R.id.take_photo_light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, cameraParameters(camera).getFlashMode());
        click(camera, R.id.take_photo_voice);
        assertTrue(camera.voiceOn);
        // This choice is what gives the row its picType 待整改 below.
        click(camera, R.id.tv_unfix);

        PhotoDetailEntity row = shoot(camera, R.id.take_photo_taken_check);
        assertFile(row, ".jpg", DeviceShadows.JpegCamera.jpeg);
        // Media type "0" marks a photo (the recorder test expects "1"); editFlag stays 0 until the
        // edit screen saves, after which the editor test expects 1.
        assertEquals(Arrays.asList("0", 1001, 12, "翠湖苑", "待整改", DeviceShadows.JpegCamera.jpeg.length, "64", "48", 0),
                Arrays.asList(row.getMediaType(), row.getUserId(), row.getHouseID(), row.getHouseName(), row.getPicType(),
                        row.getPhotoSize(), row.getWidth(), row.getHeight(), row.getEditFlag()));
        // the server date that login stored
        assertEquals(TimePreferences.getInstance(app).getString("PREF_REAL_TIME_DATE", null), row.getPhotoRealTime());
        assertTrue(row.getPhotoRealTime().matches("\\d{4}-\\d{2}-\\d{2}"));
        // The activity restarts the preview after the shot.
        assertTrue("preview restarted", camera.previewing);
    }

    @Test
    public void recorderSavesTheMp4AndItsRowThenTheEditorPlaysIt() throws Exception {
        TakePhotoActivity camera = openCamera();
        click(camera, R.id.take_video_taken_uncheck);
        // The first check tap starts recording; the second, made at once, is refused with the
        // too-short toast and recording goes on.
        click(camera, R.id.take_video_taken_check);
        click(camera, R.id.take_video_taken_check);
        assertEquals(app.getString(R.string.pic_record_time_short), ShadowToast.getTextOfLatestToast());
        // While recording, the photo shutter only reports that a video is being recorded.
        click(camera, R.id.take_photo_taken_uncheck);
        assertEquals(app.getString(R.string.pic_recording_video), ShadowToast.getTextOfLatestToast());
        // Two seconds on the main looper's clock; the stop in shoot then records a videoTime of
        // "2000", in milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        PhotoDetailEntity row = shoot(camera, R.id.take_video_taken_check);
        assertFile(row, ".mp4", DeviceShadows.FileRecorder.video);
        // The recorder's 640 by 480 is stored, not the JPEG's size.
        assertEquals(Arrays.asList("1", "640", "480", "2000", DeviceShadows.FileRecorder.video.length), Arrays.asList(
                row.getMediaType(), row.getWidth(), row.getHeight(), row.getVideoTime(), row.getPhotoSize()));

        PhotoDetailEditActivity editor = openEditor();
        // For a video row the editor shows the player and hides the image view.
        assertEquals(View.VISIBLE, editor.videoplayer.getVisibility());
        assertEquals(View.GONE, editor.ivEditPic.getVisibility());
    }

    @Test
    public void pausingRightAfterRecordingStartsStopsTheRecording() throws Exception {
        TakePhotoActivity camera = openCamera();
        click(camera, R.id.take_video_taken_uncheck);
        click(camera, R.id.take_video_taken_check);
        // Pauses at once after recording starts; after idling, back finishes the activity, so the
        // pause must have ended the recording.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(camera);
        shadowOf(Looper.getMainLooper()).idle();
        click(camera, R.id.take_photo_back);
        assertTrue("back no longer held by a recording", camera.isFinishing());
    }

    @Test
    public void dialogsOfferTheSyncedChoicesAndTheShotKeepsThem() throws Exception {
        TakePhotoActivity camera = openCamera();
        click(camera, R.id.tv_tp_points_info);
        Dialog points = ShadowDialog.getLatestDialog();
        pick(points, R.id.rv_tp_dialog_point, "装饰装修", "墙面工程", "抹灰", "空鼓");
        // Picking a leaf closes the points dialog by itself; the block and other dialogs below
        // need an explicit dismiss.
        assertFalse("a leaf closes the dialog", points.isShowing());
        assertEquals("装饰装修-墙面工程-抹灰-空鼓", text(camera, R.id.tv_tp_points_info));
        // This level 1 shows the position row that holds the building, unit and floor choice.
        assertEquals(View.VISIBLE, camera.llPositionInfo.getVisibility());

        click(camera, R.id.tv_tp_block);
        Dialog block = ShadowDialog.getLatestDialog();
        pick(block, R.id.rv_tp_dialog_number, "一期");
        // Picking the number 一期 fills the block list with that number's blocks.
        assertEquals(Arrays.asList("A地块", "B地块"), offered(block, R.id.rv_tp_dialog_block));
        pick(block, R.id.rv_tp_dialog_block, "B地块");
        block.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一期-B地块", text(camera, R.id.tv_tp_block));

        click(camera, R.id.tv_tp_huf);
        Dialog huf = ShadowDialog.getLatestDialog();
        pick(huf, R.id.rv_tp_dialog_house, "2号楼");
        // Picking 2号楼 leaves one unit to offer.
        assertEquals(Arrays.asList("1单元"), offered(huf, R.id.rv_tp_dialog_unit));
        pick(huf, R.id.rv_tp_dialog_unit, "1单元");
        pick(huf, R.id.rv_tp_dialog_floor, "1层");
        assertEquals("2号楼-1单元-1层", text(camera, R.id.tv_tp_huf));

        click(camera, R.id.tv_tp_other);
        Dialog other = ShadowDialog.getLatestDialog();
        // Switches the dialog to its door list before anything is picked.
        other.findViewById(R.id.tv_tp_dialog_inner).performClick();
        assertEquals(Arrays.asList("1号楼东门", "2号楼西门"), offered(other, R.id.rv_tp_dialog_door));
        pick(other, R.id.rv_tp_dialog_door, "1号楼东门");
        pick(other, R.id.rv_tp_dialog_inner_func, "客厅");
        other.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1号楼东门-客厅", text(camera, R.id.tv_tp_other));

        // another level 1 hides and clears the positions; level 2 单体外立面 (387) asks for the single building
        click(camera, R.id.tv_tp_points_info);
        // The same dialog object is shown again, so the earlier reference still reaches it; this
        // view returns it to level 1.
        points.findViewById(R.id.tv_tp_dialog_point1).performClick();
        pick(points, R.id.rv_tp_dialog_point, "园林景观", "单体外立面");
        assertEquals(View.GONE, camera.llPositionInfo.getVisibility());
        // The building, unit and floor text falls back to its placeholder string once another
        // level 1 is picked.
        assertEquals(app.getString(R.string.pic_huf), text(camera, R.id.tv_tp_huf));
        assertEquals(View.VISIBLE, camera.tvTpSingleBuilding.getVisibility());
        click(camera, R.id.tv_tp_single_building);
        pick(ShadowDialog.getLatestDialog(), R.id.rv_tp_dialog_house, "1号楼");
        assertEquals("1号楼", text(camera, R.id.tv_tp_single_building));

        PhotoDetailEntity row = shoot(camera, R.id.take_photo_taken_check);
        // The first two ids are those of 园林景观 and 单体外立面; the third is null because only two levels
        // were picked.
        assertEquals(Arrays.asList(382, 387, null), Arrays.asList(row.getFirstScoreId(), row.getSecondScoreId(), row.getThirdScoreId()));
        assertEquals("单体外立面", row.getSecondScoreContent());
        // The last config id is the id of the deepest level picked.
        assertEquals(387, (int) row.getLastConfigId());
        assertEquals(Arrays.asList("一期", 1201, "B地块", 1203), Arrays.asList(row.getHouseNumber(), row.getHouseNumberID(),
                row.getLandBlock(), row.getLandBlockId()));
        assertEquals("1号楼", row.getBuildNameSingle());
        // Building, floor, door and inner function are all cleared by the change of level 1,
        // though they were picked earlier.
        assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(row.getBuildName(), row.getFloorName(),
                row.getDoorName(), row.getInnerFuncName()));

        // The editor rebuilds its labels from the row: points, block and single building shown,
        // and the position row hidden.
        PhotoDetailEditActivity editor = openEditor();
        assertEquals("园林景观-单体外立面", text(editor, R.id.tv_edit_points));
        assertEquals("一期-B地块", text(editor, R.id.tv_edit_block));
        assertEquals(View.VISIBLE, editor.tvEditSingleBuilding.getVisibility());
        assertEquals("1号楼", text(editor, R.id.tv_edit_single_building));
        assertEquals(View.GONE, editor.tvEditHuf.getVisibility());
    }

    @Test
    public void locationAsksForGpsWhenOffAndStartsOnReturn() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TakePhotoActivity camera = openCamera();
        // With GPS off, opening the camera shows the open-GPS dialog at once and requests no GPS
        // updates.
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_open_gps),
                ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(location).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with request code 1001.
        assertEquals(1001, settings.requestCode);

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A canceled result still starts location, because the activity checks the provider again
        // rather than the result code.
        shadowOf(camera).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // the AMap client asks the location manager for GPS fixes
        TestServer.waitFor(() -> !shadowOf(location).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // the phone's GPS gives fixes until the AMap client hands one to the camera
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // Keeps feeding the fix because the client may register later; stops once the activity's
        // private latitude is no longer 0.0.
        TestServer.waitFor(() -> {
            shadowOf(location).simulateLocation(fix);
            return ReflectionHelpers.<Double>getField(camera, "latitude") != 0.0;
        });
        PhotoDetailEntity row = shoot(camera, R.id.take_photo_taken_check);
        // AMap's conversion to its own coordinates moves the position by a few hundred metres at most
        assertEquals(31.2304, row.getLatitude(), 0.01);
        assertEquals(121.4737, row.getLongitude(), 0.01);
    }

    @Test
    public void editorChecksTheClassificationAndTitleThenSaves() throws Exception {
        TakePhotoActivity camera = openCamera();
        PhotoDetailEntity row = shoot(camera, R.id.take_photo_taken_check);
        PhotoDetailEditActivity editor = openEditor();
        assertEquals("翠湖苑", text(editor, R.id.tv_edit_build_name));
        assertEquals(View.VISIBLE, editor.ivEditPic.getVisibility());
        // Saving without a classification is refused with the check-config toast and the editor
        // stays open.
        click(editor, R.id.btn_edit_save);
        assertEquals(app.getString(R.string.pic_check_config_info), ShadowToast.getTextOfLatestToast());

        click(editor, R.id.tv_edit_points);
        pick(ShadowDialog.getLatestDialog(), R.id.rv_tp_dialog_point, "主体结构", "基础工程", "承台");
        click(editor, R.id.tv_edit_block);
        Dialog block = ShadowDialog.getLatestDialog();
        pick(block, R.id.rv_tp_dialog_number, "一期");
        pick(block, R.id.rv_tp_dialog_block, "A地块");
        block.dismiss();
        // The fixed choice gives picType 已整改 on the saved row.
        click(editor, R.id.tv_edit_fixed);
        click(editor, R.id.btn_edit_save);
        // With a classification but no title, the save is refused with the check-title toast.
        assertEquals(app.getString(R.string.pic_check_title), ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_edit_title)).setText(" 承台浇筑 ");
        ((EditText) editor.findViewById(R.id.et_edit_desc)).setText("浇筑完成");
        // The counter reads 4 against a limit of 150.
        assertEquals("4/150", text(editor, R.id.tv_edit_letter_count));
        click(editor, R.id.btn_edit_save);
        assertTrue(editor.isFinishing());
        // Exactly one refresh, naming the screens whose lists must reload.
        assertEquals(Arrays.asList("PicFragment_CategoryDetailActivity_UnSubmitFragment"), refreshes);
        photos.detachAll();
        PhotoDetailEntity saved = photos.load(row.getId());
        // The saved title has its surrounding spaces removed.
        assertEquals(Arrays.asList("承台浇筑", "浇筑完成", "已整改"), Arrays.asList(saved.getPicTitle(), saved.getPicDesc(),
                saved.getPicType()));
        assertEquals(Arrays.asList(381, 384, 392), Arrays.asList(saved.getFirstScoreId(), saved.getSecondScoreId(),
                saved.getThirdScoreId()));
        assertEquals(Arrays.asList("一期", "A地块"), Arrays.asList(saved.getHouseNumber(), saved.getLandBlock()));
        assertEquals(1, saved.getEditFlag());
    }

    @Test
    public void cancelDeletesTheNewShotAndGoesBackToTheCamera() throws Exception {
        TakePhotoActivity camera = openCamera();
        PhotoDetailEntity row = shoot(camera, R.id.take_photo_taken_check);
        PhotoDetailEditActivity editor = openEditor();
        // onKeyDown returns true and the editor does not finish: back is swallowed and only cancel
        // leaves.
        assertTrue("back key swallowed", editor.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(editor.isFinishing());
        click(editor, R.id.btn_edit_cancel);
        assertTrue(editor.isFinishing());
        // Cancel deletes both the file and the row, and the camera is still previewing for the
        // next shot.
        assertFalse(new File(row.getPhotoSrc()).exists());
        photos.detachAll();
        assertNull(photos.load(row.getId()));
        assertTrue(camera.previewing);
    }
}
