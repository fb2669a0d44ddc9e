package migrations;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import delegate.OpenHelperDelegate;

import java.util.HashSet;
import java.util.Set;

/**
 * Moves cgallery-db from startVersion to the next version. Each step brings the tables to the
 * current schema: missing tables are created and missing columns are added with their defaults,
 * so the rows already indexed (and their favourite, private and recycled flags) are kept.
 */
public final class DatabaseMigration extends Migration {

    public DatabaseMigration(int startVersion) {
        super(startVersion, startVersion + 1);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        for (int i = 0; i < OpenHelperDelegate.TABLES.length; i++) {
            String table = OpenHelperDelegate.TABLES[i];
            String create = OpenHelperDelegate.CREATE_TABLES[i];
            Set<String> existing = columns(db, table);
            if (existing.isEmpty()) {
                db.execSQL(create);
                continue;
            }
            // The column definitions are the comma-separated parts between the first "(" and
            // ", PRIMARY KEY".
            String body = create.substring(create.indexOf('(') + 1, create.lastIndexOf(", PRIMARY KEY"));
            for (String definition : body.split(", ")) {
                String name = definition.substring(1, definition.indexOf('`', 1));
                if (!existing.contains(name)) {
                    String type = definition.substring(definition.indexOf('`', 1) + 1).trim();
                    String add = type.endsWith("NOT NULL") ? " DEFAULT 0" : "";
                    db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + name + "` " + type + add);
                }
            }
        }
    }

    private static Set<String> columns(SupportSQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
        try {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
