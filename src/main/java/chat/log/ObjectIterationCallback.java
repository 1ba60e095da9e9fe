package chat.log;

public interface ObjectIterationCallback {
	/**
	 * Called once per object; the iterating code decides what the returned boolean means.
	 */
	boolean iterate(Object object);
}
