/*
 * TimerTask whose run calls execute and catches every Throwable, so one failing task does not end
 * the Timer thread.
 */
package chat.log;

import java.util.TimerTask;

import com.bradavia.exception.FrameworkException;

public abstract class SafeTimerTask extends TimerTask {

	@Override
	public final void run() {
		try {
			execute();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public abstract void execute() throws FrameworkException;
}
