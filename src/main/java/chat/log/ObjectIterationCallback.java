/*
 * Generic callback that takes one object and returns a boolean.
 */
package chat.log;

public interface ObjectIterationCallback<T> {
	boolean iterate(T object);
}
