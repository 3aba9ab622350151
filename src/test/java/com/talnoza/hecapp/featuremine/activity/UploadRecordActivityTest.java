/*
 * Checks the upload-record screen, which lists the current user's uploaded photos grouped by day
 * and then by building. The test stores photos for two users, including one that is not yet
 * uploaded, then opens the screen. It reads the rendered rows of the outer date list and of the
 * nested per-building list, checking the filtering, the order, the counts and the formatted byte
 * totals.
 */
package com.talnoza.hecapp.featuremine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadRecordActivityTest {

    /**
     * Local-time millis for a day and time in one fixed month, with seconds set to zero.
     */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Each photo's path is made unique from its upload time, and its creation time is set one
     * minute earlier.
     */
    private static PhotoDetailEntity photo(int userId, boolean uploaded, String house, long uploadTime,
                                           int result, int size) {
        PhotoDetailEntity photo = new PhotoDetailEntity();
        photo.setPhotoSrc("/sdcard/" + uploadTime + ".jpg");
        photo.setPhotoCreateTime(String.valueOf(uploadTime - 60000));
        photo.setUserId(userId);
        photo.setHouseName(house);
        photo.setPhotoUploadYesOrNot(uploaded);
        photo.setPhotoUploadTime(uploadTime);
        photo.setPhotoUploadisSuccess(result);
        photo.setPhotoSize(size);
        return photo;
    }

    /** Rows of a RecyclerView after layout, each as the texts of the given view ids. */
    private static List<String> rows(RecyclerView list, int... ids) {
        // An exact 720x4000 measure and layout makes the RecyclerView bind its visible children,
        // which are the only rows read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void showsOwnUploadsByDateInUploadOrderThenByBuildingWithCounts() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The current user is 7, so the user-8 photo must not appear.
        AppPreferences.getInstance(app).putInt("PREF_USER_INFO_ID", 7);
        PhotoDetailEntityDao dao = app.getDaoSession().getPhotoDetailEntityDao();
        dao.insert(photo(7, true, "一号楼", at(3, 10, 5), 1, 1000));
        dao.insert(photo(7, true, "二号楼", at(4, 9, 30), 1, 2000));
        dao.insert(photo(7, true, "一号楼", at(4, 15, 40), -1, 48));
        dao.insert(photo(7, true, "一号楼", at(4, 12, 0), 1, 100));
        dao.insert(photo(8, true, "三号楼", at(4, 11, 0), 1, 100));
        dao.insert(photo(7, false, "四号楼", at(5, 8, 0), 0, 100));

        UploadRecordActivity activity = Robolectric.buildActivity(UploadRecordActivity.class).setup().get();

        assertEquals("上传记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView dates = activity.findViewById(R.id.rv_date_list);
        // Only two day groups appear: the day-5 photo is not uploaded and so is left out.
        assertEquals(2, dates.getAdapter().getItemCount());
        List<String> dateRows = rows(dates, R.id.record_data_date, R.id.record_data_count);
        // Day 3 has one photo of 1000 bytes, shown as 1000.00B because it is under 1024.
        assertEquals("2026-03-03|1个楼盘，共1张，1000.00B|", dateRows.get(0));
        // Day 4 has three user-7 photos, 2000 + 48 + 100 = 2148 bytes, which is 2148 / 1024 ≈
        // 2.10KB, in two buildings; the failed upload still counts in the total.
        assertEquals("2026-03-04|2个楼盘，共3张，2.10KB|", dateRows.get(1));
        // Child 1 is the day-4 group, whose nested list holds one row per building.
        List<String> builds = rows((RecyclerView) dates.getChildAt(1).findViewById(R.id.rv_details_data),
                R.id.data_name, R.id.data_time, R.id.data_info);
        assertEquals("二号楼|09:30|成功1张，失败0张|", builds.get(0));
        // The building's failed 15:40 upload counts as one failure, but the row shows 12:00. The
        // buildings are ordered 09:30 before 12:00.
        assertEquals("一号楼|12:00|成功1张，失败1张|", builds.get(1));
        assertEquals(2, builds.size());
    }
}
