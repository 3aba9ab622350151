/*
 * Drives BuildAlbumActivity as a user reaches it: sign in, tap the first building in the main
 * list, then the album button of BuildDetailActivity. Rows are seeded beforehand with
 * PendingPhoto.store through pending, each with a JPEG file. Tab titles carry counts in
 * parentheses, and the tests read them to follow each action; the submitted tab starts at 4 from
 * the server. Uploads reach the TestServer and are checked through its records and stored files.
 * DeviceShadows.network switches the connection between wifi, mobile and off.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnoza.hecapp.DeviceShadows;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.activity.MainTabActivity;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.featurepic.activity.BuildAlbumActivity;
import com.talnoza.hecapp.featurepic.activity.BuildDetailActivity;
import com.talnoza.hecapp.featurepic.activity.ImageBrowserSubmitedActivity;
import com.talnoza.hecapp.featurepic.activity.PendingPhoto;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.featurepic.bean.SubmitedPhotoEntity;
import com.talnoza.hecapp.tagwidget.TagGroupModel;
import com.talnoza.hecapp.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.talnoza.hecapp.UserSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The building album: its tabs (UnSubmitFragment, SubmitedFragment, RecycleBinFragment) and their title action. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    /**
     * Initialised at construction, before the rule and setup run; the session is the application's
     * own, so rows written here are the rows the activities list.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final HecDaoSession session = ((MainApplication) app).getDaoSession();
    @Rule
    public final TestServer server = new TestServer();
    private BuildAlbumActivity album;

    @Before
    public void setUpPhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The id becomes part of each uploaded file name: a photo created at 1000 uploads as
        // "1000_a1b2c3d4e5f60708.jpg".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    /** User 1001's photo of building 12 as TakePhotoActivity stores it and the edit screen saves it, a real JPEG. */
    private PhotoDetailEntity pending(long millis, boolean inBin) throws Exception {
        // millis is the create time, which becomes the file name's prefix and orders the rows.
        PhotoDetailEntity photo = PendingPhoto.store(millis);
        photo.setWidth("64");
        photo.setHeight("48");
        photo.setIsInDustbin(inBin);
        // update writes the size and bin flag back to the row store created.
        session.getPhotoDetailEntityDao().update(photo);
        return photo;
    }

    /** Signs in as 1001, taps building 12 (翠湖苑) in the main list, then the building's album button. */
    private void openAlbum() throws Exception {
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        RecyclerView builds = main.findViewById(R.id.rv_pic_builds);
        // Waits until the loading view is gone and the list has rows; the first row is then tapped
        // as building 12.
        TestServer.waitFor(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE && builds.getChildCount() > 0);
        tap(builds.getChildAt(0));
        BuildDetailActivity detail = Robolectric.buildActivity(BuildDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(detail.findViewById(R.id.tv_pic_album));
        album = Robolectric.buildActivity(BuildAlbumActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Waits until the submitted tab shows a count, that is, until the server's submitted list
        // has arrived.
        TestServer.waitFor(() -> tab(1).matches("已提交\\(\\d+\\)"));
    }

    private String tab(int position) {
        TabLayout tabs = album.findViewById(R.id.tl_pic_build_album);
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString();
    }

    private void select(int position) {
        ((TabLayout) album.findViewById(R.id.tl_pic_build_album)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView view(int id) {
        return album.findViewById(id);
    }

    /** Taps a view of a list row by id, or the row itself for id 0. */
    private static void tapRow(RecyclerView list, int position, int id) {
        // Idles first because findViewHolderForAdapterPosition returns null for a row that is not
        // laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        tap(id == 0 ? row : row.findViewById(id));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or it has no message view, so it can be
        // polled by waitFor.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void answer(int which) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    private void upload() throws Exception {
        tap(view(R.id.btn_album_unsubmit));
        // Waits for the upload's ProgressDialog to appear and be dismissed; another dialog shown
        // after it would keep this waiting.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsCountTheirPhotosAndTheTitleActionFollowsTheShownTab() throws Exception {
        pending(1000, false);
        pending(2000, false);
        pending(3000, true);
        openAlbum();
        TextView action = view(R.id.tv_title_right);

        assertEquals("翠湖苑", view(R.id.tv_title).getText().toString());
        // Two photos outside the bin are unsubmitted and one is in the bin; the submitted count 4
        // comes from the server.
        assertEquals("未提交(2)", tab(0));
        assertEquals("已提交(4)", tab(1));
        assertEquals("回收站(1)", tab(2));
        assertEquals("删除", action.getText().toString());
        // The first tap enters choosing mode, and the action becomes select all.
        tap(action);
        assertEquals("全选", action.getText().toString());
        select(1);
        // The submitted tab has no title action; the bin tab shows its own 选择, while returning to
        // tab 0 restores its choosing state.
        assertEquals(View.GONE, action.getVisibility());
        select(2);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("选择", action.getText().toString());
        select(0);
        assertEquals("全选", action.getText().toString());
        tap(action);
        assertEquals("取消全选", action.getText().toString());
    }

    @Test
    public void uploadsEachChosenPhotoWithItsTagsThenDeletesItsFileAndRefreshes() throws Exception {
        PhotoDetailEntity first = pending(1000, false);
        PhotoDetailEntity second = pending(2000, false);
        PhotoDetailEntity kept = pending(3000, false);
        // The tag is linked to the second photo by its file path.
        session.getTagGroupModelDao().insert(new TagGroupModel(null, second.getPhotoSrc(), "钢筋间距", "7", "12", 1, 0.25f, 0.5f));
        // Read before uploading because a successful upload deletes the file.
        byte[] firstBytes = Files.readAllBytes(new File(first.getPhotoSrc()).toPath());
        DeviceShadows.network(app, "wifi");
        openAlbum();
        RecyclerView list = album.findViewById(R.id.rv_album_unsubmit);

        // The first tap of the button enters choosing mode; row 0 is chosen by its checkbox and
        // row 1 by its image.
        tap(view(R.id.btn_album_unsubmit));
        tapRow(list, 0, R.id.cb_album);
        tapRow(list, 1, R.id.iv_album);
        upload();
        // The server's 4 plus the 2 uploaded.
        TestServer.waitFor(() -> "已提交(6)".equals(tab(1)));

        List<JsonObject> records = server.get().records();
        // The server holds 5 records before any upload; the 2 new ones are appended in order, so
        // index 5 is the first photo and 6 the second.
        assertEquals(7, records.size());
        JsonObject record = records.get(5);
        assertEquals("钢筋1000", record.get("picTitle").getAsString());
        assertEquals("主体结构-钢筋工程", record.get("photoClassify").getAsString());
        assertEquals("waiting", record.get("status").getAsString());
        // The record names the file by its upload name, and the server stored exactly the original
        // bytes.
        assertEquals("1000_a1b2c3d4e5f60708.jpg", record.get("qiNiuSrc").getAsString());
        assertArrayEquals(firstBytes, server.get().storedFile(record.get("qiNiuSrc").getAsString()));
        assertEquals(0, record.getAsJsonArray("imageTags").size());
        assertEquals("钢筋间距", records.get(6).getAsJsonArray("imageTags").get(0).getAsJsonObject()
                .get("tagContent").getAsString());
        for (PhotoDetailEntity photo : new PhotoDetailEntity[]{first, second}) {
            PhotoDetailEntity row = session.getPhotoDetailEntityDao().load(photo.getId());
            assertTrue(row.getPhotoUploadYesOrNot());
            assertEquals(1, row.getPhotoUploadisSuccess());
            assertFalse(new File(photo.getPhotoSrc()).exists());
        }
        assertTrue(new File(kept.getPhotoSrc()).exists());
        // Only the photo not chosen remains unsubmitted, and its file is kept.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("未提交(1)", tab(0));
    }

    @Test
    public void uploadNeedsWifiAndAChosenPhoto() throws Exception {
        pending(1000, false);
        DeviceShadows.network(app, "mobile");
        openAlbum();
        TextView button = view(R.id.btn_album_unsubmit);

        tap(button);
        // The first tap turns the button into the start button; nothing is sent yet.
        assertEquals("开始上传", button.getText().toString());
        tap(button);
        // On a mobile connection the upload is refused with a toast.
        assertEquals("请连接WiFi后再上传", ShadowToast.getTextOfLatestToast());
        DeviceShadows.network(app, "wifi");
        tap(button);
        // On wifi with no photo chosen, a dialog asks for a choice and the server still holds its
        // 5 records.
        TestServer.waitFor(() -> "请先选择照片".equals(dialogMessage()));
        assertEquals(5, server.get().records().size());
    }

    @Test
    public void aPhotoWhoseDetailsTheServerRefusesStaysPendingWithItsFile() throws Exception {
        PhotoDetailEntity photo = pending(1000, false);
        // A classification and config id the server refuses, so the details record is rejected
        // after the file arrives.
        photo.setFirstScoreContent("无此分类");
        photo.setLastConfigId(9999);
        session.getPhotoDetailEntityDao().update(photo);
        DeviceShadows.network(app, "wifi");
        openAlbum();
        tap(view(R.id.btn_album_unsubmit));
        tapRow(album.findViewById(R.id.rv_album_unsubmit), 0, R.id.cb_album);
        tap(view(R.id.btn_album_unsubmit));
        TestServer.waitFor(() -> server.get().storedFile("1000_a1b2c3d4e5f60708.jpg") != null);
        // Waits a further 1.5 s of real time so any late update to the row would land before the
        // asserts.
        long until = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > until);

        assertFalse(session.getPhotoDetailEntityDao().load(photo.getId()).getPhotoUploadYesOrNot());
        assertTrue(new File(photo.getPhotoSrc()).exists());
        assertEquals(5, server.get().records().size());
    }

    @Test
    public void movesTheChosenPhotosToTheRecycleBinOnlyWhenConfirmed() throws Exception {
        PhotoDetailEntity photo = pending(1000, false);
        pending(2000, false);
        openAlbum();
        TextView action = view(R.id.tv_title_right);
        TextView button = view(R.id.btn_album_unsubmit);

        tap(action);
        // The first tap enters choosing mode; the second chooses both photos.
        tap(action);
        tap(button);
        assertEquals("确定将选中的照片移入回收站吗？", dialogMessage());
        // Declining leaves both rows out of the bin and the counts unchanged.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("未提交(2)", tab(0));
        assertFalse(session.getPhotoDetailEntityDao().load(photo.getId()).getIsInDustbin());

        tap(button);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(session.getPhotoDetailEntityDao().load(photo.getId()).getIsInDustbin());
        assertEquals("未提交(0)", tab(0));
        assertEquals("回收站(2)", tab(2));
        // Confirming also ends choosing mode, resetting both the button and the title action.
        assertEquals("批量上传", button.getText().toString());
        assertEquals("删除", action.getText().toString());
    }

    @Test
    public void pagesTheSubmittedPhotosTenAtATimeUntilNoMoreAndOpensTheViewer() throws Exception {
        for (int i = 1; i <= 7; i++) {
            pending(i * 1000, false);
        }
        DeviceShadows.network(app, "wifi");
        openAlbum();
        assertEquals("已提交(4)", tab(1));
        tap(view(R.id.btn_album_unsubmit));
        tap(view(R.id.tv_title_right));
        upload();
        // 4 from the server plus the 7 uploaded gives 11.
        TestServer.waitFor(() -> "已提交(11)".equals(tab(1)));

        select(1);
        RecyclerView list = album.findViewById(R.id.rv_album_submited);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // The first page holds 10 of the 11.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("主体结构-钢筋工程", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_album)).getText().toString());
        // offline the end of the list asks for nothing; back online it asks for page 2
        DeviceShadows.network(app, "off");
        list.scrollBy(0, 100000);
        DeviceShadows.network(app, "wifi");
        // Scrolling up and back to the end is needed to trigger the load-more again once back
        // online.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // page 3 comes back empty; scrolled up and back to the end, the list asks for no further page
        View loading = ((View) refresh.getParent()).findViewById(R.id.loading);
        list.scrollBy(0, 100000);
        // Page 3 is asked for; the loading view hides again once it comes back.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        // Another scroll to the end shows no loading view and adds nothing.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(11, list.getAdapter().getItemCount());

        // Id 0 taps the row itself; the viewer gets position 10 and the full list of 11.
        tapRow(list, 10, 0);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageBrowserSubmitedActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(10, viewer.getIntExtra("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", -1));
        List<SubmitedPhotoEntity.DataBean.PhotoListBean> photos =
                viewer.getParcelableArrayListExtra("com.talnoza.hecapp.EXTRA_PHOTO_LIST");
        assertEquals(11, photos.size());
        assertTrue(photos.get(10).getPhotoUrl().endsWith("/sample-1.jpg"));
    }

    @Test
    public void restoresAndDeletesTheChosenPhotosOfTheRecycleBin() throws Exception {
        PhotoDetailEntity restored = pending(1000, true);
        pending(2000, true);
        PhotoDetailEntity deleted = pending(3000, true);
        openAlbum();
        select(2);
        RecyclerView list = album.findViewById(R.id.rv_album_recycle_bin);

        // Restoring with nothing chosen only shows the choose-first dialog.
        tap(view(R.id.btn_album_recycle_restore));
        assertEquals("请先选择照片", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(view(R.id.tv_title_right));
        tapRow(list, 0, R.id.cb_album);
        tap(view(R.id.btn_album_recycle_restore));
        assertEquals("确定恢复选中的照片吗？", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The restored photo leaves the bin: the bin drops to 2 and the unsubmitted tab rises to
        // 1.
        assertFalse(session.getPhotoDetailEntityDao().load(restored.getId()).getIsInDustbin());
        assertEquals("回收站(2)", tab(2));
        assertEquals("未提交(1)", tab(0));

        // After the restore the bin lists the photos created at 2000 and 3000, so row 1 is the one
        // created at 3000.
        tapRow(list, 1, R.id.cb_album);
        tap(view(R.id.btn_album_recycle_delete));
        assertEquals("确定彻底删除选中的照片吗？", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting removes both the row and its file; the restored photo's file is untouched.
        assertNull(session.getPhotoDetailEntityDao().load(deleted.getId()));
        assertFalse(new File(deleted.getPhotoSrc()).exists());
        assertTrue(new File(restored.getPhotoSrc()).exists());
        assertEquals("回收站(1)", tab(2));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyRecycleBinOnlyToasts() throws Exception {
        pending(1000, false);
        openAlbum();
        select(2);
        // Counted beforehand to prove the delete tap shows no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        tap(view(R.id.btn_album_recycle_delete));
        assertEquals("暂无照片", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Cleared so the next assertion cannot pass on the previous toast.
        ShadowToast.reset();
        tap(view(R.id.tv_title_right));
        assertEquals("暂无照片", ShadowToast.getTextOfLatestToast());
        // With nothing to choose, the action does not enter choosing mode and keeps its label.
        assertEquals("选择", view(R.id.tv_title_right).getText().toString());
    }
}
