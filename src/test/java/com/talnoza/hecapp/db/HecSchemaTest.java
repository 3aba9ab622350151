/*
 * Round-trip tests for the greenDAO session. The first test inserts one entity through each of
 * seven DAOs in the application's session, clears the session cache, and reads each entity back,
 * by query or by loadAll, to check that the mapped columns hold their values. The second test
 * opens a separate database through DbOpenHelper, stores rows, runs the upgrade step from the
 * previous schema version, and reads those rows through a new session.
 */
package com.talnoza.hecapp.db;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.common.bean.Builds;
import com.talnoza.hecapp.common.bean.PositionInfo;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.tagwidget.TagGroupModel;
import com.talnoza.hecapp.utils.DbOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HecSchemaTest {

    @Test
    public void eachDaoRoundTripsItsEntity() {
        // This is the application's shared session; each Robolectric test gets a fresh
        // application, so the tables start empty.
        HecDaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();

        Builds build = new Builds();
        build.setBuildID(11);
        build.setBuildName("一号楼");
        build.setUserId(7);
        build.setIsPlan(1);
        session.getBuildsDao().insert(build);
        PositionInfo position = new PositionInfo();
        position.setPositionID(5);
        position.setPositionTitle("东门");
        position.setPositionType(4);
        position.setBuildID(11);
        session.getPositionInfoDao().insert(position);
        PositionInfoHuf huf = new PositionInfoHuf();
        huf.setPositionID("p1");
        huf.setParentID("0");
        huf.setPositionType(1);
        huf.setBuildID(11);
        session.getPositionInfoHufDao().insert(huf);
        ScorePoints point = new ScorePoints();
        point.setGradeID(383);
        point.setGradeName("外立面");
        session.getScorePointsDao().insert(point);
        TabTitles tab = new TabTitles();
        tab.setTabTitleId(2);
        tab.setTabTitleName("质量");
        session.getTabTitlesDao().insert(tab);
        TagGroupModel tag = new TagGroupModel();
        tag.setPhotoSrc("/p/1.jpg");
        tag.setTagName("裂缝");
        tag.setPercentX(0.25f);
        session.getTagGroupModelDao().insert(tag);
        PhotoDetailEntity photo = new PhotoDetailEntity();
        photo.setPhotoSrc("/p/1.jpg");
        photo.setUserId(7);
        photo.setLatitude(30.5);
        session.getPhotoDetailEntityDao().insert(photo);
        // Clears the session's identity cache so that the reads below build new objects from the
        // stored rows instead of returning the inserted instances.
        session.clear();

        assertEquals("一号楼", session.getBuildsDao().queryBuilder()
                .where(BuildsDao.Properties.buildID.eq(11)).unique().getBuildName());
        // get(0) relies on this being the only row in the table.
        assertEquals("东门", session.getPositionInfoDao().loadAll().get(0).getPositionTitle());
        assertEquals("p1", session.getPositionInfoHufDao().queryBuilder()
                .where(PositionInfoHufDao.Properties.parentID.eq("0")).unique().getPositionID());
        assertEquals("外立面", session.getScorePointsDao().loadAll().get(0).getGradeName());
        assertEquals("质量", session.getTabTitlesDao().loadAll().get(0).getTabTitleName());
        // A delta of 0 demands an exact match, which works because 0.25 is exactly representable
        // as a float.
        assertEquals(0.25f, session.getTagGroupModelDao().queryBuilder()
                .where(TagGroupModelDao.Properties.photoSrc.eq("/p/1.jpg")).unique().getPercentX(), 0f);
        PhotoDetailEntity loaded = session.getPhotoDetailEntityDao().loadAll().get(0);
        assertEquals("/p/1.jpg", loaded.getPhotoSrc());
        assertEquals(30.5, loaded.getLatitude(), 0);
    }

    @Test
    public void upgradeKeepsRowsAndRecreatesTables() {
        // A database file of its own, kept apart from the one the application's session uses.
        DbOpenHelper helper = new DbOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null);
        Database db = helper.getWritableDb();
        // A session bound to this helper's database, not to the application's.
        HecDaoSession session = new HecSchema(db).newSession();
        TabTitles tab = new TabTitles();
        tab.setTabTitleId(4);
        tab.setTabTitleName("安全");
        session.getTabTitlesDao().insert(tab);
        Builds build = new Builds();
        build.setBuildID(12);
        build.setBuildName("翠湖苑");
        session.getBuildsDao().insert(build);

        // Runs the upgrade directly, as if the file had been written by the previous schema
        // version, on the same open database.
        helper.onUpgrade(db, HecSchema.SCHEMA_VERSION - 1, HecSchema.SCHEMA_VERSION);

        // A new session, so its reads cannot come from the old session's cached entities.
        HecDaoSession after = new HecSchema(db).newSession();
        assertEquals("安全", after.getTabTitlesDao().loadAll().get(0).getTabTitleName());
        assertEquals("翠湖苑", after.getBuildsDao().loadAll().get(0).getBuildName());
    }
}
