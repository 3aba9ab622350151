/*
 * Describes the database schema: its version number, how to create or drop all seven tables, and
 * how to open sessions on it. The constructor registers each DAO class, which fills the
 * daoConfigMap that HecDaoSession later clones per session. SchemaOpenHelper opens the database at
 * SCHEMA_VERSION and creates every table when a new database file is made. newSession() defaults
 * to a session-scoped identity cache.
 */
package com.talnoza.hecapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class HecSchema extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; changing it is what makes the platform
     * treat an existing file as needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BuildsDao.createTable(db, ifNotExists);
        PositionInfoDao.createTable(db, ifNotExists);
        PositionInfoHufDao.createTable(db, ifNotExists);
        ScorePointsDao.createTable(db, ifNotExists);
        TabTitlesDao.createTable(db, ifNotExists);
        PhotoDetailEntityDao.createTable(db, ifNotExists);
        TagGroupModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BuildsDao.dropTable(db, ifExists);
        PositionInfoDao.dropTable(db, ifExists);
        PositionInfoHufDao.dropTable(db, ifExists);
        ScorePointsDao.dropTable(db, ifExists);
        TabTitlesDao.dropTable(db, ifExists);
        PhotoDetailEntityDao.dropTable(db, ifExists);
        TagGroupModelDao.dropTable(db, ifExists);
    }

    /**
     * Abstract, so a concrete subclass is needed to open a database with this schema.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE without IF NOT EXISTS, which fits because onCreate
            // only runs for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    public HecSchema(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public HecSchema(Database db) {
        // Each registerDaoClass adds a DaoConfig to daoConfigMap; a DAO left out here would make
        // the HecDaoSession constructor fail on its missing config.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BuildsDao.class);
        registerDaoClass(PositionInfoDao.class);
        registerDaoClass(PositionInfoHufDao.class);
        registerDaoClass(ScorePointsDao.class);
        registerDaoClass(TabTitlesDao.class);
        registerDaoClass(PhotoDetailEntityDao.class);
        registerDaoClass(TagGroupModelDao.class);
    }

    @Override
    public HecDaoSession newSession() {
        // Session scope gives each session its own entity cache, so loading the same key twice in
        // one session returns the same object.
        return new HecDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public HecDaoSession newSession(IdentityScopeType type) {
        return new HecDaoSession(db, type, daoConfigMap);
    }
}
