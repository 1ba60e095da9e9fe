/*
 * Waits for storage setup to finish, then leaves the splash screen once it has been visible for at
 * least two seconds. It blocks on the shared lock until state.pending becomes null, so other code
 * must notify that lock.
 */
package com.cydetro.chat.activity;

import chat.log.Logger;
import chat.log.TimerScheduler;
import chat.storage.StorageInitState;

final class SplashInitRunnable implements Runnable {
    final SplashActivity activity;
    final Object lock;
    final StorageInitState state;

    SplashInitRunnable(SplashActivity activity, Object lock, StorageInitState state) {
        this.activity = activity;
        this.lock = lock;
        this.state = state;
    }

    @Override
    public final void run() {
        synchronized (this.lock) {
            // Waits on the lock until storage init is no longer pending.
            while (this.state.pending != null) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logger.error("StorageFactory", "init");
            final SplashActivity splashActivity = activity;
            // This is the time since startTime. At 500 ms, the task below waits another 1500 ms;
            // above 2000 ms, the main activity starts at once.
            float currentTime = System.currentTimeMillis() - splashActivity.startTime;
            // Keep the splash screen visible for at least two seconds
            if (currentTime > 2000) {
                splashActivity.startMainActivity();
            } else {
                TimerScheduler.schedule(new SplashDelayTask(splashActivity), (int) (2000 - currentTime));
            }
        }
    }
}
