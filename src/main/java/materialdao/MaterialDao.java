package materialdao;

import androidx.room.Dao;

/**
 * Access object of MaterialDatabase over the MaterialGroup and MaterialModel tables. No code calls
 * a query yet.
 */
@Dao
public interface MaterialDao {
}
