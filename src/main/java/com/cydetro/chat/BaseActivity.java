/*
 * Base for the app's activities. On creation it caches the application object and the display's
 * width, height and density. On destruction it cancels every AsyncTask that subclasses added to
 * tasks, and subclasses supply initData and initView.
 */
package com.cydetro.chat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cydetro.chat.view.HandyTextView;
import com.bradavia.data.ParamMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定以Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    public BaseApplication app;

    public ParamMap loader;

    /**
     * 屏幕高度
     */
    protected int screenHeight;

    /**
     * 屏幕宽度
     */
    protected int screenWidth;

    /**
     * 屏幕密度
     */
    protected float density;

    /**
     * 异步任务集合
     */
    protected List tasks = new ArrayList();

    /**
     * 结束
     */
    protected final void finishActivity() {
        // Calls the framework finish directly, skipping any finish override in a subclass.
        super.finish();
    }

    /**
     * 初始化数据，不带参数
     */
    protected abstract void initData();

    /**
     * 初始化当前存在的View
     */
    protected abstract void initView();

    /**
     * 显示自定义Toast
     */
    protected final void showToast(String msg) {
        // The common_toast layout must contain a HandyTextView with id toast_text, or the cast
        // below fails.
        View toastView = LayoutInflater.from(this).inflate(
                R.layout.common_toast, null);
        HandyTextView textView = (HandyTextView) toastView
                .findViewById(R.id.toast_text);
        textView.setText(msg);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores nothing,
        // fragments included, from the saved state.
        super.onCreate(null);
        app = (BaseApplication) getApplication();
        // 获得手机屏高度、宽度
        DisplayMetrics dm = new DisplayMetrics();
        // Width and height are in physical pixels; density is the scale factor from dp to pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.density = dm.density;
    }

    /**
     * 销毁当前Activity
     */
    @Override
    protected void onDestroy() {
        // 注销当前页面的请求
        Iterator it = tasks.iterator();
        while (it.hasNext()) {
            AsyncTask task = (AsyncTask) it.next();
            // Null entries are skipped; cancel(true) also interrupts a running task's thread.
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
        // Clearing releases the task references before the activity is torn down.
        tasks.clear();
        super.onDestroy();
    }

}
