/*
 * Full-width popup that lists image folders in a RecyclerView and animates the list in and out.
 * The constructor sizes the window and wires the adapter and divider decoration. Because of the
 * casts, the Context passed in must be an Activity. Callers set the selection listener and the
 * folder list through addFolder and setFolders, which pass straight to the adapter. dismiss()
 * plays a slide-down animation and leaves the real close to FolderDismissListener, which resets
 * dismissing and calls superDismiss.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.FolderSelectedListener;
import com.cydetro.chat.adapter.ImageFolderAdapter;
import com.cydetro.chat.util.DensityUtils;

import java.lang.reflect.Method;
import java.util.List;

public final class FolderPopupWindow extends PopupWindow
{
	Context context;
	/**
	 * True while the exit animation runs, so further dismiss calls during that time do nothing.
	 */
	boolean dismissing = false;
	private RecyclerView folderList;
	private View contentView;
	private ImageFolderAdapter folderAdapter;

	public FolderPopupWindow(Context context)
	{
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.item_iamge_selector_folder, null);
		setContentView(contentView);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		setWidth(metrics.widthPixels);
		DisplayMetrics dwidth = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dwidth);
		// Height is the screen height minus the status bar and a further 96dp. For example, with a
		// 63px status bar at 3x density, 1920 - 63 - 288 = 1569 px.
		setHeight(dwidth.heightPixels - DensityUtils.getStatusBarHeight(context) - DensityUtils.dpToPx(context, 96.0F));
		// Lets touches outside the popup reach the window below it.
		try
		{
			Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]
			{ Boolean.TYPE });
			method.setAccessible(true);
			method.invoke(this, new Object[]
			{ Boolean.valueOf(false) });
		}
		catch (Exception e)
		{
			// A failed reflective call only logs, and construction carries on with the remaining
			// setup.
			e.printStackTrace();
		}
		setAnimationStyle(R.style.WindowStyle);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Alpha 153 of 255, about 60%, gives a semi-transparent black background that dims the
		// area behind the list.
		setBackgroundDrawable(new ColorDrawable(Color.argb(153, 0, 0, 0)));
		folderAdapter = new ImageFolderAdapter(this.context);
		folderList = (RecyclerView) contentView.findViewById(R.id.folder_list);
		folderList.addItemDecoration(new FolderDividerDecoration(this));
		folderList.setLayoutManager(new LinearLayoutManager(context));
		folderList.setAdapter(folderAdapter);
	}

	public final void addFolder(FolderSelectedListener folderListener)
	{
		folderAdapter.setOnFolderSelectedListener(folderListener);
	}

	public final void setFolders(List folders)
	{
		folderAdapter.setFolders(folders);
	}

	@Override
	public final void dismiss()
	{
		if (!this.dismissing)
		{
			this.dismissing = true;
			Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.down_out);
			folderList.startAnimation(animation);
			dismiss();
			// The window itself is dismissed once the exit animation ends.
			animation.setAnimationListener(new FolderDismissListener(this));
		}
	}

	@Override
	public final void showAsDropDown(View view)
	{
		// The window is shown first so the list is on screen when the slide-up animation starts.
		super.showAsDropDown(view);
		Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.up_in);
		folderList.startAnimation(animation);
	}

	void superDismiss()
	{
		// Gives FolderDismissListener access to PopupWindow.dismiss, bypassing the animated
		// override.
		super.dismiss();
	}
}
