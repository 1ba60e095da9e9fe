/*
 * Sets up the process at startup: it registers the activity tracker, initialises storage, location
 * and notification helpers, applies the locale, loads the emoji tables and configures the shared
 * image loader. It then asks the user module whether login is needed and picks a data namespace,
 * either "visitor" or the user's id. It prepares the database and the service locator for that
 * namespace before installing the relogin hook and filter on the command center. It also serves
 * asset bitmaps through a soft-reference cache and, when a configuration change alters the locale,
 * finishes every tracked activity.
 */
package com.cydetro.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import chat.application.TalentApplication;
import chat.dao.DbHelper;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.chat.session.ReloginChecker;
import com.cydetro.chat.session.ReloginFilter;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.LocationHelper;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.yixia.a.n;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import app.push.PushRegistry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 全局Application
 */
public class BaseApplication extends TalentApplication {

    private Context appContext;

    public  Map        photoMap;
    /**
     * 原图片缓存
     */
    public  Map        bitmapCache;
    public  Map        sessionMap;
    public  Map        configMap;
    private Bitmap     defaultHeader = null;
    private static final String TAG       = BaseApplication.class.getSimpleName();
    /**
     * Filled in onCreate. allEmojiNames lists the numbered emoji names and then the zemoji names,
     * while emojiNames and zemojiNames each hold one group. emojiResIds maps each name to its
     * drawable id, or 0 when the drawable is missing.
     */
    public static List          allEmojiNames = new ArrayList();
    public static List          emojiNames = new ArrayList();
    public static List          zemojiNames = new ArrayList();
    public static Map           emojiResIds = new HashMap();
    /**
     * Maps the keys read from emotion.txt to their paired values; keys "1" to "60" are looked up
     * to name the numbered emoji.
     */
    public static Map           emojiMap = new HashMap();

    /**
     * Shared session manager whose connected flag and retry counters are changed by onCreate and
     * SessionResetListener.
     */
    ChatSessionManager unreadCounter;

    public BaseApplication() {
        unreadCounter = ChatSessionManager.getInstance2();
        photoMap      = new HashMap();
        bitmapCache   = new HashMap();
        sessionMap    = new HashMap();
        configMap     = new HashMap();
        appContext    = this;
    }

    public final Bitmap getOriginalBitmap(String fileName) {

        // Entries are SoftReferences, so the bitmap may be gone while the key remains; a cleared
        // or recycled entry is dropped and reloaded below.
        boolean  cached  = bitmapCache.containsKey(fileName);
        Bitmap b      = null;
        if (cached) {
            Reference softReference   = (Reference)bitmapCache.get(fileName);
            Bitmap cachedBitmap = (Bitmap) softReference.get();
            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                //取出来的bitmap已经被回收，移除此过期cache
                bitmapCache.remove(fileName);
            } else {
                //return bitmap
                b  = cachedBitmap;
                return b;
            }
        }

