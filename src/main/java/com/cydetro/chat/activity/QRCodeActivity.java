/*
 * Shows a QR code for either the signed-in user or a contact group, chosen by the "qr_code_type"
 * intent extra, and also handles results from the QR scanner. onCreate inflates the layout, then
 * initView finds the views and sizes the card from the screen, then initData wires the top bar.
 * That order matters because initData reads topBar. The avatar is taken from the local cache when
 * present; otherwise a default drawable is shown and an asynchronous download is started.
 * onActivityResult parses a scanned string and opens a person or group profile when it ends in a
 * 24-character id.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FacebookShareHelper;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.RoundImgView;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.zxing.encoding.QrCodeEncoder;

import chat.format.TemplateResources;

import java.io.File;
import java.util.List;

public class QRCodeActivity extends SlidingActivity{
	
	/**
	 * Either "my_qr_code" or "group_qr_code", read in onCreate and compared with equals, so the
	 * extra must be present; any other value leaves the name, texts and QR image unset.
	 */
	public String qrCodeType;
	
	public final int initialValue = 0;
	
	/**
	 * Set only in the "my_qr_code" branch of onCreate.
	 */
	String userId;
	
	/**
	 * Set only in the "group_qr_code" branch, from the "group_qr_code_id" extra.
	 */
	String groupId;
	
	/**
	 * Holds the user's full-size icon resource id, or the group avatar extra, depending on
	 * qrCodeType.
	 */
	String avatarPath;
	
	RelativeLayout backgroundLayout;
	
	public RelativeLayout rootLayout;
	
	RoundImgView avatarView;
	
	/**
	 * In onActivityResult, results go to its callback manager only when both the helper and the
	 * manager are non-null.
	 */
	FacebookShareHelper activityResultHandler;
	
	private ImageView qrCodeImage;
	
	private TextView nameText;
	
	private TextView missIdNumText;
	
	private TextView missIdText;
	
	private RelativeLayout locationLayout;
	
	private TextView locationText;
	
	public TopBarView topBar;
	
	private Context context;
	/**
	 * 运行时存储
	 */
	private RuntimeStorage sessionManager;
	
	/**
	 * Stores itself as the Context and takes the shared RuntimeStorage up front, so both are ready
	 * when initData and onCreate use them.
	 */
	public QRCodeActivity() {
		this.context = this;
		sessionManager = RuntimeStorage.getInstance();
	}

		/**
		 * The callback receives the same key that was requested, so the avatar can be filled in
		 * after onCreate has returned with the default drawable showing.
		 */
		private void downloadAvatar(String avatarUrl) {
		    Command command = new Command("IDownloadModule", "download", avatarUrl);
		    command.addCallback(new LoadQrImageCallback(this, avatarUrl));
		    CommandCenter.getInstance().executeAsync(command);
		}
		/**
		 * 显示吐司 
		 * @param msg
		 */
		private static void showToast2(String msg){
			  ToastManager.getInstance().show(new ToastInfo(msg));
		}
		
	/**
	 * 初始化视图
	 */
	@Override
	protected final void initView() {
		// 背景layout
		backgroundLayout = (RelativeLayout)findViewById(R.id.qrcode_background_layout);
		rootLayout = (RelativeLayout)findViewById(R.id.qrcode_background_root_layout);
		
		//获取屏幕的宽高
		WindowManager wm = (WindowManager) this
	            .getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
		// Sizes the card from the raw display: on a 1080x1920 screen it becomes 898 wide
		// (1080*0.832=898.56, truncated) and 1207 high (1920*0.629=1207.68).
		rootLayoutParams.width = (int)(width*0.832);
		rootLayoutParams.height = (int)(height*0.629);
		// Keeps the card under the top bar while centring it in its parent.
		rootLayoutParams.addRule(RelativeLayout.BELOW, R.id.qrcode_activity_topbar);
		rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		avatarView = (RoundImgView)findViewById(R.id.myqrcode_avatar);
		
		qrCodeImage = (ImageView)findViewById(R.id.myqrcode_qrcode);
		
		nameText = (TextView)findViewById(R.id.myqrcode_name);
		
		missIdNumText = (TextView)findViewById(R.id.myqrcode_missid_num);
		
		missIdText = (TextView)findViewById(R.id.myqrcode_missid);
		
		locationLayout = (RelativeLayout)findViewById(R.id.location_layout);
		
		locationText = (TextView)findViewById(R.id.location_text);
		
		topBar = (TopBarView)findViewById(R.id.qrcode_activity_topbar);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		// topBar must already have been found by initView, which is why onCreate calls initView
		// first.
		topBar.leftFirstIcon = new QRCodeCloseListener(this);
		
		// 设置查看更多选项事件
		topBar.rightFirstIcon = new QRCodeMoreListener(this);
		
		// 设置开始扫描二维码
		topBar.rightSecondIcon = new StartCaptureClickListener(this);
		
		topBar.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.common_text_color_1));
	}

	/**
	 * Activity回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result is offered to the share helper first, whatever the request code; the scan
		// handling below then runs for any RESULT_OK.
		if(this.activityResultHandler != null && this.activityResultHandler.getCallbackManager() != null) {
			this.activityResultHandler.getCallbackManager().onActivityResult(requestCode, resultCode, data);
		}
		//处理扫描结果（在界面上显示）
		if(resultCode == RESULT_OK) {
			// Relies on data and its extras being present whenever resultCode is RESULT_OK.
			Bundle bundle = data.getExtras();
			
			String result = bundle.getString("result");
			if(result!=null) {
				if (result.startsWith("talentMiss://")) {
					String str = result.split("//", -1)[1];
					if(str.length()==24) {
						Intent intent = new Intent(this, PeopleProfileActivity.class);
						intent.putExtra("user_id", str);
						//扫描二维码
						intent.putExtra("fromScanQRCode", "QRCode");
						ActivityTracker.getInstance().startTrackedActivity(this,intent);
					}else {
						showToast(getString(R.string.contact_tip_2));
					}
				}else if(result.contains("/rest/missqr/user/")) {
					// Everything after the user path is taken as the id, so any trailing slash or
					// query changes its length and leads to the toast.
					String str = result.split("/rest/missqr/user/", -1)[1];
					if(str.length()==24) {
					    Intent intent = new Intent(this, PeopleProfileActivity.class);
					    intent.putExtra("user_id", str);
					    //扫描二维码
					    intent.putExtra("fromScanQRCode", "QRCode");
					    ActivityTracker.getInstance().startTrackedActivity(this,intent);
					}else {
						showToast(getString(R.string.contact_tip_2));
					}
				}else if(result.contains("/rest/missqr/contactgroup/")) {
					String str = result.split("/rest/missqr/contactgroup/", -1)[1];
					if(str.length()==24) {
					    Intent intent = new Intent(this, ContactGroupProfileActivity.class);
					    intent.putExtra("contactGroupId", str);
					    ActivityTracker.getInstance().startTrackedActivity(this,intent);
					}else {
						showToast(getString(R.string.contact_tip_2));
					}
				}else {
					// Content matching none of the three forms only shows the tip toast.
					showToast(getString(R.string.contact_tip_2));
				}
			}
		}
	}

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myqrcode);
		
		initView();
		initData();
		
		// Null when the intent names no tracked source activity; in that case the device's located
		// city is shown instead of a group location.
		Activity fromActivity = ActivityTracker.getInstance().getActivityFromIntent(getIntent());
		
		//初次创建群的地理位置信息
		if(fromActivity!=null) {
			// Only a ContactGroupProfileActivity source shows a location line, from
			// "group_qr_code_location"; any other tracked source shows none.
			if(fromActivity instanceof ContactGroupProfileActivity) {
				String locationStr = getIntent().getStringExtra("group_qr_code_location");
				if(locationStr!=null) {
					locationLayout.setVisibility(View.VISIBLE);
				    locationText.setText(locationStr);
				}
			}
		}else {
			String locationStr =  sessionManager.getCityLocated();
			// The text "null" is rejected along with null and empty, so it never appears as a
			// city.
			if(locationStr!=null && !locationStr.equals("") && !locationStr.equals("null")) {
				locationLayout.setVisibility(View.VISIBLE);
				locationText.setText(locationStr);
			}
		}

		qrCodeType = getIntent().getStringExtra("qr_code_type");
		
		//二维码的宽高
		int qrcode_width_and_height = (int)(context.getResources().getDimension(R.dimen.qr_width_and_height));
		if(qrCodeType.equals("my_qr_code")) {
			// The user's account is shown inside missIdText, so the separate number text is
			// hidden.
			missIdNumText.setVisibility(View.GONE);
			UserProfile user = RuntimeStorage.getInstance().getUser();
			
			if(user.getName()!=null)
			     nameText.setText(user.getName());

			// The thumbnail id serves as both the cache key and the download key, while avatarPath
			// keeps the full-size id; user.getIcon() must be non-null here.
			String iconKey = user.getIcon().getThumbnailResourceId();
			userId = user.getId();
			//头像的url
			avatarPath = user.getIcon().getResourceId();
			
            String avatarDestPath = AppUtils.getCachePath(iconKey);
            
            File avatarFile = new File(avatarDestPath);
            //设置头像
            if(avatarFile.exists() && avatarFile.isFile()) {
            	Bitmap bitMap = BitmapFactory.decodeFile(avatarDestPath);
            	avatarView.setImageBitmap(bitMap);
            }else {
            	avatarView.setBackgroundResource(R.drawable.default_avatar);
            	downloadAvatar(iconKey);
            }
			
            
            List<LoginInfo> listLoginInfo = user.getAccounts();
            String account = null;
            // Keeps the last account typed "custom" or "miss", so with [miss:a, custom:b] the
            // shown account is b; with neither, account stays null and is passed to the template
            // as null.
            for (int i=0;i<listLoginInfo.size();i++) {
            	if(listLoginInfo.get(i).getType().equals("custom")) {
            		account = listLoginInfo.get(i).getAccount();
            	}else if(listLoginInfo.get(i).getType().equals("miss")) {
            		account = listLoginInfo.get(i).getAccount();
            	}
            }

            //显示文字
    		String str = TemplateResources.getInstance().formatString(R.string.me_title_43, new String[]{account}, null);
    		missIdText.setText(str);

			//生成二维码
			String qrCodeUrl = "http://accounts.example/rest/missqr/user/"+user.getId();
			try {
				Bitmap mBitmap = QrCodeEncoder.encode(qrCodeUrl,qrcode_width_and_height);
				qrCodeImage.setImageBitmap(mBitmap);
			} catch (WriterException e) {
				// On WriterException the QR image stays empty and only a stack trace is printed.
				e.printStackTrace();
			}
			
			
		}else if(qrCodeType.equals("group_qr_code")) {
			avatarPath = getIntent().getStringExtra("group_qr_code_avatar");
			
			// Hides the scan button for group codes.
			this.topBar.rightSecondLayout.setVisibility(View.GONE);
			
			groupId = getIntent().getStringExtra("group_qr_code_id");
			String groupName = getIntent().getStringExtra("group_qr_code_name");
			String groupNumber = getIntent().getStringExtra("group_qr_code_number");
			nameText.setText(groupName);
			
			// The label and the group number go into two separate text views.
			missIdText.setText(getString(R.string.profile_title_31)+" : ");
			missIdNumText.setText(groupNumber);
			
            // Unlike the user branch, the group cache key is the avatar extra itself, not a
            // thumbnail id.
            String avatarDestPath = AppUtils.getCachePath(avatarPath);
            
            File avatarFile = new File(avatarDestPath);
            //设置头像
            if(avatarFile.isFile() && avatarFile.exists()) {
    	       Bitmap bitMap = BitmapFactory.decodeFile(avatarDestPath);
   	           avatarView.setImageBitmap(bitMap);
            }else {
            	avatarView.setBackgroundResource(R.drawable.default_avatar);
            	downloadAvatar(avatarPath);
            }
			
			//生成二维码
			String qrCodeUrl = "http://accounts.example/rest/missqr/contactgroup/"+groupId;
			try {
				Bitmap mBitmap = QrCodeEncoder.encode(qrCodeUrl,qrcode_width_and_height);
				qrCodeImage.setImageBitmap(mBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			
		}
		
	}

}
