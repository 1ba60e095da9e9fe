/*
 * Base for the app's fragments. The constructor stores the application, host activity and context
 * and reads display metrics from the activity. onCreateView runs initView, initData and
 * initListener in that order and returns rootView, and onDestroy cancels every registered
 * AsyncTask.
 */
package com.cydetro.chat;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义Fragment类
 */
public abstract class BaseFragment extends Fragment {

	protected int screenHeight;

	protected float density;

	protected int screenWidth;

	protected BaseApplication app;

	protected Activity activity;

	public Context context;

	public final View findView(int id) {
		// Works only after a subclass has set rootView, normally in initView.
		return this.rootView.findViewById(id);
	}

	protected List tasks = new ArrayList();

	public BaseFragment(BaseApplication app, Activity activity, Context context) {
		this.app = app;
		this.activity = activity;
		this.context = context;

		DisplayMetrics dm = new DisplayMetrics();
		// activity must be non-null, because its window manager is read during construction.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		this.density = dm.density;
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initListener();

	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must set rootView, since that is what gets returned; the inflater and container
		// are not used.
		initView();
		initData();
		initListener();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// 注销当前页面的请求
		Iterator it = tasks.iterator();
		while (it.hasNext()) {
			AsyncTask task = (AsyncTask) it.next();
			// Null entries are skipped; cancel(true) also interrupts a running task's thread.
			if ((task != null) && (!task.isCancelled()))
				task.cancel(true);
		}
		tasks.clear();
		super.onDestroy();
	}
}
