/*
 * Tests the category detail screen, which splits one sub-category's photos into a pending list of
 * local photos, an under-review grid and submitted photos grouped by month. Local rows come from
 * store, which reuses PendingPhoto and then changes the sub-category and upload state. The
 * under-review and submitted entries come from the stub server behind the TestServer rule. open
 * signs in, waits for the four tab titles so tab 1 can be read back as the tab extra, and returns
 * the activity only once its loading view hides. Taps are checked through the intents Robolectric
 * records.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.TabTitlesDao;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailJobTest {
    /**
     * Serves sign-in and the screen's own requests for each test.
     */
    @Rule
    public final TestServer server = new TestServer();
    private final HecDaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();

    /** Signs in and opens building 12's sub-category of tab 1 (主体结构) with the extras its grid item passes. */
    private CategoryDetailActivity open(int secondPointId, String secondPointName) throws Exception {
        SignIn.toMain("13800138001", "hec123456");
        // Tab 1 has to be stored before the query below, which otherwise finds nothing to pass as
        // the tab extra.
        TestServer.waitFor(() -> session.getTabTitlesDao().count() == 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 12)
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME", "翠湖苑")
                .putExtra("com.talnoza.hecapp.EXTRA_TAB_TITLE", session.getTabTitlesDao().queryBuilder()
                        .where(TabTitlesDao.Properties.tabTitleId.eq(1)).unique())
                .putExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", secondPointId)
                .putExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_NAME", secondPointName);
        // The extras match what a grid item of BuildDetailActivity passes, so the screen opens
        // without going through that screen.
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        View loading = detail.findViewById(R.id.loading);
        // The lists are read only after the loading view hides.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        return detail;
    }

    /** A photo as PendingPhoto stores it, then filed under another sub-category or left so by an upload. */
    private void store(long millis, int secondPointId, boolean uploaded, int uploadResult) throws Exception {
        // PendingPhoto.store has already inserted the row; the fields set below are written back
        // with update, so the row keeps its id.
        PhotoDetailEntity photo = PendingPhoto.store(millis);
        photo.setSecondScoreId(secondPointId);
        // The test treats uploaded false with result 0 as an unsent photo, true with -1 as a
        // failed upload and true with 1 as an accepted one.
        photo.setPhotoUploadYesOrNot(uploaded);
        photo.setPhotoUploadisSuccess(uploadResult);
        session.getPhotoDetailEntityDao().update(photo);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPendingUnderReviewAndMonthlySubmittedPhotosAndOpensCameraAndViewers() throws Exception {
        // Of these four rows, 1000 (unsent) and 2000 (failed) under 385 count as pending, 3000
        // (uploaded with result 1) does not, and 4000 is filed under 384. So the pending adapter
        // holds the header cell plus two photos, 3 items.
        store(1000, 385, false, 0);
        store(2000, 385, true, -1);
        store(3000, 385, true, 1);
        store(4000, 384, false, 0);
        CategoryDetailActivity detail = open(385, "钢筋工程");

        // pending: the header cell, then the unsent and the failed photo of 钢筋工程
        RecyclerView pending = detail.findViewById(R.id.rv_category_progress_unsubmit);
        assertEquals(3, pending.getAdapter().getItemCount());
        // under review: the waiting video 4; submitted: photo 2 under 2026-11
        RecyclerView review = detail.findViewById(R.id.rv_category_progress_uncheck);
        assertEquals(1, review.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, review.getChildAt(0).findViewById(R.id.iv_play_icon).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_divider_cd).getVisibility());
        RecyclerView months = detail.findViewById(R.id.rv_category_showed);
        assertEquals(1, months.getAdapter().getItemCount());
        assertEquals("11月", text(months.getChildAt(0), R.id.tv_category_month));
        assertEquals("2026", text(months.getChildAt(0), R.id.tv_category_year));
        RecyclerView month = months.getChildAt(0).findViewById(R.id.rv_category_showed_inner);
        assertEquals(1, month.getAdapter().getItemCount());

        ((ViewGroup) pending.getChildAt(0)).getChildAt(0).performClick();
        // The click above hit the pending header's first child, the camera button, which passes
        // building 12 and points 381 and 385.
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(12, camera.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 0));
        assertEquals(381, camera.getIntExtra("com.talnoza.hecapp.EXTRA_FIRST_POINT_ID", 0));
        assertEquals(385, camera.getIntExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", 0));
        // Child 2 is the photo at 2000. The viewer gets position 1 because the header cell is not
        // counted, and only the two pending photos are sent.
        pending.getChildAt(2).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", -1));
        assertEquals(2, viewer.getParcelableArrayListExtra("com.talnoza.hecapp.EXTRA_PHOTO_LIST").size());
        review.getChildAt(0).performClick();
        assertEquals(ImageBrowserUncheckActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        month.getChildAt(0).performClick();
        assertEquals(ImageBrowserShowedActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // a saved edit elsewhere tells this screen to reload its pending photos
        PendingPhoto.store(5000);
        // Carries the tag the pending list reloads on. After idle the list holds the header plus
        // three photos, 4 items.
        EventBus.getDefault().post(new RefreshEvent("PicFragment_CategoryDetailActivity_UnSubmitFragment"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pending.getAdapter().getItemCount());
    }

    @Test
    public void withNothingUnderReviewTheReviewGridAndItsDividerHide() throws Exception {
        // The stub server has nothing under review for 384, so the grid and its divider are GONE,
        // and the submitted months start with 10月.
        CategoryDetailActivity detail = open(384, "基础工程");
        assertEquals(View.GONE, detail.findViewById(R.id.rv_category_progress_uncheck).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_divider_cd).getVisibility());
        RecyclerView months = detail.findViewById(R.id.rv_category_showed);
        assertEquals("10月", text(months.getChildAt(0), R.id.tv_category_month));
    }
}
