/*
 * Maps PositionInfoHuf objects to rows of the POSITION_INFO_HUF SQLite table through greenDAO,
 * keyed by a Long _id. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity into a reused insert or update statement, and readKey and both readEntity methods
 * copy a cursor row back. Every method relies on one column order, so the Properties ordinals, the
 * CREATE TABLE list, the 1-based bind indices and the cursor offsets must all describe the same
 * six columns in the same sequence.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.common.bean.PositionInfoHuf;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POSITION_INFO_HUF".
*/
public class PositionInfoHufDao extends AbstractDao<PositionInfoHuf, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out literally instead of
     * using this constant.
     */
    public static final String TABLENAME = "POSITION_INFO_HUF";

    /**
     * Properties of entity PositionInfoHuf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, and each method shifts it the same way: _id is
         * ordinal 0, bind index 1 in bindValues and column offset + 0 in readEntity. Moving one
         * property here without moving the others makes columns be read into the wrong fields.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property positionID = new Property(1, String.class, "positionID", false, "POSITION_ID");
        public final static Property positionTitle = new Property(2, String.class, "positionTitle", false, "POSITION_TITLE");
        public final static Property positionType = new Property(3, int.class, "positionType", false, "POSITION_TYPE");
        public final static Property parentID = new Property(4, String.class, "parentID", false, "PARENT_ID");
        /**
         * BUILD_ID is a boxed Integer, so it may be NULL. bindValues skips it when it is null, and
         * readEntity turns a NULL back into null instead of 0. POSITION_TYPE is a primitive int
         * declared NOT NULL, so it is always bound and read without a check.
         */
        public final static Property buildID = new Property(5, Integer.class, "buildID", false, "BUILD_ID");
    }


    public PositionInfoHufDao(DaoConfig config) {
        super(config);
    }
    
    public PositionInfoHufDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "POSITION_INFO_HUF", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POSITION_INFO_HUF\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POSITION_ID\" TEXT," + // 1: positionID
                "\"POSITION_TITLE\" TEXT," + // 2: positionTitle
                "\"POSITION_TYPE\" INTEGER NOT NULL ," + // 3: positionType
                "\"PARENT_ID\" TEXT," + // 4: parentID
                "\"BUILD_ID\" INTEGER);"); // 5: buildID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSITION_INFO_HUF\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PositionInfoHuf entity) {
        // The statement is reused across entities, so clearing first stops a null field from
        // keeping the previous entity's value. Any index left unbound is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so AUTOINCREMENT assigns the key, and
            // updateKeyAfterInsert then copies it into the entity.
            stmt.bindLong(1, id);
        }
 
        String positionID = entity.getPositionID();
        if (positionID != null) {
            stmt.bindString(2, positionID);
        }
 
        String positionTitle = entity.getPositionTitle();
        if (positionTitle != null) {
            stmt.bindString(3, positionTitle);
        }
        stmt.bindLong(4, entity.getPositionType());
 
        String parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindString(5, parentID);
        }
 
        Integer buildID = entity.getBuildID();
        if (buildID != null) {
            stmt.bindLong(6, buildID);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PositionInfoHuf entity) {
        // Binds the same values as the DatabaseStatement overload, but for a plain Android
        // SQLiteStatement, so any column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String positionID = entity.getPositionID();
        if (positionID != null) {
            stmt.bindString(2, positionID);
        }
 
        String positionTitle = entity.getPositionTitle();
        if (positionTitle != null) {
            stmt.bindString(3, positionTitle);
        }
        stmt.bindLong(4, entity.getPositionType());
 
        String parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindString(5, parentID);
        }
 
        Integer buildID = entity.getBuildID();
        if (buildID != null) {
            stmt.bindLong(6, buildID);
        }
    }

    /**
     * offset is the cursor column where this entity's block starts. With offset 3 the key is read
     * from column 3, and a NULL there gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PositionInfoHuf readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset. With offset 0, columns 0 to 5 feed id,
        // positionID, positionTitle, positionType, parentID and buildID, in the constructor's
        // parameter order.
        PositionInfoHuf entity = new PositionInfoHuf(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // positionID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // positionTitle
            cursor.getInt(offset + 3), // positionType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parentID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // buildID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PositionInfoHuf entity, int offset) {
        // Overwrites every field of an existing object from the row, including id, so the object
        // ends up matching the stored row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPositionID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPositionTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPositionType(cursor.getInt(offset + 3));
        entity.setParentID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBuildID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PositionInfoHuf entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite row id is the _id value itself, so this
        // keeps the entity and its row linked.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PositionInfoHuf entity) {
        // Returns null for a null entity, whereas hasKey below calls getId directly and therefore
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PositionInfoHuf entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }    
    
}
