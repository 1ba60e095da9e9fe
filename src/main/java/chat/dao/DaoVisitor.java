/*
 * Callback taking one DaoEntity and returning a boolean result.
 */
package chat.dao;

public interface DaoVisitor {
	boolean iterator(DaoEntity entity);
}
