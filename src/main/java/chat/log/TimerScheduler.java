/*
 * Schedules TimerTasks on one static Timer shared by all callers, so every task runs on the same
 * background thread, one at a time. Scheduling errors are logged rather than thrown.
 */
package chat.log;

import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler {
	private static final String TAG = TimerScheduler.class.getSimpleName();

	private static Timer timer = new Timer();

	/**
	 * 延迟执行一次
	 * @param task
	 * @param delay
	 */
	public static void schedule(TimerTask task, long delay) {
		try {
			// Fails if the task was already scheduled or cancelled, or if delay is negative.
			timer.schedule(task, delay);
		} catch (Exception e) {
			Logger.error(TAG, "Schedule TimerTask " + task + " failed, " + e.getMessage());
		}
	}

	/**
	 * 立即开始循环执行，间隔为period
	 * @param task
	 * @param period
	 */
	public static void scheduleRepeating(TimerTask task, long period) {
		try {
			// Fixed-delay repetition starting now; a period of zero or less is rejected.
			timer.schedule(task, 0, period);
		} catch (Exception e) {
			Logger.error(TAG, "Schedule TimerTask " + task + " failed, " + e.getMessage());
		}
	}
}
