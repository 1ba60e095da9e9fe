package chat.dao;

import com.bradavia.exception.FrameworkException;

/**
 * A table bound to one DbHelper. DaoRegistry sets the helper, then prepares the table once.
 */
public interface Dao {
	void setDbHelper(DbHelper helper);

	void prepare() throws FrameworkException;
}
