/*
 * Robolectric test that a worker thread calling TalentApplication.post with true waits until the
 * main looper has run the task, and is let go even though the task throws.
 */
package chat.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalentApplicationTest {

    @Test
    public void waitingPostReturnsOnceTheMainThreadRanTheTaskEvenWhenItThrows() throws Exception {
        final List<String> ran = new ArrayList<String>();
        Thread worker = new Thread(() -> TalentApplication.post(() -> {
            ran.add(Thread.currentThread().getName());
            throw new IOException("task failed");
        }, true));
        worker.start();
        // The main looper is paused under Robolectric, so it is idled by hand, with 10 ms joins,
        // for up to 500 rounds (about 5 s) until the worker ends.
        for (int i = 0; i < 500 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        assertEquals(false, worker.isAlive());
        // The task must have run on the main looper's thread, not on the worker.
        assertEquals(Looper.getMainLooper().getThread().getName(), ran.get(0));
    }
}
