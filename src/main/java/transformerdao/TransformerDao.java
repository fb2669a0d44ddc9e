package transformerdao;

import androidx.room.Dao;

/**
 * Access object of TransformerDB over the TransformerRecord table. No code calls a query yet.
 */
@Dao
public interface TransformerDao {
}
