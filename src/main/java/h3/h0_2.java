package h3;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The app's cursor helpers for its Room queries.
 */
public final class h0_2 {
    private h0_2() {
    }

    /** The index of the named column; throws when the cursor has no such column. */
    public static int g(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