        InputStream inputStream   = null;
        try {
            // Reads from the assets folder photo/original/; for example "a.png" opens
            // photo/original/a.png.
            inputStream  = getAssets().open("photo/original/" + fileName);
            b    = BitmapFactory.decodeStream(inputStream);
            if (b != null) {
                bitmapCache.put(fileName, new SoftReference(b));
                return b;
            }

            // A failed decode is routed into the catch, so a missing file, a decode failure and
            // any other exception all return null, and nothing is cached.
            throw new FileNotFoundException(fileName + "is not find");
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on every path, including the early return after caching.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * 重新设置语言环境
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.error("onConfigurationChanged", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Activities are finished only when applying the locale reports a change; this relies on
        // onCreate having built the tracker.
        if (AppUtils.applyLocale(this)) {
            ActivityTracker.getInstance().finishAllActivities();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getApplicationContext();
        // The tracker is created and registered first so it sees every activity; its constructor
        // also sets the static instance read further down.
        ActivityTracker tracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(tracker);
        // The helpers are initialised before RuntimeStorage.getInstance is read.
        RuntimeStorage.init(appContext);
        LocationHelper.init(appContext);
        NotificationCenter.init(appContext);
        RuntimeStorage storage   = RuntimeStorage.getInstance();
        AppUtils.applyLocale(this);
        // Language sync runs only for an account user, after the locale has been applied.
        if (storage != null && storage.isAccountUser())
            AppUtils.checkAndSyncLanguage(this);
        String cpu       = Build.CPU_ABI;
        if (cpu != null) {
            // These two calls are made only on the armeabi-v7a ABI. Any other ABI, a null ABI, or
            // any Throwable from the calls sets connected to false.
            if (cpu.equals("armeabi-v7a")) {
                try {
                    com.yixia.a.b.c_2.a();
                    n.a(this);
                }
                catch (Throwable object) {
                    unreadCounter.connected = false;
                }
            } else {
                unreadCounter.connected = false;
            }
        } else {
            unreadCounter.connected = false;
        }

        CommandCenter center    = CommandCenter.getInstance();
        PushRegistry.getInstance();
        SessionResetListener listener = new SessionResetListener(this);
        // Re-read from the static instance, which is the tracker built above.
        tracker = ActivityTracker.getInstance();
        tracker.setResumeListener(listener);
        tracker.setInterceptor(new EmailActivityInterceptor(this));
        defaultHeader    = BitmapFactory.decodeResource(getResources(), R.drawable.ic_common_def_header);
        try {
            //加载表情
            InputStream stream = getAssets().open("emotion.txt");
            // emotion.txt is read as whitespace-separated key/value token pairs, so it must hold
            // an even number of tokens.
            Scanner scanner  = new Scanner(stream);
            while (scanner.hasNext()) {
                BaseApplication.emojiMap.put(scanner.next(), scanner.next());
            }
            scanner.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Keys 1 to 60 pair each emotion.txt value with drawables em1 to em60; a missing key adds
        // a null name.
        for (int i = 1; i <= 60; i++) {
            String value = (String) BaseApplication.emojiMap.get(Integer.toString(i));
            int resId    = getResources().getIdentifier("em" + i, "drawable", getPackageName());
            BaseApplication.allEmojiNames.add(value);
            BaseApplication.emojiNames.add(value);
            BaseApplication.emojiResIds.put(value, resId);
        }

        // The bound is exclusive, so 58 names from [zemoji1] to [zemoji58] are added, with
        // drawables zemoji_e1 to zemoji_e58; allEmojiNames ends with 60 + 58 = 118 entries.
        for (int i = 1; i < 59; i++) {
            String value = "[zemoji" + i + "]";
            int resId    = getResources().getIdentifier("zemoji_e" + i, "drawable", getPackageName());
            BaseApplication.allEmojiNames.add(value);
            BaseApplication.zemojiNames.add(value);
            BaseApplication.emojiResIds.put(value, resId);
        }

        // Thread priority is NORM_PRIORITY - 2, which is 3. The disk cache holds at most 50 * 1024
        // * 1024 = 52,428,800 bytes and 100 files, named by MD5 hash, and LIFO order serves the
        // newest request first.
        ImageLoaderConfiguration configuration   = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
        // The result value is a Boolean: true selects the shared visitor namespace, false the
        // logged-in user's id.
        CommandResult result                                           = center.dispatch(new Command("IUserModule", "needLogin"));
        if (result.getCode() == CommandResultType.SUCCESS) {
            String namespace;
            if (((Boolean) result.getValue()).booleanValue())
                namespace = "visitor";
            else {
                namespace = storage.getUser().getId();
            }
            // A stored string under the namespace triggers writing the saved int version into that
            // namespace's database, before the service locator is initialised for it.
            String factoryName = storage.getStringPref(namespace);
            if (factoryName != null) {
                Logger.error("StorageFactory", factoryName);
                int version     = storage.getIntPref(namespace);
                DbHelper sqlite = new DbHelper(namespace);
                sqlite.getWritableDatabase().setVersion(version);
                sqlite.close();
            }

            ServiceLocator.getInstance().init(namespace, true);
            // The saved token is requested only when none is stored; a FAILED result is logged and
            // falls through to the default break, and other results are ignored.
            if (storage.getDeviceToken() == null) {
                Command cmd      = new Command("IUserModule", "getSavedDeviceToken");
                CommandResult resultss      = CommandCenter.getInstance().dispatch(cmd);
                switch (resultss.getCode()) {
                    case CommandResultType.FAILED:
                        Logger.error(TAG, "getSavedDeviceToken failed" + resultss.getError());
                    default:
                        break;

                }
            }

        }

        // Installed only after the startup dispatches above, so those calls run without the
        // relogin hook and filter.
        center.setBeforeHook(new ReloginChecker());
        center.setInterceptor(new ReloginFilter());

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("BaseApplication", "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("BaseApplication", "onTerminate");
    }
}
