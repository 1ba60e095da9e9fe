/*
 * Builds the user's own "me" screen: a header with avatar, name and miss Id, and rows that each
 * open another screen when clicked. onCreate calls initView and then initData, because initData
 * attaches click listeners to the views initView finds. The user comes from RuntimeStorage, and
 * the avatar is loaded from a cache file or, if missing, fetched by an async download command with
 * UserSettingAvatarCallback. onResume re-reads the name and avatar. A listener for "missidchanged"
 * is registered on the EventBus in initData and unregistered in onDestroy.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.format.TemplateResources;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.MeProfile;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.QRCodeActivity;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.activity.SettingsActivity;
import com.cydetro.chat.activity.StickerStoreActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.BlurUtils;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * The activity itself, used to start screens and as the blur context.
	 */
	private Context context = this;

    /**
     * Singleton source of the current user and of the new-visitors flag.
     */
    private RuntimeStorage userService = RuntimeStorage.getInstance();
	private RelativeLayout headerLayout;
	private TouchEventRelativeLayout profileLayout;
	private TouchEventRelativeLayout settingsLayout;
	private TouchEventRelativeLayout qrCodeLayout;
	private TouchEventRelativeLayout contactLayout;
	private TouchEventRelativeLayout recentVisitorsLayout;
	private TouchEventRelativeLayout stickerStoreLayout;
	private TouchEventRelativeLayout shareLayout;
    ImageView avatarImage;
	private TextView nameText;
    TextView missIdText;


	private BaseApplication application;

	private UserProfile currentUser;
	private String avatarUrl;
	/**
	 * Both stay null until onCreate finds an account of type "miss" or "custom"; missId is passed
	 * raw to the QR screen, missIdDisplay is the formatted label.
	 */
	String missIdDisplay = null;
	String missId = null;

	private View recentVisitorsRedDot;
    /**
     * Created and registered at most once, guarded by the null check in initData.
     */
    private EventListener missIdChangedReceiver;
	
	/**
	 * Must run before initData and before setHeaderBackground, since both use the views looked up
	 * here.
	 */
	@Override
	protected final void initView() {
        headerLayout = findViewById(R.id.usersetting_header_layout);
        avatarImage = findViewById(R.id.me_header_avatar_image);

        nameText = findViewById(R.id.usersetting_name);
        missIdText = findViewById(R.id.user_miss_id_text);
        profileLayout = findViewById(R.id.me_header_profile_layout);
        settingsLayout = findViewById(R.id.me_settings);
        qrCodeLayout = findViewById(R.id.me_my_qr_code_layout);
        recentVisitorsLayout = findViewById(R.id.me_recent_visitors_layout);
		stickerStoreLayout = findViewById(R.id.sticker_store);
        contactLayout = findViewById(R.id.me_my_contact_layout);
        recentVisitorsRedDot = findViewById(R.id.me_recent_visitors_redview);
        shareLayout = findViewById(R.id.me_share);
	}

	/**
	 * Blurs the given bitmap with BlurUtils and uses the result as the header background;
	 * headerLayout must already be set by initView.
	 */
	public final void setHeaderBackground(Bitmap headerIconBitmap) {
		Bitmap bluredBgBitmap = BlurUtils.blurBitmap(context, headerIconBitmap);
		BitmapDrawable headerBackDrawable = new BitmapDrawable(bluredBgBitmap);
		headerLayout.setBackground(headerBackDrawable);
	}

	@Override
	protected final void initData() {
		// Every clickable row reports to onClick, which dispatches on the view id.
		headerLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		recentVisitorsLayout.setOnClickListener(this);
		stickerStoreLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		EventBus eventCenter = EventBus.getInstance();
		// The null check keeps a repeated initData call from registering a second listener.
		if (missIdChangedReceiver == null) {
			// requireNonNull makes a null EventBus fail here with a NullPointerException rather
			// than later.
			missIdChangedReceiver = new UserSettingMissIdListener(this, Objects.requireNonNull(eventCenter));
			eventCenter.register(missIdChangedReceiver, "missidchanged");
		}
	}

    public final void showRedDot(){
        recentVisitorsRedDot.setVisibility(View.VISIBLE);
    }

    public final void hideRedDot(){
        recentVisitorsRedDot.setVisibility(View.GONE);
    }

	/**
	 * Only request code 1, used when opening RecentVisitorActivity, is handled; the result code is
	 * ignored and the red dot simply follows hasNewVisitors() again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
			case 1:
				if(userService.hasNewVisitors()){
					showRedDot();
				}else{
					hideRedDot();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed(){
		AppUtils.goToHome(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_header_profile_layout: {
			Intent intent = new Intent(context, MeProfile.class);
			context.startActivity(intent);
			break;
        }
		case R.id.me_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.me_share:
			FlurryEvents.logShareApp();
			// Share application
            Intent shareIntent = new Intent();
            String shareUrl = "accounts.chatservice.example";
            if(shareUrl.startsWith("accounts")){
                shareUrl = "http://www.chatservice.example/rest/get/app";
            }else{
                shareUrl = "http://" + shareUrl +"/rest/get/app";
            }
            shareIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the me_title_15 string with the URL appended directly, with no
            // separator added here.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.me_title_15) + shareUrl);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.me_title_12)));
            break;
		// The header opens PeopleProfileActivity flagged as the user's own profile, while the
		// profile row opens MeProfile.
		case R.id.usersetting_header_layout: {
            Intent intent = new Intent(context, PeopleProfileActivity.class);
			intent.putExtra("is_me_profile", true);
			context.startActivity(intent);
            break;
        }
		case R.id.me_my_qr_code_layout: {
            Intent intent = new Intent(this, QRCodeActivity.class);
            intent.putExtra("qr_code_type", "my_qr_code");
            // May be null if onCreate found no "miss" or "custom" account.
            intent.putExtra("my_miss_id", missId);
            startActivity(intent);
            break;
        }
		case R.id.me_my_contact_layout:
            startActivity(new Intent(this, NearByFeedsActivity.class));
            break;
		case R.id.me_recent_visitors_layout: {
			FlurryEvents.logRecentVisitor();
			// Request code 1 is what onActivityResult checks to refresh the red dot.
			startActivityForResult(new Intent(this, RecentVisitorActivity.class), 1);
			break;
        }
		case R.id.sticker_store:
			startActivity(new Intent(this, StickerStoreActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersetting);

        // Views must be found before listeners are attached, so this order is required.
        initView();
        initData();

		application = (BaseApplication) getApplication();
        currentUser = userService.getUser();
        // The thumbnail id doubles as the key for AppUtils.getCachePath below.
        avatarUrl = currentUser.getIcon().getThumbnailResourceId();

		nameText.setText(currentUser.getName());
		// update miss Id
        List loginInfos = currentUser.getAccounts();
		// The loop keeps the first account whose type is "miss" or "custom", whichever comes
		// first; for example, accounts [custom:abc, miss:123] give missId "abc".
		if(loginInfos != null && loginInfos.size() != 0){
            for (int i = 0; i < loginInfos.size(); i++) {
                String type = ((LoginInfo) loginInfos.get(i)).getType();
                String account = ((LoginInfo) loginInfos.get(i)).getAccount();
                if (type.equals("miss")) {
                    missId = account;
                    missIdDisplay = TemplateResources.getInstance().formatString(
                            R.string.me_title_43, new String[]{account}, null);
                    break;
                } else if (type.equals("custom")){
                    missId = account;
                    missIdDisplay = TemplateResources.getInstance().formatString(
                            R.string.me_title_43, new String[]{account}, null);
                    break;
                }
            }
            missIdText.setText(missIdDisplay);
		}else{
			// A null or empty account list leaves the miss Id text blank.
			missIdText.setText("");
		}

		// update avatar image
		String filePath = AppUtils.getCachePath(avatarUrl);
		File avatarImage = new File(filePath);

		// On a cache hit the file is decoded synchronously and used for both the avatar and the
		// blurred header.
		if (avatarImage.exists() && avatarImage.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			this.avatarImage.setImageBitmap(bitmap);
            setHeaderBackground(bitmap);
		}else{
            // On a miss only the default avatar is shown as a background; the header is left
            // unchanged.
            this.avatarImage.setBackgroundResource(R.drawable.default_avatar);

            // download avatar
            Command downloadFile = new Command("IDownloadModule", "download", avatarUrl);
            // The callback receives this activity and the cache path the download is meant to
            // fill.
            downloadFile.addCallback(new UserSettingAvatarCallback(this, filePath));
            // The download runs asynchronously, so onCreate returns without waiting for it.
            CommandCenter.getInstance().executeAsync(downloadFile);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener was built with this activity, so unregistering here releases it from the
		// bus.
		if(missIdChangedReceiver != null){
			EventBus.getInstance().unregister(missIdChangedReceiver);
		}
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to this screen, so the name and avatar are
		// re-read from RuntimeStorage to show edits made elsewhere.
		super.onResume();

        currentUser = userService.getUser();
        avatarUrl = currentUser.getIcon().getThumbnailResourceId();

		nameText.setText(currentUser.getName());
		
		// update avatar bitmap
        try {
            String filePath = AppUtils.getCachePath(avatarUrl);
            File avatarImage = new File(filePath);
            if (avatarImage.exists() && avatarImage.isFile()) {
                // The whole file is read into memory with IOUtils.toByteArray and then decoded
                // from the byte array.
                InputStream instream = new FileInputStream(avatarImage);
                byte[] data = IOUtils.toByteArray(instream);
                instream.close();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                this.avatarImage.setImageBitmap(bitmap);
                setHeaderBackground(bitmap);
            } else {
                // Unlike onCreate, the fallback here uses default_avatat_boy and also blurs it
                // into the header.
                this.avatarImage.setBackgroundResource(R.drawable.default_avatat_boy);
                setHeaderBackground(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatat_boy));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

}
