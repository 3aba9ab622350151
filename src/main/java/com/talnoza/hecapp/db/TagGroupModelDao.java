/*
 * Maps TagGroupModel objects to the eight-column TAG_GROUP_MODEL SQLite table through greenDAO,
 * keyed by a Long _id. Four text columns may be NULL. The direction int and the two float
 * coordinates are NOT NULL. bindValues writes an entity into a reused statement, and readKey and
 * both readEntity methods read eight consecutive cursor columns starting at an offset. Properties
 * ordinals, CREATE TABLE order, bind indices and cursor offsets must stay aligned.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.tagwidget.TagGroupModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TAG_GROUP_MODEL".
*/
public class TagGroupModelDao extends AbstractDao<TagGroupModel, Long> {

    public static final String TABLENAME = "TAG_GROUP_MODEL";

    /**
     * Properties of entity TagGroupModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column offset + 0 and bind index 1. PERCENT_Y at ordinal 7 is bind
         * index 8 and column offset + 7.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property photoSrc = new Property(1, String.class, "photoSrc", false, "PHOTO_SRC");
        public final static Property tagName = new Property(2, String.class, "tagName", false, "TAG_NAME");
        public final static Property sceneryType = new Property(3, String.class, "sceneryType", false, "SCENERY_TYPE");
        public final static Property sceneryId = new Property(4, String.class, "sceneryId", false, "SCENERY_ID");
        public final static Property direction = new Property(5, int.class, "direction", false, "DIRECTION");
        /**
         * percentX and percentY are primitive floats stored as REAL NOT NULL, so they are always
         * bound and read without a null check.
         */
        public final static Property percentX = new Property(6, float.class, "percentX", false, "PERCENT_X");
        public final static Property percentY = new Property(7, float.class, "percentY", false, "PERCENT_Y");
    }


    public TagGroupModelDao(DaoConfig config) {
        super(config);
    }
    
    public TagGroupModelDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "TAG_GROUP_MODEL", so an
        // existing table is kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_GROUP_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_SRC\" TEXT," + // 1: photoSrc
                "\"TAG_NAME\" TEXT," + // 2: tagName
                "\"SCENERY_TYPE\" TEXT," + // 3: sceneryType
                "\"SCENERY_ID\" TEXT," + // 4: sceneryId
                "\"DIRECTION\" INTEGER NOT NULL ," + // 5: direction
                "\"PERCENT_X\" REAL NOT NULL ," + // 6: percentX
                "\"PERCENT_Y\" REAL NOT NULL );"); // 7: percentY
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_GROUP_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TagGroupModel entity) {
        // The statement is reused, so old values are cleared first, and any of the four null
        // strings is then written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL for AUTOINCREMENT to fill, after which
            // updateKeyAfterInsert stores it in the entity.
            stmt.bindLong(1, id);
        }
 
        String photoSrc = entity.getPhotoSrc();
        if (photoSrc != null) {
            stmt.bindString(2, photoSrc);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(3, tagName);
        }
 
        String sceneryType = entity.getSceneryType();
        if (sceneryType != null) {
            stmt.bindString(4, sceneryType);
        }
 
        String sceneryId = entity.getSceneryId();
        if (sceneryId != null) {
            stmt.bindString(5, sceneryId);
        }
        // Primitive direction is always bound, widened from int to long.
        stmt.bindLong(6, entity.getDirection());
        // Each float is widened to double for the REAL column, and getFloat narrows it back. A
        // float survives this round trip unchanged.
        stmt.bindDouble(7, entity.getPercentX());
        stmt.bindDouble(8, entity.getPercentY());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagGroupModel entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoSrc = entity.getPhotoSrc();
        if (photoSrc != null) {
            stmt.bindString(2, photoSrc);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(3, tagName);
        }
 
        String sceneryType = entity.getSceneryType();
        if (sceneryType != null) {
            stmt.bindString(4, sceneryType);
        }
 
        String sceneryId = entity.getSceneryId();
        if (sceneryId != null) {
            stmt.bindString(5, sceneryId);
        }
        stmt.bindLong(6, entity.getDirection());
        stmt.bindDouble(7, entity.getPercentX());
        stmt.bindDouble(8, entity.getPercentY());
    }

    /**
     * Returns the key from column offset + 0, or null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagGroupModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 7. With offset 0, columns 1 to 4 are the nullable
        // strings, column 5 is direction, and columns 6 and 7 are percentX and percentY.
        TagGroupModel entity = new TagGroupModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoSrc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tagName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sceneryType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sceneryId
            cursor.getInt(offset + 5), // direction
            cursor.getFloat(offset + 6), // percentX
            cursor.getFloat(offset + 7) // percentY
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagGroupModel entity, int offset) {
        // Overwrites all eight fields of an existing object from the row, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoSrc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSceneryType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSceneryId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDirection(cursor.getInt(offset + 5));
        entity.setPercentX(cursor.getFloat(offset + 6));
        entity.setPercentY(cursor.getFloat(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TagGroupModel entity, long rowId) {
        // rowId equals the new _id because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TagGroupModel entity) {
        // Accepts null and returns null, whereas hasKey requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TagGroupModel entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }    
    
}
