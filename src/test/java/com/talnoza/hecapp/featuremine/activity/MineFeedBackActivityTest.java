/*
 * Tests for the feedback screen, driven through its grid of picked photos, its category buttons,
 * its text field and its submit button. The first test signs in, checks the submit-time rules,
 * fills the grid to its three-photo limit from the gallery, removes one photo, and submits. It
 * then checks that the fake backend received one feedback record whose qPic keys point to files
 * matching the JPEG-compressed pictures, in grid order. The second test submits while signed out
 * and checks that the screen stays open, first with text only and then with a photo.
 */
package com.talnoza.hecapp.featuremine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoza.hecapp.Gallery;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.common.activity.MainTabActivity;
import com.talnoza.hecapp.utils.MediaUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.talnoza.hecapp.UserSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFeedBackActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Taps the "+" cell and answers the gallery pick with this image. */
    private static void pick(MineFeedBackActivity activity, Uri image) {
        ((GridView) activity.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
        // The "+" cell must open a gallery pick on external images, expecting a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        // Delivers the picked image to the activity as a successful result, just as the gallery
        // would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** The file path the media store holds for this picked image. */
    private static String path(Activity activity, Uri image) {
        // Assumes the query returns a cursor with at least one row; try-with-resources closes it
        // afterwards.
        try (Cursor cursor = activity.getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void checksThenUploadsThePhotosAndSendsTypeTextAndKeys() throws Exception {
        // Signs in as user 1001, then drops the intents queued during sign-in.
        MainTabActivity main = SignIn.toMain("13800138001", "hec123456");
        shadowOf(main.getApplication()).clearNextStartedActivities();
        MineFeedBackActivity activity = Robolectric.buildActivity(MineFeedBackActivity.class,
                new Intent(main, MineFeedBackActivity.class)).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        // Submit first requires a category, then text or a photo. Tapping photo_upload_press picks
        // the category that is later sent as qCategory.
        tap(submit);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.photo_upload_press));
        tap(submit);
        assertEquals("请填写问题描述或添加图片", ShadowToast.getTextOfLatestToast());

        Uri[] images = new Uri[3];
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // Distinct colours make each image's bytes differ, so the stored files can be matched to
        // specific picks.
        for (int i = 0; i < 3; i++) {
            images[i] = Gallery.addJpeg(activity, "shot" + i + ".jpg", colors[i]);
            pick(activity, images[i]);
        }
        GridView grid = activity.findViewById(R.id.gv_photos);
        // Three photos plus the "+" cell at position 0 make four cells.
        assertEquals(4, grid.getAdapter().getCount());
        // At the limit, tapping "+" shows a toast and starts no pick.
        grid.performItemClick(null, 0, 0);
        assertEquals("最多只能添加3张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Long-pressing position 2 and confirming removes the second picked image (position 0 is
        // "+", positions 1 to 3 are images 0 to 2). This leaves images 0 and 2, which the stored
        // keys below confirm.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.et_mark)).setText("上传后列表没有刷新");
        // The nine characters typed show as 9 out of a 50-character limit.
        assertEquals("9/50", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        tap(submit);
        // The screen closes itself once the upload and the feedback post succeed.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.get().feedback().size());
        JsonObject feedback = server.get().feedback().get(0);
        assertEquals("上传", feedback.get("qCategory").getAsString());
        assertEquals("上传后列表没有刷新", feedback.get("qDescribe").getAsString());
        assertEquals(1001, feedback.get("userId").getAsInt());
        // Photo keys are joined with ';' in grid order. Each stored file equals the picked file
        // compressed by MediaUtils.compressToJpeg, so uploads send the compressed bytes.
        String[] keys = feedback.get("qPic").getAsString().split(";");
        assertEquals(2, keys.length);
        assertArrayEquals(MediaUtils.compressToJpeg(path(activity, images[0])), server.get().storedFile(keys[0]));
        assertArrayEquals(MediaUtils.compressToJpeg(path(activity, images[2])), server.get().storedFile(keys[1]));
    }

    @Test
    public void aRejectedFeedbackKeepsTheScreenOpenAndStopsTheSpinner() throws Exception {
        // Built without signing in, so the backend turns down the feedback.
        MineFeedBackActivity activity = Robolectric.buildActivity(MineFeedBackActivity.class).setup().get();
        tap(activity.findViewById(R.id.photo_other_press));
        ((EditText) activity.findViewById(R.id.et_mark)).setText("没有登录也能提交吗");
        activity.findViewById(R.id.btn_submit).performClick();
        View loading = activity.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        // The text-only rejection ends with the spinner hidden, no toast, no recorded feedback and
        // the screen still open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(server.get().feedback().isEmpty());

        // With a photo attached, the failure is reported as a failed image upload.
        pick(activity, Gallery.addJpeg(activity, "shot.jpg", Color.RED));
        tap(activity.findViewById(R.id.btn_submit));
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }
}
