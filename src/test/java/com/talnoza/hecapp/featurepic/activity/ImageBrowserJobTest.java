/*
 * Covers the four photo viewers as their lists open them. ImageBrowserActivity opens from the
 * pending and recycle-bin lists, ImageBrowserSubmitedActivity from the album's submitted tab, and
 * ImageBrowserUncheckActivity and ImageBrowserShowedActivity from the category screen. Local rows
 * are made with PendingPhoto and changed through the DAO field; the server's rows come from the
 * stub server rule. Each test opens a list, taps a row with tapRow, opens the viewer from the
 * started intent and checks the info bar with assertInfo. Images are waited for until their view
 * has a drawable.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.SignIn;
import com.talnoza.hecapp.TestServer;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import cn.jzvd.JZVideoPlayerStandard;

import static com.talnoza.hecapp.UserSteps.follow;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo viewers: local (pending, bin), submitted, under review and reviewed, as their lists open them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBrowserJobTest {
    /**
     * Rows made by PendingPhoto are changed and written back through this DAO.
     */
    private final PhotoDetailEntityDao dao = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession()
            .getPhotoDetailEntityDao();
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void localViewerPagesFromTheTappedPendingPhotoWithItsDetails() throws Exception {
        // Three pending photos at 1000, 2000 and 3000; the viewer is opened on the middle one.
        PendingPhoto.store(1000);
        PhotoDetailEntity video = PendingPhoto.store(2000);
        // The video file sits in the same directory as the JPEG PendingPhoto wrote, copied from
        // the stub server's sample clip.
        File mp4 = new File(new File(video.getPhotoSrc()).getParent(), "2000_video.mp4");
        Files.copy(Paths.get("stubs/server/files/sample-4.mp4"), mp4.toPath());
        // Media type "1", against PendingPhoto's "0", makes this row a video, so its page is a
        // JZVideoPlayerStandard.
        video.setMediaType("1");
        video.setPhotoSrc(mp4.getPath());
        video.setPicDesc("绑扎记录");
        dao.update(video);
        // The third row gets another picture type and a building location, so its bar shows a 位置
        // line and 待整改, and no description.
        PhotoDetailEntity third = PendingPhoto.store(3000);
        third.setPicType("待整改");
        third.setBuildName("1号楼");
        third.setUnitName("2单元");
        third.setBuildNameSingle("A座");
        dao.update(third);

        CategoryDetailActivity category = openCategory();
        // Position 2 is the photo at 2000, because position 0 is the header cell.
        tapRow((RecyclerView) category.findViewById(R.id.rv_category_progress_unsubmit), 2);
        final ImageBrowserActivity viewer = follow(category, ImageBrowserActivity.class);
        ViewPager pager = viewer.findViewById(R.id.view_pager_browser);
        // The pager opens on index 1, the tapped photo's place among the pending photos.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("翠湖苑", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        // The place line is hidden (null) because this row has no building or unit names set.
        assertInfo(viewer, "期数、地块：一期-A地块", "普通照片", "分类：主体结构-钢筋工程", null, "描述：绑扎记录");
        assertTrue(page(pager, 1) instanceof JZVideoPlayerStandard);

        // Changing page updates the info bar to the third photo's fields.
        pager.setCurrentItem(2);
        assertInfo(viewer, "期数、地块：一期-A地块", "待整改", "分类：主体结构-钢筋工程", "位置：1号楼-2单元", null);
        final ImageView photo = (ImageView) page(pager, 2);
        TestServer.waitFor(() -> photo.getDrawable() != null);
        View infoBar = viewer.findViewById(R.id.ll_browser_info);
        // The first tap hides the info bar; idleFor advances the main looper one second so any
        // delayed hide has run before the check.
        photo.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, infoBar.getVisibility());
        // A second tap shows the bar again, with no wait.
        photo.performClick();
        assertEquals(View.VISIBLE, infoBar.getVisibility());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void albumViewersShowEachPagesDetailsOfTheSubmittedAndTheBinnedPhotos() throws Exception {
        // A local photo moved to the bin with its own description, which the bin viewer must show.
        PhotoDetailEntity binned = PendingPhoto.store(4000);
        binned.setIsInDustbin(true);
        binned.setPicDesc("拍错了");
        dao.update(binned);
        SignIn.toMain("13800138001", "hec123456");
        // Opened with building 12's id and name, the same extras the detail screen passes.
        BuildAlbumActivity album = Robolectric.buildActivity(BuildAlbumActivity.class, new Intent()
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 12)
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME", "翠湖苑")).setup().get();
        ((TabLayout) album.findViewById(R.id.tl_pic_build_album)).getTabAt(1).select();
        // Waits for more than one child so that row 1 exists to tap.
        TestServer.waitFor(() -> ((RecyclerView) album.findViewById(R.id.rv_album_submited)).getChildCount() > 1);
        // Row 1 of the submitted list; its viewer shows all five info lines from the server's
        // data.
        tapRow((RecyclerView) album.findViewById(R.id.rv_album_submited), 1);
        ImageBrowserSubmitedActivity viewer = follow(album, ImageBrowserSubmitedActivity.class);
        assertInfo(viewer, "期数、地块：一期-A地块", "已整改", "分类：装饰装修-墙面工程-抹灰-空鼓",
                "位置：1号楼-1单元-2层-1号楼东门-客厅", "描述：空鼓处已重新抹灰");

        ViewPager pager = viewer.findViewById(R.id.view_pager_browser);
        // Page 0 is a submitted video, so the test waits on the player's thumbnail instead of a
        // photo.
        pager.setCurrentItem(0);
        assertInfo(viewer, "期数、地块：一期-A地块", "普通照片", "分类：主体结构-钢筋工程", null, "描述：钢筋绑扎过程记录");
        final ImageView thumb = ((JZVideoPlayerStandard) page(pager, 0)).thumbImageView;
        TestServer.waitFor(() -> thumb.getDrawable() != null);
        // The title bar's back button; the viewer finishes once the looper runs.
        viewer.findViewById(R.id.iv_back).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(viewer.isFinishing());

        ((TabLayout) album.findViewById(R.id.tl_pic_build_album)).getTabAt(2).select();
        // Row 0 of the bin list is the photo at 4000; the bin opens the same ImageBrowserActivity
        // as the pending list.
        tapRow((RecyclerView) album.findViewById(R.id.rv_album_recycle_bin), 0);
        assertInfo(follow(album, ImageBrowserActivity.class), "期数、地块：一期-A地块", "普通照片", "分类：主体结构-钢筋工程",
                null, "描述：拍错了");
    }

    @Test
    public void reviewViewersAskTheServerForEachPhotosDetailsAndShowAFailedAnswer() throws Exception {
        CategoryDetailActivity category = openCategory();
        tapRow((RecyclerView) category.findViewById(R.id.rv_category_progress_uncheck), 0);
        // The intent is kept so the under-review viewer can be built a second time with a stale
        // token below.
        Intent uncheckIntent = shadowOf(category).getNextStartedActivity();
        final ImageBrowserUncheckActivity uncheck = Robolectric.buildActivity(ImageBrowserUncheckActivity.class,
                uncheckIntent).setup().get();
        // This viewer fills its info bar from a server request, so the test waits for the points
        // line to start with 分类.
        TestServer.waitFor(() -> text(uncheck, R.id.tv_browser_points).startsWith("分类"));
        assertInfo(uncheck, "期数、地块：一期-A地块", "普通照片", "分类：主体结构-钢筋工程", null, "描述：钢筋绑扎过程记录");

        RecyclerView months = category.findViewById(R.id.rv_category_showed);
        // The view holder at adapter position 0 is the first month's row, whose inner grid holds
        // that month's photos.
        tapRow((RecyclerView) months.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rv_category_showed_inner), 0);
        final ImageBrowserShowedActivity showed = follow(category, ImageBrowserShowedActivity.class);
        TestServer.waitFor(() -> text(showed, R.id.tv_browser_points).startsWith("分类"));
        assertInfo(showed, "期数、地块：一期-B地块", "待整改", "分类：主体结构-钢筋工程", null, "描述：局部钢筋间距偏大");
        final ImageView photo = (ImageView) page((ViewPager) showed.findViewById(R.id.view_pager_browser), 0);
        TestServer.waitFor(() -> photo.getDrawable() != null);

        // Replacing the saved token makes the viewer's detail request come back refused, and the
        // viewer must show the sign-in-expired toast.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("PREF_USER_TOKEN", "stale");
        Robolectric.buildActivity(ImageBrowserUncheckActivity.class, uncheckIntent).setup();
        TestServer.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The category screen as BuildDetailTabFragment opens it: tab 主体结构, sub-category 钢筋工程 of 翠湖苑. */
    private static CategoryDetailActivity openCategory() throws Exception {
        // The tab extra is built here directly, so unlike CategoryDetailJobTest.open there is no
        // wait for the synced tab titles.
        SignIn.toMain("13800138001", "hec123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", 12)
                .putExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME", "翠湖苑")
                .putExtra("com.talnoza.hecapp.EXTRA_TAB_TITLE", new TabTitles(null, 1, "主体结构", 381))
                .putExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", 385)
                .putExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_NAME", "钢筋工程");
        final CategoryDetailActivity category = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        // The lists are filled only once the loading view hides.
        TestServer.waitFor(() -> category.findViewById(R.id.loading).getVisibility() == View.GONE);
        return category;
    }

    /** Taps the row at this position of the list, as a finger would once the list has laid out. */
    private static void tapRow(RecyclerView list, int position) {
        // Running queued main-thread work lets the list lay out; findViewHolderForAdapterPosition
        // returns null for an item not laid out.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The photo or video player of the pager's page at this position. */
    private static View page(ViewPager pager, int position) {
        // ViewPager children are not kept in page order, so each child's layout params are checked
        // for its position, read by reflection because that field is not public.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View item = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(item.getLayoutParams(), "position") == position) {
                // Each page is a container whose first child is the ImageView or the video player.
                return ((ViewGroup) item).getChildAt(0);
            }
        }
        // The page at this position has not been created, for example when it lies beyond the
        // pages the pager keeps.
        throw new AssertionError("no page " + position);
    }

    private static String text(Activity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** The info bar's lines; null for a line that is hidden. */
    private static void assertInfo(Activity viewer, String block, String type, String points, String place, String desc) {
        // Ids in the order of the parameters: block, type, points, place and description.
        int[] ids = {R.id.tv_browser_block, R.id.tv_browser_type, R.id.tv_browser_points, R.id.tv_browser_huf,
                R.id.tv_browser_desc};
        String[] expected = {block, type, points, place, desc};
        for (int i = 0; i < ids.length; i++) {
            TextView line = viewer.findViewById(ids[i]);
            // A hidden line compares as null, so passing null asserts that the line is not
            // VISIBLE.
            assertEquals(expected[i], line.getVisibility() == View.VISIBLE ? line.getText().toString() : null);
        }
    }
}
