package materialdao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MaterialDao, bound to the database that builds it.
 */
public final class MaterialDao_Impl implements MaterialDao {
    private final RoomDatabase __db;

    public MaterialDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * The DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
