/*
 * Maps TabTitles objects to the four-column TAB_TITLES SQLite table through greenDAO, keyed by a
 * Long _id. bindValues writes an entity into a reused statement, and readKey and readEntity read
 * four consecutive cursor columns starting at an offset. Only _id and TAB_TITLE_NAME can be NULL.
 * The column order in Properties, CREATE TABLE, the bind indices and the cursor reads must stay
 * the same.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.common.bean.TabTitles;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TAB_TITLES".
*/
public class TabTitlesDao extends AbstractDao<TabTitles, Long> {

    public static final String TABLENAME = "TAB_TITLES";

    /**
     * Properties of entity TabTitles.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column offset + 0 and bind index 1, and each following property
         * shifts alike.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property tabTitleId = new Property(1, int.class, "tabTitleId", false, "TAB_TITLE_ID");
        public final static Property tabTitleName = new Property(2, String.class, "tabTitleName", false, "TAB_TITLE_NAME");
        /**
         * configId, like tabTitleId, is a primitive int, so the column is NOT NULL and is never
         * skipped on bind.
         */
        public final static Property configId = new Property(3, int.class, "configId", false, "CONFIG_ID");
    }


    public TabTitlesDao(DaoConfig config) {
        super(config);
    }
    
    public TabTitlesDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS "TAB_TITLES", which leaves an existing table
        // untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_TITLES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAB_TITLE_ID\" INTEGER NOT NULL ," + // 1: tabTitleId
                "\"TAB_TITLE_NAME\" TEXT," + // 2: tabTitleName
                "\"CONFIG_ID\" INTEGER NOT NULL );"); // 3: configId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_TITLES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TabTitles entity) {
        // Clears bindings from the previous use of this reused statement, so a null tabTitleName
        // is written as NULL instead of an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints cannot be null, so tabTitleId and configId are always bound, widened to
        // long.
        stmt.bindLong(2, entity.getTabTitleId());
 
        String tabTitleName = entity.getTabTitleName();
        if (tabTitleName != null) {
            stmt.bindString(3, tabTitleName);
        }
        stmt.bindLong(4, entity.getConfigId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TabTitles entity) {
        // Same bindings for a raw SQLiteStatement, and must stay identical to the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTabTitleId());
 
        String tabTitleName = entity.getTabTitleName();
        if (tabTitleName != null) {
            stmt.bindString(3, tabTitleName);
        }
        stmt.bindLong(4, entity.getConfigId());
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
    public TabTitles readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 gives id, 1 gives tabTitleId, 2 gives tabTitleName and 3 gives
        // configId. The int columns are read without a null check because they are NOT NULL.
        TabTitles entity = new TabTitles(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tabTitleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tabTitleName
            cursor.getInt(offset + 3) // configId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TabTitles entity, int offset) {
        // Overwrites all four fields of an existing object, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTabTitleId(cursor.getInt(offset + 1));
        entity.setTabTitleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfigId(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TabTitles entity, long rowId) {
        // rowId is the _id of the new row, since _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TabTitles entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TabTitles entity) {
        // Needs a non-null entity. It returns false until an insert or a read sets the id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }    
    
}
