/*
 * Tests tagging a pending photo. PhotoTagActivity places a tag where the photo is tapped, each tag
 * is chosen in ChooseTagActivity and returned as a result, saving writes TagGroupModel rows keyed
 * by the photo's path, and UploadManager2 sends them with the photo. setUp signs in, syncs score
 * points and waits until those and the positions are stored. It then stores photo 1000 and
 * registers the test with EventBus. Each RefreshPhotoEvent posted lands in events, so saves are
 * checked by count. Touches are sent as raw MotionEvents at a share of the view's width, and a tag
 * is removed through a long press and its confirm dialog.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.TagGroupModelDao;
import com.talnoza.hecapp.event.RefreshPhotoEvent;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.tagwidget.TagGroupModel;
import com.talnoza.hecapp.utils.AppPreferences;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.UploadManager2;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.talnoza.hecapp.UserSteps.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tagging a pending photo from its edit screen: PhotoTagActivity, ChooseTagActivity and the tags' upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTagJobTest {
    private final HecDaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    /**
     * onEvent adds one entry per RefreshPhotoEvent, so two saves give 2.
     */
    private final List<RefreshPhotoEvent> events = new ArrayList<>();
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The pending photo of the current test, stored by setUp with millis 1000.
     */
    private PhotoDetailEntity photo;

    @Before
    public void setUp() throws Exception {
        SignIn.toMain("13800138001", "hec123456");
        // The tag screens read these tables, so the wait below covers both score points and
        // positions before any screen opens.
        DbSyncUtils.syncScorePoints(JsonUtils.getInstance(), session.getScorePointsDao(),
                AppPreferences.getInstance(RuntimeEnvironment.getApplication()));
        TestServer.waitFor(() -> session.getScorePointsDao().count() > 0 && session.getPositionInfoHufDao().count() > 0);
        photo = PendingPhoto.store(1000);
        // Registered after the photo is stored and unregistered in tearDown, so one test's events
        // do not reach the next.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshPhotoEvent event) {
        events.add(event);
    }

    @Test
    public void tagsChosenWhereThePhotoIsTappedAreSavedKeptAsHistoryAndUploaded() throws Exception {
        // The create time "1000" selects the photo stored in setUp, and the source page is the
        // pending list.
        PhotoDetailEditActivity editor = Robolectric.buildActivity(PhotoDetailEditActivity.class, new Intent()
                .putExtra("com.talnoza.hecapp.EXTRA_PHOTO_CREATE_TIME", "1000")
                .putExtra("com.talnoza.hecapp.EXTRA_FROM_WHERE_PAGE", "UnSubmitFragment")).setup().get();
        // Tapping the picture opens the tag screen; shown waits until its photo is drawn and
        // measured, because taps are placed by width.
        editor.findViewById(R.id.iv_edit_pic).performClick();
        PhotoTagActivity tagger = shown(follow(editor, PhotoTagActivity.class));

        // Four tags reach the limit: x 0.25 from point row 0, 0.75 and 0.5 from rows 1 and 0 of
        // the general list, and 0.1 from point row 2.
        choose(tagger, 0.25f, R.id.rv_tag_point, 0);
        choose(tagger, 0.75f, R.id.rv_tag_all, 1);
        choose(tagger, 0.5f, R.id.rv_tag_all, 0);
        choose(tagger, 0.1f, R.id.rv_tag_point, 2);
        // The fifth tap is refused because four tags is the limit.
        tap(tagger.ivTag.getImageView(), 0.6f);
        assertNull(shadowOf(tagger).getNextStartedActivity());
        assertEquals("最多只能添加4个标签", ShadowToast.getTextOfLatestToast());

        // Index 3 is the tag placed at 0.1; declining keeps all four, confirming removes it.
        removeTag(tagger, 3, false);
        assertEquals(4, tagger.ivTag.getTagGroupModels().size());
        removeTag(tagger, 3, true);
        tagger.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(tagger::isFinishing);
        assertEquals("标签保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        // The save also flags the photo row as tagged.
        assertTrue(session.getPhotoDetailEntityDao().load(photo.getId()).getIsWithTag());
        List<TagGroupModel> rows = session.getTagGroupModelDao().loadAll();
        // Rows come back in insertion order. 裂缝 is point row 0 (type 7, id 1), and 待整改 and 合格 are
        // type 8. In these rows the tag at 0.25, left of the middle, has direction 1, and those at
        // 0.75 and 0.5 have 0.
        assertEquals("裂缝 7 1 1 0.25|待整改 8 12 0 0.75|合格 8 11 0 0.5", describe(rows));
        // Rows are tied to the photo by its file path.
        assertEquals(photo.getPhotoSrc(), rows.get(0).getPhotoSrc());

        // A fresh chooser lists the three saved tag names as history; tapping the second returns
        // 待整改 as its result.
        ChooseTagActivity chooser = Robolectric.buildActivity(ChooseTagActivity.class).setup().get();
        ViewGroup history = chooser.findViewById(R.id.fl_history_tag);
        assertEquals(3, history.getChildCount());
        history.getChildAt(1).performClick();
        assertEquals("待整改", shadowOf(chooser).getResultIntent().getStringExtra("com.talnoza.hecapp.EXTRA_TAG_NAME"));

        // A one-element array lets the anonymous handler record the last message code for the wait
        // below.
        final int[] uploaded = new int[1];
        // The manager is built around a main-looper handler, and the test takes message code 200
        // as the upload finishing.
        UploadManager2.getInstance().init(editor, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                uploaded[0] = msg.what;
            }
        }, session.getPhotoDetailEntityDao(), session.getTagGroupModelDao()).initUploadManager().upload(photo);
        TestServer.waitFor(() -> uploaded[0] == 200);
        // The stub server records request bodies; the last one is the upload, whose imageTags hold
        // the three saved tags in order.
        List<JsonObject> records = server.get().records();
        JsonArray imageTags = records.get(records.size() - 1).getAsJsonArray("imageTags");
        assertEquals(3, imageTags.size());
        JsonObject first = imageTags.get(0).getAsJsonObject();
        // tagX is sent as the string "0.25", and tagImageSrc as the photo's local path.
        assertEquals("0.25", first.get("tagX").getAsString());
        assertEquals("裂缝", first.get("tagContent").getAsString());
        assertEquals(1, first.get("tagDirection").getAsInt());
        assertEquals("7", first.get("tagType").getAsString());
        assertEquals("1", first.get("tagID").getAsString());
        assertEquals(photo.getPhotoSrc(), first.get("tagImageSrc").getAsString());
    }

    @Test
    public void reopeningShowsTheSavedTagsAndSavingReplacesThemOrClearsTheFlag() throws Exception {
        // One tag for this photo and one for another path, so the test can show that saving
        // touches only this photo's rows.
        session.getTagGroupModelDao().insert(new TagGroupModel(null, photo.getPhotoSrc(), "渗水", "7", "2", 0, 0.7f, 0.5f));
        session.getTagGroupModelDao().insert(new TagGroupModel(null, "/other.jpg", "合格", "8", "11", 1, 0.2f, 0.5f));
        PhotoTagActivity tagger = openTagger();
        // Only the tag with this photo's path is drawn.
        assertEquals("渗水 7 2 0 0.7", describe(tagger.ivTag.getTagGroupModels()));
        removeTag(tagger, 0, true);
        // Row 3 of the general list is 重点关注 (type 8, id 14), placed at 0.3.
        choose(tagger, 0.3f, R.id.rv_tag_all, 3);
        tagger.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(tagger::isFinishing);
        assertEquals("重点关注 8 14 1 0.3", describe(session.getTagGroupModelDao().queryBuilder()
                .where(TagGroupModelDao.Properties.photoSrc.eq(photo.getPhotoSrc())).list()));
        // The other photo's row survives, so the total stays two.
        assertEquals(2, session.getTagGroupModelDao().loadAll().size());

        tagger = openTagger();
        // Saving with no tags shows a different toast, clears the flag and leaves only the other
        // photo's row, and it still posts an event.
        removeTag(tagger, 0, true);
        tagger.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(tagger::isFinishing);
        assertEquals("没有添加标签", ShadowToast.getTextOfLatestToast());
        assertFalse(session.getPhotoDetailEntityDao().load(photo.getId()).getIsWithTag());
        assertEquals(1, session.getTagGroupModelDao().loadAll().size());
        assertEquals(2, events.size());
    }

    private PhotoTagActivity openTagger() throws Exception {
        // Opened with only the photo path, as on a later visit.
        return shown(Robolectric.buildActivity(PhotoTagActivity.class, new Intent()
                .putExtra("com.talnoza.hecapp.EXTRA_PHOTO_SRC", photo.getPhotoSrc())).setup().get());
    }

    /** Waits until the tag screen shows its photo (the saved tags are drawn then). */
    private static PhotoTagActivity shown(PhotoTagActivity tagger) throws Exception {
        // Both a drawable and a non-zero height are needed, since tap positions come from the
        // view's size.
        TestServer.waitFor(() -> tagger.ivTag.getImageView().getDrawable() != null && tagger.ivTag.getHeight() > 0);
        return tagger;
    }

    /** Taps the photo at x (a share of its width), picks row `row` of a list of ChooseTagActivity, brings it back. */
    private static void choose(PhotoTagActivity tagger, float x, int list, int row) throws Exception {
        // Counted first so the end can check that exactly one tag was added.
        int tags = tagger.ivTag.getTagGroupModels().size();
        tap(tagger.ivTag.getImageView(), x);
        // The request is kept so the chooser's result can be handed back by hand, since
        // Robolectric does not pass results between the activities it builds.
        Intent request = shadowOf(tagger).getNextStartedActivityForResult().intent;
        ChooseTagActivity chooser = follow(tagger, ChooseTagActivity.class);
        RecyclerView rows = chooser.findViewById(list);
        // Rows appear once the chooser has loaded its data; row must exist before it is tapped.
        TestServer.waitFor(() -> rows.getChildCount() > row);
        // With the stub data the point list has three rows and the general list four; point rows
        // start with "@ " and general ones with "# ".
        assertEquals(list == R.id.rv_tag_point ? 3 : 4, rows.getAdapter().getItemCount());
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        assertTrue(((TextView) item.findViewById(R.id.tv_tag_content)).getText().toString()
                .startsWith(list == R.id.rv_tag_point ? "@ " : "# "));
        item.performClick();
        // Picking a row sets the result and finishes the chooser.
        assertTrue(chooser.isFinishing());
        shadowOf(tagger).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Idle lets the tagger handle the result and add the new tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tags + 1, tagger.ivTag.getTagGroupModels().size());
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // x is a share of the width: 0.25 on a 400-pixel-wide view taps at 100 pixels, always at
        // half height.
        float px = x * view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, view.getHeight() / 2f, 0));
        // Up 50 ms after down keeps this a tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, view.getHeight() / 2f, 0));
    }

    /** Long-presses the tag at this index, then answers the question whether to remove it. */
    private static void removeTag(PhotoTagActivity tagger, int index, boolean sure) {
        // index + 1 skips the tag view's first child, which is not a tag.
        View tag = tagger.ivTag.getChildAt(index + 1);
        long now = SystemClock.uptimeMillis();
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper one second passes the long-press timeout before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tag.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这个标签吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // sure taps the positive button, otherwise the negative one.
        dialog.getButton(sure ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "name type id direction x" of each tag, joined by "|". */
    private static String describe(List<TagGroupModel> tags) {
        StringBuilder text = new StringBuilder();
        for (TagGroupModel tag : tags) {
            // A tag reads, for example, "裂缝 7 1 1 0.25"; x is rounded to two decimals, so a stored
            // 0.2500001 still prints 0.25.
            text.append(text.length() == 0 ? "" : "|").append(tag.getTagName()).append(' ').append(tag.getSceneryType())
                    .append(' ').append(tag.getSceneryId()).append(' ').append(tag.getDirection()).append(' ')
                    .append(Math.round(tag.getPercentX() * 100) / 100f);
        }
        return text.toString();
    }
}
