/*
 * Maps Builds objects to rows of the BUILDS SQLite table for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues methods write an entity into a prepared statement, and
 * readEntity and readKey turn cursor rows back into objects. All of these depend on one column
 * order, from id through newAddPicCount, so the Properties ordinals, the CREATE TABLE list, the
 * bind indices and the cursor offsets must change together. The key is the SQLite row id, which is
 * copied into the entity after each insert.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.common.bean.Builds;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BUILDS".
*/
public class BuildsDao extends AbstractDao<Builds, Long> {

    /**
     * This name matches the quoted table name in the SQL below, so renaming one means renaming the
     * other.
     */
    public static final String TABLENAME = "BUILDS";

    /**
     * Properties of entity Builds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which equals its cursor offset and
         * is one less than its bind index; the fourth argument marks the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property buildID = new Property(1, int.class, "buildID", false, "BUILD_ID");
        public final static Property buildName = new Property(2, String.class, "buildName", false, "BUILD_NAME");
        public final static Property periodNumber = new Property(3, String.class, "periodNumber", false, "PERIOD_NUMBER");
        public final static Property buildStatus = new Property(4, int.class, "buildStatus", false, "BUILD_STATUS");
        public final static Property buildCityID = new Property(5, int.class, "buildCityID", false, "BUILD_CITY_ID");
        public final static Property buildAid = new Property(6, int.class, "buildAid", false, "BUILD_AID");
        public final static Property userId = new Property(7, int.class, "userId", false, "USER_ID");
        /**
         * Boxed Integer types mark the columns that may hold NULL, while primitive int columns are
         * NOT NULL in the table.
         */
        public final static Property isPlan = new Property(8, Integer.class, "isPlan", false, "IS_PLAN");
        public final static Property buildPic = new Property(9, String.class, "buildPic", false, "BUILD_PIC");
        public final static Property totalPicCount = new Property(10, Integer.class, "totalPicCount", false, "TOTAL_PIC_COUNT");
        public final static Property newAddPicCount = new Property(11, Integer.class, "newAddPicCount", false, "NEW_ADD_PIC_COUNT");
    }


    public BuildsDao(DaoConfig config) {
        super(config);
    }
    
    public BuildsDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, an existing BUILDS table is left unchanged instead of
        // causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, and boxed or String fields get nullable ones;
        // AUTOINCREMENT stops SQLite from reusing the row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BUILD_ID\" INTEGER NOT NULL ," + // 1: buildID
                "\"BUILD_NAME\" TEXT," + // 2: buildName
                "\"PERIOD_NUMBER\" TEXT," + // 3: periodNumber
                "\"BUILD_STATUS\" INTEGER NOT NULL ," + // 4: buildStatus
                "\"BUILD_CITY_ID\" INTEGER NOT NULL ," + // 5: buildCityID
                "\"BUILD_AID\" INTEGER NOT NULL ," + // 6: buildAid
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"IS_PLAN\" INTEGER," + // 8: isPlan
                "\"BUILD_PIC\" TEXT," + // 9: buildPic
                "\"TOTAL_PIC_COUNT\" INTEGER," + // 10: totalPicCount
                "\"NEW_ADD_PIC_COUNT\" INTEGER);"); // 11: newAddPicCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, a missing table causes an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Builds entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // first makes every skipped slot bind NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the row id on insert; a non-null id is
        // written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices start at 1, so the column with ordinal 1 binds at index 2, and so on up to
        // newAddPicCount at index 12.
        stmt.bindLong(2, entity.getBuildID());
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(3, buildName);
        }
 
        String periodNumber = entity.getPeriodNumber();
        if (periodNumber != null) {
            stmt.bindString(4, periodNumber);
        }
        stmt.bindLong(5, entity.getBuildStatus());
        stmt.bindLong(6, entity.getBuildCityID());
        stmt.bindLong(7, entity.getBuildAid());
        stmt.bindLong(8, entity.getUserId());
 
        // Example: a null isPlan leaves slot 9 NULL, and readEntity later turns that NULL back
        // into null rather than 0.
        Integer isPlan = entity.getIsPlan();
        if (isPlan != null) {
            stmt.bindLong(9, isPlan);
        }
 
        String buildPic = entity.getBuildPic();
        if (buildPic != null) {
            stmt.bindString(10, buildPic);
        }
 
        Integer totalPicCount = entity.getTotalPicCount();
        if (totalPicCount != null) {
            stmt.bindLong(11, totalPicCount);
        }
 
        Integer newAddPicCount = entity.getNewAddPicCount();
        if (newAddPicCount != null) {
            stmt.bindLong(12, newAddPicCount);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Builds entity) {
        // Binds exactly as the overload above, but for when greenDAO works with the platform
        // SQLiteStatement directly rather than its Database wrapper.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBuildID());
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(3, buildName);
        }
 
        String periodNumber = entity.getPeriodNumber();
        if (periodNumber != null) {
            stmt.bindString(4, periodNumber);
        }
        stmt.bindLong(5, entity.getBuildStatus());
        stmt.bindLong(6, entity.getBuildCityID());
        stmt.bindLong(7, entity.getBuildAid());
        stmt.bindLong(8, entity.getUserId());
 
        Integer isPlan = entity.getIsPlan();
        if (isPlan != null) {
            stmt.bindLong(9, isPlan);
        }
 
        String buildPic = entity.getBuildPic();
        if (buildPic != null) {
            stmt.bindString(10, buildPic);
        }
 
        Integer totalPicCount = entity.getTotalPicCount();
        if (totalPicCount != null) {
            stmt.bindLong(11, totalPicCount);
        }
 
        Integer newAddPicCount = entity.getNewAddPicCount();
        if (newAddPicCount != null) {
            stmt.bindLong(12, newAddPicCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is not zero when the query
        // returns other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Builds readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, so the Builds constructor must take the same
        // twelve values in this order.
        Builds entity = new Builds(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // buildID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // buildName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // periodNumber
            cursor.getInt(offset + 4), // buildStatus
            cursor.getInt(offset + 5), // buildCityID
            cursor.getInt(offset + 6), // buildAid
            cursor.getInt(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isPlan
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // buildPic
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // totalPicCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // newAddPicCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Builds entity, int offset) {
        // Refills an existing instance in place using the same column mapping, for example when an
        // entity is refreshed from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBuildID(cursor.getInt(offset + 1));
        entity.setBuildName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPeriodNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBuildStatus(cursor.getInt(offset + 4));
        entity.setBuildCityID(cursor.getInt(offset + 5));
        entity.setBuildAid(cursor.getInt(offset + 6));
        entity.setUserId(cursor.getInt(offset + 7));
        entity.setIsPlan(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBuildPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotalPicCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNewAddPicCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Builds entity, long rowId) {
        // Example: an insert that receives row id 5 sets the entity's id to 5 and returns 5, so
        // the object can later be updated or deleted by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Builds entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Builds entity) {
        // Unlike getKey, this requires a non-null entity; a null id means no row id has been
        // assigned to the entity yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks Builds as an entity type that greenDAO may update in place.
        return true;
    }    
    
}
