/*
 * Opens the greenDAO database and, when the schema version rises, keeps existing rows while every
 * schema table is rebuilt. On upgrade it hands seven DAO classes to MigrationHelper, which saves
 * their data, lets the two listener callbacks drop and recreate all tables through HecSchema, and
 * then restores the saved rows. Any schema table whose DAO is not in that list comes back empty.
 */
package com.talnoza.hecapp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.HecSchema;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.db.ScorePointsDao;
import com.talnoza.hecapp.db.TabTitlesDao;
import com.talnoza.hecapp.db.TagGroupModelDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends HecSchema.SchemaOpenHelper {

    /**
     * 创建数据库
     *
     * @param context 上下文
     * @param name    数据库名字
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // name selects the database file; a null factory makes SQLite use its default cursor.
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Equal versions only log a warning; a lower newVersion, a downgrade, matches neither
        // branch and nothing happens.
        if(oldVersion == newVersion) {
            AppLogger.warn("数据库是最新版本，不需要升级");
        }else if(oldVersion < newVersion) {
            // MigrationHelper copies each listed table into a temporary table, drops and recreates
            // the tables through the listener, then copies rows back into the columns that still
            // exist.
            AppLogger.warn("数据库从版本:"+oldVersion+" 升级到版本:"+newVersion);
            //迁移下列表的数据，并通过回调重建所有表
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    // ifNotExists lets creation skip tables that are already present.
                    HecSchema.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    HecSchema.dropAllTables(db, ifExists);
                }
            }, BuildsDao.class, PositionInfoDao.class, ScorePointsDao.class
                    , PhotoDetailEntityDao.class, TagGroupModelDao.class, TabTitlesDao.class, PositionInfoHufDao.class);
        }

    }
}
