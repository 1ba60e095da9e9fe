/*
 * Keeps a registry of live activities, grouped by class name and keyed by identity hash code, and
 * fills it from the application lifecycle callbacks. Launches made through startTrackedActivity or
 * startTrackedActivityForResult write the source activity into the intent and are throttled. A
 * launch marks that activity as pending until its next resume, and while it is pending further
 * launches go through the interceptor, or are dropped if no interceptor is set. The class also
 * tracks the resumed activity and can finish activities by class, all except some classes, or all
 * at once. The constructor publishes itself as the static instance, so getInstance returns null
 * until one has been built.
 */
package com.cydetro.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import chat.log.Logger;

import com.cydetro.chat.database.ChatSessionManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 活动跟踪器　缓存当前Activity
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Outer key is the activity's class name; each value maps a boxed identity hash code to the
     * live activity instance.
     */
    private HashMap activitiesByClass;
    /**
     * Per-activity launch marker: holds the last intent launched from it, or null once it has
     * resumed; an absent key and a null value both mean no launch is pending.
     */
    private HashMap intentbyActivity;
    private ResumeListener resumeListener;
    private ActivityInterceptor interceptor;
    /**
     * The most recently resumed activity, cleared again when that same activity stops.
     */
    private Activity currentActivity;
    private ChatSessionManager sessionManager;
    private static ActivityTracker instance;
    private static final String logTag = ActivityTracker.class.getSimpleName();

    public ActivityTracker() {
        intentbyActivity  = new HashMap();
        activitiesByClass = new HashMap();
        currentActivity   = null;
        sessionManager    = ChatSessionManager.getInstance2();
        // Each construction overwrites the static instance, so the newest tracker is the one
        // getInstance returns.
        instance          = this;
    }

    /**
     * 返回当前实例
     * @return
     */
    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * 记录来源Activity；已有待处理的Intent时由拦截器决定是否启动
     */
    private boolean shouldLaunch(Activity activity, Intent intent) {
        // Uses the same per-activity lock as onActivityDestroyed and onActivityResumed, so their
        // updates to this activity's marker cannot interleave with the check below.
        synchronized (activity) {
            // The source is written before the decision, so even a suppressed intent carries it;
            // getActivityFromIntent reads these two extras back.
            intent.putExtra("MISS_FROM_ACTIVITY_HASHCODE", activity.hashCode());
            intent.putExtra("MISS_FROM_ACTIVITY_CLASS", activity.getClass().getName());
            boolean shouldday      = true;
            Intent curintent       = (Intent) intentbyActivity.get(activity);
            // No pending launch (never launched, or resumed since): record this intent and allow
            // the launch.
            if (curintent == null) {
                intentbyActivity.put(activity, intent);
                shouldday          = true;
            } else if (interceptor != null) {
                boolean bool       = false;
                try {
                    bool           = interceptor.intercept(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                    String s       = "Activity " + "abandon call failed, " + t.getMessage() + " for activity " + activity + " and intent " + intent;
                    Logger.error(logTag, s);
                    bool           = true;
                }
                shouldday          = !bool;
            } else {
                // With no interceptor, every repeat launch before the next resume is dropped.
                shouldday          = false;
            }
            return shouldday;
        }
    }

    /**
     * 返回启动该Intent的Activity
     * @return
     */
    public final Activity getActivityFromIntent(Intent intent) {
        Activity activity    = null;
        // Zero is the default for a missing extra, so a written hash code of 0 is treated as
        // having no source.
        int intExtra         = intent.getIntExtra("MISS_FROM_ACTIVITY_HASHCODE", 0);
        if (intExtra != 0) {
            String  actname  = intent.getStringExtra("MISS_FROM_ACTIVITY_CLASS");
            if (actname != null) {
                HashMap curmap   = getActivitiesByClass(actname);
                if (curmap != null && !curmap.isEmpty()) {
                    // The int is boxed to match the keys stored by onActivityCreated; the result
                    // is null if the source has since been destroyed.
                    activity = (Activity) curmap.get(intExtra);
                }
            }
        }
        return activity;
    }

    /**
     * Returns the live instances of the named class, or null if none of that class was ever
     * created; the map can be empty once all of them have been destroyed.
     */
    public final HashMap getActivitiesByClass(String clzName) {
        return (HashMap) activitiesByClass.get(clzName);
    }

    public final void startTrackedActivity(Activity activity, Intent intent) {
        if (shouldLaunch(activity, intent)) {
            activity.startActivity(intent);
        }
    }

    public final void startTrackedActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (shouldLaunch(activity, intent)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public final void setInterceptor(ActivityInterceptor i) {
        interceptor = i;
    }

    public final void setResumeListener(ResumeListener listener) {
        resumeListener  = listener;
    }

    public final void finishActivitiesOfClass(Class clz) {
        HashMap curmap  = (HashMap) activitiesByClass.get(clz.getName());
        if (curmap != null) {
            Iterator iter = curmap.values().iterator();
            while (iter.hasNext()) {
                ((Activity) iter.next()).finish();
            }
        }
    }

    public final void finishOtherActivitiesOfClass(Class clz, Integer code) {
        HashMap curmap = (HashMap) activitiesByClass.get(clz.getName());
        if (curmap != null) {
            Iterator iter = curmap.values().iterator();
            while (iter.hasNext()) {
                Activity activity  = (Activity) iter.next();
                // code is unboxed here, so it must not be null; only the instance whose hash code
                // equals it stays open.
                if (activity.hashCode() != code) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Names are matched against fully qualified class names: passing MainActivity.class.getName()
     * keeps every MainActivity and finishes all other tracked activities.
     */
    public final void finishActivitiesExcept(String... str) {
        List strarray = Arrays.asList(str);
        Iterator iterator = activitiesByClass.keySet().iterator();
        while (iterator.hasNext()) {
            String name        = (String) iterator.next();
            if (!strarray.contains(name)) {
                Iterator iter1 = ((HashMap) activitiesByClass.get(name)).values().iterator();
                while (iter1.hasNext()) {
                    ((Activity) iter1.next()).finish();
                }
            }
        }
    }

    public final Activity getCurrentActivity() {
        return currentActivity;
    }

    public final void finishAllActivities() {
        Iterator iterator = activitiesByClass.keySet().iterator();
        while (iterator.hasNext()) {
            Iterator iter2 = ((HashMap) activitiesByClass.get((String) iterator.next())).values().iterator();
            while (iter2.hasNext()) {
                ((Activity) iter2.next()).finish();
            }
        }
    }


    /**
     * activity启动++
     * @param activity
     * @param bundle
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String s = "Activity";
        Log.e(s, activity.getLocalClassName());
        HashMap hashMap = getActivitiesByClass(activity.getClass().getName());
        if (hashMap == null) {
            hashMap = new HashMap();
            activitiesByClass.put(activity.getClass().getName(), hashMap);
        }
        // Keyed by identity hash code so several instances of one class are tracked side by side.
        hashMap.put(activity.hashCode(), activity);
    }

    /**
     * 删除activity启动--
     * @param  activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        HashMap hashMap = getActivitiesByClass(activity.getClass().getName());
        if (hashMap != null) {
            // Removal must use the same boxed hash code that onActivityCreated inserted.
            Integer activityhashCode = activity.hashCode();
            hashMap.remove(activityhashCode);
        }
        synchronized (activity) {
            // Dropping the marker stops the map from keeping a reference to the destroyed
            // activity.
            intentbyActivity.remove(activity);
        }
    }

    /**
     * Activity Paused
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Activity Resumed
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (resumeListener != null) {
           // The listener runs on every resume, before currentActivity is updated.
           resumeListener.onResumed();
        }
        currentActivity  = activity;
        synchronized (activity) {
            // Storing null clears the pending launch, so the next tracked launch from this
            // activity is allowed again.
            intentbyActivity.put(activity, null);
        }
    }

    /**
     * Activity SaveInstanceState
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Activity Started
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Activity Stoped
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // Compared by equality because the next activity is normally resumed before the previous
        // one stops; clearing unconditionally would drop the new current activity.
        if (currentActivity != null && currentActivity.equals(activity)) {
            currentActivity = null;
        }
    }
}
