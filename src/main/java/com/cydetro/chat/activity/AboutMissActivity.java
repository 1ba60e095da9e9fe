/*
 * Shows the app's version name and lets the user ask the server whether a newer build exists.
 * onCreate fills the view fields in initView, wires the listeners in initData, and then writes the
 * version label. A tap on the check-update row shows a loading overlay and sends an asynchronous
 * "checkVersion" command. AboutMissResultListener receives that command's result; the top bar's
 * left icon is handled by AboutMissFinishListener.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

public class AboutMissActivity extends SlidingActivity implements View.OnClickListener{
	
	private Context context;
	private TextView versionText;
	private TouchEventRelativeLayout checkUpdateLayout;
	private TouchEventRelativeLayout rateMissLayout;
	public TopBarView topBar;
	RelativeLayout rootLayout;

	/**
	 * The activity is its own Context, so the field can be set at construction, before onCreate
	 * runs.
	 */
	public AboutMissActivity() {
		context = this;
	}
	
	@Override
	protected final void initView() {
		versionText = (TextView) findViewById(R.id.aboutmiss_logo_layout_versioncode);
		checkUpdateLayout = (TouchEventRelativeLayout) findViewById(R.id.aboutmiss_check_update_layout);
		rateMissLayout = (TouchEventRelativeLayout) findViewById(R.id.aboutmiss_rate_miss_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.aboutmiss_rootlayout);
		topBar = (TopBarView) findViewById(R.id.about_miss_activity_topbar);
	}

	@Override
	protected final void initData() {
		checkUpdateLayout.setOnClickListener(this);
		rateMissLayout.setOnClickListener(this);
		// The top bar calls this object when its first left icon is tapped, rather than using a
		// click listener on a view.
		topBar.leftFirstIcon = new AboutMissFinishListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aboutmiss_check_update_layout:
		{
			// The loading overlay is added to rootLayout before the request goes out and is left
			// for the result callback to deal with.
			AppUtils.showLoading(this,rootLayout);
			PackageManager manager = this.getPackageManager();
			PackageInfo info = null;
			// versionCode stays null if the package lookup throws, and the command is still sent
			// with a null version.
			Integer versionCode = null;
			try {
				info = manager.getPackageInfo(this.getPackageName(), 0);
				versionCode = info.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			RuntimeStorage userManager = RuntimeStorage.getInstance();
			String pushToken = userManager.getDeviceToken();
			// No user is signed in when getUser returns null, so userId is sent as null in that
			// case.
			UserProfile userInfo = userManager.getUser();
			String userId = null;
			if(userInfo != null){
				userId = userInfo.getId();
			}
			String locale = AppUtils.getLocaleTag(this);
			
			// The arguments are passed by position to the module's checkVersion method: platform,
			// numeric version code, push token, store name, user id and locale tag.
			Command checkVersionCommand = new Command("IUserModule","checkVersion","android",versionCode,pushToken,"playstore",userId,locale);
			checkVersionCommand.addCallback(new AboutMissResultListener(this));
			CommandCenter.getInstance().executeAsync(checkVersionCommand);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutmiss);
		// initView must run before initData, because initData attaches listeners to the views that
		// initView looks up.
		initView();
		initData();
	
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;
		// The label is a localized prefix, one space, then the package's versionName.
		versionText.setText(context.getResources().getString(R.string.me_title_42)+" "+version);
		
	}
}
