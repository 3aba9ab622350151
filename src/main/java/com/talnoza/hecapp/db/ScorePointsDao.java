/*
 * Maps ScorePoints objects to the SCORE_POINTS SQLite table through greenDAO, keyed by a Long _id.
 * bindValues fills a reused insert or update statement. readKey and the two readEntity methods
 * read six consecutive cursor columns starting at a caller-given offset. Four columns are NOT NULL
 * integers, so only _id and GRADE_NAME can hold NULL. The Properties ordinals, CREATE TABLE order,
 * bind indices and cursor offsets must stay aligned.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.common.bean.ScorePoints;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SCORE_POINTS".
*/
public class ScorePointsDao extends AbstractDao<ScorePoints, Long> {

    public static final String TABLENAME = "SCORE_POINTS";

    /**
     * Properties of entity ScorePoints.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column offset + 0 and bind index 1, and each later property shifts
         * the same way.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * gradeID and parentID are plain ints stored as INTEGER NOT NULL, unlike the String
         * parentID in PositionInfoHuf.
         */
        public final static Property gradeID = new Property(1, int.class, "gradeID", false, "GRADE_ID");
        public final static Property gradeName = new Property(2, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property parentID = new Property(3, int.class, "parentID", false, "PARENT_ID");
        public final static Property scoreType = new Property(4, int.class, "scoreType", false, "SCORE_TYPE");
        public final static Property scoreStatus = new Property(5, int.class, "scoreStatus", false, "SCORE_STATUS");
    }


    public ScorePointsDao(DaoConfig config) {
        super(config);
    }
    
    public ScorePointsDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "SCORE_POINTS", so a
        // second call on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCORE_POINTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 1: gradeID
                "\"GRADE_NAME\" TEXT," + // 2: gradeName
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 3: parentID
                "\"SCORE_TYPE\" INTEGER NOT NULL ," + // 4: scoreType
                "\"SCORE_STATUS\" INTEGER NOT NULL );"); // 5: scoreStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCORE_POINTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScorePoints entity) {
        // Clearing matters because the statement is reused. Without it, a null gradeName would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so all four int columns are bound unconditionally,
        // with bindLong widening each int to long.
        stmt.bindLong(2, entity.getGradeID());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(3, gradeName);
        }
        stmt.bindLong(4, entity.getParentID());
        stmt.bindLong(5, entity.getScoreType());
        stmt.bindLong(6, entity.getScoreStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScorePoints entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGradeID());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(3, gradeName);
        }
        stmt.bindLong(4, entity.getParentID());
        stmt.bindLong(5, entity.getScoreType());
        stmt.bindLong(6, entity.getScoreStatus());
    }

    /**
     * Returns the key from column offset + 0, or null when _id is NULL, for example a row that has
     * not been inserted.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScorePoints readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 5 in table order. With offset 0, column 2 gives
        // gradeName and column 5 gives scoreStatus. The int columns are read without a null check
        // because NOT NULL keeps NULL out of them.
        ScorePoints entity = new ScorePoints(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // gradeID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gradeName
            cursor.getInt(offset + 3), // parentID
            cursor.getInt(offset + 4), // scoreType
            cursor.getInt(offset + 5) // scoreStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScorePoints entity, int offset) {
        // Refreshes an existing object in place, overwriting all six fields, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGradeID(cursor.getInt(offset + 1));
        entity.setGradeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentID(cursor.getInt(offset + 3));
        entity.setScoreType(cursor.getInt(offset + 4));
        entity.setScoreStatus(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScorePoints entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY, so the entity now has a key and
        // hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScorePoints entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ScorePoints entity) {
        // False means the entity was never inserted or its id was cleared. A null entity throws
        // here, unlike in getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }    
    
}
