/*
 * Gives the user three ways to add contacts: a text search for people or groups, scanning a QR
 * code, and showing their own QR code. A search overlay is inflated once in initView and then
 * attached to or detached from mainLayout as the user opens or dismisses it. Search taps open
 * SearchPeopleActivity or SearchGroupActivity with the typed text. Scanning starts
 * CaptureActivity; onActivityResult parses the scanned string and opens a person or group profile.
 * onCreate encodes the user's own profile URL into a QR image, in the same "/rest/missqr/user/"
 * form that the scan parser accepts.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.message.SearchPeopleActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.zxing.activity.CaptureActivity;
import chat.log.Logger;

public class AddContactsActivity extends SlidingActivity implements View.OnClickListener{
	
	private static final String TAG = AddContactsActivity.class.getSimpleName();
	private Context context;
	private RelativeLayout searchSomethingLayout;
	private RelativeLayout scanLayout;
	private ImageView qrCodeImage;  
	private RelativeLayout mainLayout;
	EditText searchEdit;
	private RelativeLayout searchLayout;
	public TopBarView topBar;
	private TouchEventRelativeLayout searchCancelLayout;
	RelativeLayout searchedListLayout;
	RelativeLayout searchedBackgroundLayout;
	private RelativeLayout rootLayout;
	private TouchEventRelativeLayout searchPeopleLayout;
	private TouchEventRelativeLayout searchGroupLayout;
	TextView searchedPeopleText;
	TextView searchGroupText;

	public AddContactsActivity(){
		context = this;
	}

	/**
	 * Puts a one-off text message into the shared ToastManager queue; every failed scan parse uses
	 * this helper.
	 */
	private static void showToast2(String text){
		
		ToastInfo toastInfo = new ToastInfo(text);
		ToastManager.getInstance().show(toastInfo);
	}
	
	@Override
	protected final void initView() {
		mainLayout = (RelativeLayout) findViewById(R.id.addContacts_main_layout);
		searchSomethingLayout = (RelativeLayout) findViewById(R.id.search_something_layout);
		scanLayout = (RelativeLayout) findViewById(R.id.addcontects_scan_layout);
		qrCodeImage = (ImageView) findViewById(R.id.addcontects_qrcode_imageview);  
		rootLayout = (RelativeLayout) findViewById(R.id.addcontects_rootlayout);
		//search layout
		final LayoutInflater li = LayoutInflater.from(context);
		// The overlay is inflated with no parent so that onClick can add it to mainLayout and
		// remove it again; its child views are looked up once here.
		searchLayout = (RelativeLayout) li.inflate(R.layout.addcontacts_search_layout,null);
		searchEdit = (EditText) searchLayout.findViewById(R.id.addcontacts_searchlayout_edittext);
		searchCancelLayout = (TouchEventRelativeLayout) searchLayout.findViewById(R.id.addcontacts_searchlayout_cancellayout);
		searchedListLayout = (RelativeLayout) searchLayout.findViewById(R.id.listview_searched_layout);
		searchedBackgroundLayout =(RelativeLayout) searchLayout.findViewById(R.id.addcontacts_searched_backgound_layout);
		searchPeopleLayout = (TouchEventRelativeLayout) searchLayout.findViewById(R.id.search_people_layout);
		searchGroupLayout = (TouchEventRelativeLayout) searchLayout.findViewById(R.id.search_group_layout);
		searchedPeopleText = (TextView) searchLayout.findViewById(R.id.searched_people_textview);
		searchGroupText = (TextView) searchLayout.findViewById(R.id.search_group_textview);
		topBar = (TopBarView) findViewById(R.id.add_contact_activity_topbar);
		
	}

	@Override
	protected final void initData() {
		searchLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		searchSomethingLayout.setOnClickListener(this);
		searchCancelLayout.setOnClickListener(this);
		searchedBackgroundLayout.setOnClickListener(this);
		searchPeopleLayout.setOnClickListener(this);
		searchGroupLayout.setOnClickListener(this);
		topBar.leftFirstIcon = new AddContactsCloseListener(this);
		searchEdit.addTextChangedListener(new AddContactsSearchWatcher(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// -1 is Activity.RESULT_OK. On any other code, such as a cancelled scan, nothing happens,
		// and the request code is never checked.
		if(-1 == resultCode){
			Bundle bundle = intent.getExtras();  
			String temp = bundle.getString("result");  
			if(temp != null){
				Intent intent1;
				if(temp.startsWith("talentMiss://")){
					String[] splitedResult = temp.split("//", -1);
					String id = splitedResult[1];
					if(id.length() == 24){
						intent1 = new Intent(this,PeopleProfileActivity.class);
						intent1.putExtra("user_id", id);
						intent1.putExtra("fromScanQRCode","QRCode");
						// Starting through ActivityTracker registers the profile screen with the
						// app's tracker instead of calling startActivity directly. The
						// "fromScanQRCode" extra marks that the profile was reached by a scan.
						ActivityTracker.getInstance().startTrackedActivity(this, intent1);
					}else{
						showToast2(getString(R.string.contact_tip_2));
						return;
					}
				}else if(temp.contains("/rest/missqr/user/")){
					String[] splitedResult = temp.split("/rest/missqr/user/", -1);
					String id = splitedResult[1];
					if(id.length() == 24){
						intent1 = new Intent(this,PeopleProfileActivity.class);
						intent1.putExtra("user_id", id);
						intent1.putExtra("fromScanQRCode","QRCode");
						ActivityTracker.getInstance().startTrackedActivity(this, intent1);
					}else{
						showToast2(getString(R.string.contact_tip_2));
						return;
					}
				}else if(temp.contains("/rest/missqr/contactgroup/")){
					String[] splitedResult = temp.split("/rest/missqr/contactgroup/", -1);
					String id = splitedResult[1];
					if(id.length() == 24){
						intent1 = new Intent(this,ContactGroupProfileActivity.class);
						intent1.putExtra("contactGroupId", id);
						ActivityTracker.getInstance().startTrackedActivity(this, intent1);
					}else{
						showToast2(getString(R.string.contact_tip_2));
						return;
					}
				}else 
				{
					showToast2(getString(R.string.contact_tip_2));
					return;
				}
			}  
		}
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_something_layout:{
			// The isShown guard stops the overlay from being added a second time while it is
			// already attached.
			if(!searchLayout.isShown()){
				mainLayout.addView(searchLayout);
				searchEdit.requestFocus();
				searchedListLayout.setVisibility(View.GONE);
				searchedBackgroundLayout.setVisibility(View.VISIBLE);
				AppUtils.showKeyboard(searchEdit);
			}
			break;
		}
		case R.id.addcontects_scan_layout:{
			Intent openCameraIntent = new Intent(this,
					CaptureActivity.class);
			// Request code 0 is passed, and onActivityResult handles any result regardless of its
			// request code.
			startActivityForResult(openCameraIntent, 0);
			break;
		}
		case R.id.addcontacts_searchlayout_cancellayout:{
			// The query is cleared before the overlay is detached, so the next opening starts
			// empty.
			searchEdit.setText(null);
			mainLayout.removeView(searchLayout);
			//shutdown keyboard if it is showing
			AppUtils.hideKeyboardFromEditText(searchEdit);
			break;
		}
		case R.id.search_people_layout:{
			//shutdown keyboard if it is showing
			AppUtils.hideKeyboardFromEditText(searchEdit);
			String number = searchEdit.getText().toString();
			// The analytics event is logged even when the query is empty and no search starts.
			FlurryEvents.logSearchUser("param_public_from_AddFriend");
			// An empty query does nothing apart from closing the keyboard.
			if(number.length() != 0){
				Intent intent = new Intent(context,SearchPeopleActivity.class);
				intent.putExtra("searchId", number);
				this.startActivity(intent);
			}
			break;
		}
		
		case R.id.search_group_layout:{
			//shutdown keyboard if it is showing
			AppUtils.hideKeyboardFromEditText(searchEdit);
			FlurryEvents.logSearchGroup("param_public_from_AddFriend");
			String number = searchEdit.getText().toString();
			if(number.length() !=0){
				Intent intent = new Intent(context,SearchGroupActivity.class);
				intent.putExtra("key", number);
				this.startActivity(intent);
			}
			break;
		}
		// A tap on the dimmed backdrop dismisses the overlay the same way as the cancel button.
		case R.id.addcontacts_searched_backgound_layout:{
			searchEdit.setText(null);
			mainLayout.removeView(searchLayout);
			//shutdown keyboard if it is showing
			AppUtils.hideKeyboardFromEditText(searchEdit);
			break;
		}
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcontacts);
		initView();
		initData();
		
		RuntimeStorage userManager = RuntimeStorage.getInstance();
		UserProfile uf = userManager.getUser();
		String userId = uf.getId();
		// This URL is the payload of the user's own QR code, and the "/rest/missqr/user/" branch
		// of onActivityResult parses it back out.
		String userUrl = "http://accounts.app.example/rest/missqr/user/"+userId;
		
		// With an empty id no QR code is drawn and the image view keeps its layout default.
		if(userId.equals("")) {
			Logger.error(TAG, "User Id is null");
		}else{
		try {
			// The returned bitmap is put straight into the image view; if encoding throws
			// WriterException, the image is left unset.
			Bitmap qrcodeBitmap = com.zxing.c.a_2.a(userUrl, 400);
			qrCodeImage.setImageBitmap(qrcodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		}
	}


}
