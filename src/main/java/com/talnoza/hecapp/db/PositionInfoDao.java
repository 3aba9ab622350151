/*
 * Maps PositionInfo objects to rows of the POSITION_INFO table in the same way as the Builds
 * mapping: schema methods, two bindValues overloads for writing, and readEntity and readKey for
 * reading. All of them rely on one six-column order from id to buildID, so the Properties
 * ordinals, the CREATE TABLE list, the bind indices and the cursor offsets must stay aligned
 * whenever a column is added or moved.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.common.bean.PositionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POSITION_INFO".
*/
public class PositionInfoDao extends AbstractDao<PositionInfo, Long> {

    public static final String TABLENAME = "POSITION_INFO";

    /**
     * Properties of entity PositionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; each ordinal is the cursor offset and is one less than
         * the bind index.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property positionID = new Property(1, int.class, "positionID", false, "POSITION_ID");
        public final static Property positionTitle = new Property(2, String.class, "positionTitle", false, "POSITION_TITLE");
        public final static Property positionType = new Property(3, int.class, "positionType", false, "POSITION_TYPE");
        public final static Property scoreConfigId = new Property(4, int.class, "scoreConfigId", false, "SCORE_CONFIG_ID");
        /**
         * buildID is a boxed Integer here, so its column allows NULL, unlike the NOT NULL BUILD_ID
         * column in BUILDS.
         */
        public final static Property buildID = new Property(5, Integer.class, "buildID", false, "BUILD_ID");
    }


    public PositionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PositionInfoDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, an existing table is kept instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL matches the primitive int fields, while POSITION_TITLE and BUILD_ID stay
        // nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"POSITION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POSITION_ID\" INTEGER NOT NULL ," + // 1: positionID
                "\"POSITION_TITLE\" TEXT," + // 2: positionTitle
                "\"POSITION_TYPE\" INTEGER NOT NULL ," + // 3: positionType
                "\"SCORE_CONFIG_ID\" INTEGER NOT NULL ," + // 4: scoreConfigId
                "\"BUILD_ID\" INTEGER);"); // 5: buildID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, a missing table causes an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSITION_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PositionInfo entity) {
        // Clearing first is needed because null fields are skipped, and a reused statement would
        // otherwise keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPositionID());
 
        String positionTitle = entity.getPositionTitle();
        if (positionTitle != null) {
            stmt.bindString(3, positionTitle);
        }
        stmt.bindLong(4, entity.getPositionType());
        stmt.bindLong(5, entity.getScoreConfigId());
 
        // Example: a null buildID leaves slot 6 NULL, and readEntity reads it back as null rather
        // than 0.
        Integer buildID = entity.getBuildID();
        if (buildID != null) {
            stmt.bindLong(6, buildID);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PositionInfo entity) {
        // Mirrors the overload above for the platform SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPositionID());
 
        String positionTitle = entity.getPositionTitle();
        if (positionTitle != null) {
            stmt.bindString(3, positionTitle);
        }
        stmt.bindLong(4, entity.getPositionType());
        stmt.bindLong(5, entity.getScoreConfigId());
 
        Integer buildID = entity.getBuildID();
        if (buildID != null) {
            stmt.bindLong(6, buildID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PositionInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow this six-column order; positionType and
        // scoreConfigId are NOT NULL and are read directly with getInt.
        PositionInfo entity = new PositionInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // positionID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // positionTitle
            cursor.getInt(offset + 3), // positionType
            cursor.getInt(offset + 4), // scoreConfigId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // buildID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PositionInfo entity, int offset) {
        // Uses the same mapping as above, but writes into an existing instance instead of creating
        // a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPositionID(cursor.getInt(offset + 1));
        entity.setPositionTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPositionType(cursor.getInt(offset + 3));
        entity.setScoreConfigId(cursor.getInt(offset + 4));
        entity.setBuildID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PositionInfo entity, long rowId) {
        // The new row id becomes the entity's key, so later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PositionInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PositionInfo entity) {
        // Requires a non-null entity, and is true once an id has been set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Marks PositionInfo as an entity type that greenDAO may update.
        return true;
    }    
    
}
