/*
 * Stand-in for GreenDaoUpgradeHelper's com.github.yuweiguocn.library.greendao.MigrationHelper
 * (io.github.yuweiguocn:GreenDaoUpgradeHelper, not served by any registry), built on greenDAO 3.2.2.
 * Not the library itself: only the members the app calls.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Keeps the rows of the given DAOs' tables across a schema change: copies each existing table into a
     * temporary one, lets the listener drop and re-create all tables, then copies back the columns the old
     * and the new table have in common.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                String tempTable = quote(config.tablename + TEMP_SUFFIX);
                db.execSQL("DROP TABLE IF EXISTS " + tempTable);
                db.execSQL("CREATE TEMPORARY TABLE " + tempTable + " AS SELECT * FROM " + quote(config.tablename));
                saved.add(config);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : saved) {
            String tempTable = quote(config.tablename + TEMP_SUFFIX);
            List<String> oldColumns;
            Cursor cursor = db.rawQuery("SELECT * FROM " + tempTable + " LIMIT 0", null);
            try {
                oldColumns = Arrays.asList(cursor.getColumnNames());
            } finally {
                cursor.close();
            }
            StringBuilder columns = new StringBuilder();
            for (Property property : config.properties) {
                if (oldColumns.contains(property.columnName)) {
                    if (columns.length() > 0) {
                        columns.append(',');
                    }
                    columns.append(quote(property.columnName));
                }
            }
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + columns + ") SELECT " + columns
                        + " FROM " + tempTable);
            }
            db.execSQL("DROP TABLE " + tempTable);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** An SQL identifier in double quotes. */
    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
