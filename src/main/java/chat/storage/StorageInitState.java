package chat.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * What the splash waits on while storage opens. pending holds the database upgrade thread, set and
 * cleared under lock; lock is notified when the upgrade ends.
 */
public class StorageInitState {
	// Cached services, by class; also the lock the upgrade hand-shake uses.
	public final Map services = new HashMap();

	public final Object lock = services;

	public volatile Thread pending;

	// Run database upgrades on their own thread.
	public boolean asyncUpgrade;
}
