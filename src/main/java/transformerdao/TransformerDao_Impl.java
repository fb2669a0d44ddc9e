package transformerdao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TransformerDao, bound to the database that builds it.
 */
public final class TransformerDao_Impl implements TransformerDao {
    private final RoomDatabase __db;

    public TransformerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * The DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
