package chat.locator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chat.dao.DaoRegistry;
import chat.dao.DbHelper;
import chat.log.Logger;
import chat.storage.StorageInitState;
import com.bradavia.exception.FrameworkException;

/**
 * Hands out one instance per registered service class (the stores and caches in config), created
 * on first use, and opens the database of a namespace ("visitor" or a user id). Opening another namespace
 * drops every cached service, so none keeps rows of the previous database.
 */
public final class ServiceLocator extends StorageInitState {
	private static final String TAG = ServiceLocator.class.getSimpleName();

	private static final ServiceLocator instance = new ServiceLocator();

	private final Set registered = new HashSet();

	private ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return instance;
	}

	/**
	 * Callers reach the locator's requireDao through this.
	 */
	public static ServiceLocator getDaoInitializer() {
		return instance;
	}

	/**
	 * Opens the namespace's database. With asyncUpgrade an upgrade runs on the pending thread and
	 * waiters on lock are told when it ends.
	 */
	public final void init(String namespace, boolean asyncUpgrade) {
		synchronized (lock) {
			this.asyncUpgrade = asyncUpgrade;
			Logger.info(TAG, "open storage " + namespace);
			DbHelper helper = new DbHelper(namespace);
			DaoRegistry.getInstance().setDbHelper(helper);
			services.clear();
		}
	}

	public final void openUserStorage(String userId, boolean asyncUpgrade) {
		init(userId, asyncUpgrade);
	}

	public final void put(String namespace, boolean asyncUpgrade) {
		init(namespace, asyncUpgrade);
	}

	/**
	 * Makes the classes known as services; each is created on its first lookup.
	 */
	public final void register(List classes) {
		synchronized (lock) {
			registered.addAll(classes);
		}
	}

	/**
	 * The instance of clz, created and prepared on first use. Only registered classes are served.
	 */
	public final <T> T get(Class<T> clz) {
		synchronized (lock) {
			Object service = services.get(clz);
			if (service == null) {
				if (!registered.contains(clz)) {
					throw new IllegalArgumentException("Service " + clz + " is not registered");
				}
				try {
					service = clz.newInstance();
					if (service instanceof DaoInitializer) {
						((DaoInitializer) service).prepare();
					}
				} catch (InstantiationException e) {
					throw new IllegalStateException("Service " + clz + " can not be created", e);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Service " + clz + " can not be created", e);
				} catch (FrameworkException e) {
					throw new IllegalStateException("Service " + clz + " can not be prepared", e);
				}
				services.put(clz, service);
			}
			return (T) service;
		}
	}

	public final <T> T getService(Class<T> clz) {
		return get(clz);
	}

	public final <T> T requireDao(Class<T> clz) {
		return get(clz);
	}

	public final <T> T load(Class<T> clz) {
		return get(clz);
	}

	/**
	 * Drops the cached instance, so the next lookup builds a fresh one.
	 */
	public final void invalidate(Class clz) {
		synchronized (lock) {
			services.remove(clz);
		}
	}

	public final void clearCache(Class clz) {
		invalidate(clz);
	}
}
