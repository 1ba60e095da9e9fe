package chat.application;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import chat.format.TemplateResources;
import chat.log.TaskHandler;

/**
 * Application base: runs tasks on the main thread through one TaskQueueHandler, and gives the
 * resource formatter (TemplateResources) its context.
 */
public class TalentApplication extends Application {
    public static final String TAG = TalentApplication.class.getSimpleName();

    private static TaskQueueHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        TemplateResources resources = TemplateResources.getInstance();
        if (resources != null) {
            resources.setContext(this);
        }
    }

    private static synchronized TaskQueueHandler getHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new TaskQueueHandler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Queues the task on the main thread.
     */
    public static void post(TaskHandler task) {
        post(task, false);
    }

    /**
     * With wait, returns only after the task ran; on the main thread itself the task runs at once.
     */
    public static void post(TaskHandler task, boolean wait) {
        TaskQueueHandler queue = getHandler();
        MessageTask messageTask = new MessageTask(task);
        Message msg = queue.obtainMessage(0, messageTask);
        if (!wait) {
            queue.sendMessage(msg);
        } else if (Looper.myLooper() == queue.getLooper()) {
            queue.handleMessage(msg);
        } else {
            synchronized (messageTask) {
                queue.sendMessage(msg);
                while (!messageTask.finished) {
                    try {
                        messageTask.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Queues the task on the main thread after delay ms.
     */
    public static void postDelayed(TaskHandler task, long delay) {
        TaskQueueHandler queue = getHandler();
        queue.sendMessageDelayed(queue.obtainMessage(0, new MessageTask(task)), delay);
    }

    public static void runOnUiThread(TaskHandler task) {
        post(task);
    }

    public static void runOnMainThread(TaskHandler task) {
        post(task);
    }

    public static void postToMainThread(TaskHandler task) {
        post(task);
    }

    public static void runTaskOnMain(TaskHandler task) {
        post(task);
    }

    public static void runTask(TaskHandler task) {
        post(task);
    }

    public static void execute(TaskHandler task) {
        post(task);
    }

    public static void addRefreshCallback(TaskHandler task) {
        post(task);
    }
}
