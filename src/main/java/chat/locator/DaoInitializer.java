/*
 * Looks up Dao instances through DaoRegistry and turns the registry's null result into a
 * FrameworkException with code 434, so callers receive either a usable Dao or an exception.
 */
package chat.locator;

import chat.dao.Dao;
import chat.dao.DaoRegistry;
import com.bradavia.exception.FrameworkException;

public class DaoInitializer {
	public void prepare() throws FrameworkException {

	}

	public static Dao requireDao(Class clz) throws FrameworkException {
		Dao ret = DaoRegistry.getInstance().getDao(clz);
		if (ret == null)
			throw new FrameworkException(434, "DAO " + clz + " can not be initialized");

		return ret;
	}

	public static Dao getDao(Class clz) throws FrameworkException {
		return requireDao(clz);
	}
}
