/*
 * Runs the email sign-in screen. The user types an email, an asynchronous account-existence check
 * runs, and the form animates into either a login-password step or a register-password step. On
 * launch it fills in the email and avatar of the most recently logged-out cached account. initView
 * derives layout sizes from screen height, and switchStep and backToEmailInput reuse them as
 * mirror-image animations: one slides moveLayout and the Facebook button down and fades in the
 * hints for the chosen step, the other reverses that. Facebook login results come back through
 * onActivityResult.
 */
package com.cydetro.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.dao.DaoVisitor;
import chat.locator.ServiceLocator;
import chat.log.TimerScheduler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.config.MiscCache;
import com.cydetro.chat.dao.entity.AccountDao;
import com.cydetro.chat.dao.schema.LoginAccountsTable;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GeoLocation;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FacebookLoginHelper;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.RoundImgView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;
import com.bradavia.listener.KeyboardListener;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContinueWithEmailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * RelativeLayout
	 */
	RelativeLayout inputEmailLayout;
	/**
	 * Password step layouts. At most one is made visible by showLoginPassword or
	 * showRegisterPassword, and backToEmailInput hides both and clears their edits.
	 */
	RelativeLayout loginPasswordLayout;
	RelativeLayout registPasswordLayout;

	RelativeLayout loginNextLayout;
	RelativeLayout signupNextLayout;
	RelativeLayout forgotPasswordLayout;
	RelativeLayout signupTv3Layout;
	RelativeLayout signupTv4Layout;

	private RelativeLayout avatarLayout;
	RelativeLayout contentLayout;
	RelativeLayout headerLayout;
	RelativeLayout rootLayout;
	RelativeLayout withEmailLayout;
	private RelativeLayout withFacebookLayout;
	private TouchEventRelativeLayout headerBackLayout;
	private RelativeLayout moveLayout;

	/**
	 * TextView
	 */
	TextView withEmailTv;

	TextView loginPasswordTv;
	TextView signupNextTv;
	TextView avatarHintText;
	TextView avatarHintText2;

	/**
	 * ScrollView
	 */
	ScrollView scrollView;

	/**
	 * Editext
	 */
	EditText emailEdit;
	private EditText loginEdit;
	private EditText signupEdit;

	/**
	 * Roundimgview
	 */
	RoundImgView avatarView;
	private RoundImgView defaultAvatar;

	Context context = this;

	/**
	 * Set true only around the programmatic setText of the cached email in onCreate.
	 */
	boolean suppressWatcher = false;
	/**
	 * Read when the signup next button is tapped: when false a toast is shown instead of opening
	 * profile editing.
	 */
	boolean canRegister = false;

	public final int STEP_LOGIN = 1;
	public final int STEP_REGISTER = 2;
	/**
	 * Starts at STEP_LOGIN. switchStep sets it to STEP_REGISTER for either password step, and
	 * backToEmailInput resets it.
	 */
	int viewState = STEP_LOGIN;

	/**
	 * The password step passed to switchStep. backToEmailInput reads it to decide which
	 * step-specific views to fade out.
	 */
	private int currentStep;
	public int pendingStep;
	public int lastStep;

	/**
	 * Ten percent of screen height, set in initView. It is the distance moveLayout and the
	 * Facebook button slide down in switchStep.
	 */
	private int scrollOffset;

	public String email;
	public String password;

	/**
	 * scrollHeight is topMargin plus a dimension resource plus hintHeight, and movedHeight adds
	 * scrollOffset to it; both are computed in initView.
	 */
	int scrollHeight;
	int movedHeight;

	int bottomOffset;

	private KeyboardListener keyboardListener;
	private FacebookLoginHelper facebookLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initView, whose findViewById calls need the inflated
		// layout, and initView before initData, which attaches listeners to those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continue_with_email);
		getWindow().setBackgroundDrawableResource(R.color.black);
		initView();
		initData();

		/**
		 * 有缓存吗，就获取最后一次登录账号信息
		 */
		userService = (MiscCache) ServiceLocator.getInstance().requireDao(MiscCache.class);
		try {
			LoginAccountsTable loginAccountsTable = (LoginAccountsTable) MiscCache
					.getDao(LoginAccountsTable.class);
			// Ordered newest logout first, so element 0 is the last account used on this device.
			List<AccountDao> list = loginAccountsTable
					.query("SELECT * FROM LOGINACCOUNTS_V_1 ORDER BY LOGOUTTIME DESC",
							(String[]) null, (DaoVisitor) null);
			GeoLocation geoLocation = null;
			// An empty list leaves geoLocation null, which takes the else branch below.
			if (list.size() > 0) {
				AccountDao account = list.get(0);
				geoLocation = account.toAccount();
			}

			if (geoLocation != null) {
				String email = geoLocation.getTitle();
				if (email != null) {
					// The flag is raised only for this setText, and the caret is placed after the
					// last character of the cached email.
					suppressWatcher = true;
					emailEdit.setText(email);
					emailEdit.setSelection(email.length());
					suppressWatcher = false;
				}
				String id = geoLocation.getId();
				if (id != null) {
					// The cached account id is kept in loginAccount and its avatar thumbnail is
					// loaded without the fade animation.
					loginAccount = id;
					ImageInfo image = geoLocation.getImage();
					if (image != null) {
						String avatarResId = image.getThumbnailResourceId();
						loadAvatar(id, avatarResId, false);
					}
				}
			} else {

				TalentApplication.post(new ActivityRefreshHandler(this));
			}
		} catch (FrameworkException e) {
			e.printStackTrace();
		}
		// When the launching intent carries logOnAnother=true, a cancellable tip dialog is shown
		// over the screen.
		boolean logonOnAnother = getIntent().getBooleanExtra("logOnAnother",
				false);
		if (logonOnAnother) {
			Dialog dialog = new DialogBuilder(this).setMessage(R.string.public_tip_4)
					.setPositiveButton(R.string.public_btn_4, new EmptyDialogClickListener(this))
					.setCancelable(true).buildDialog();
			dialog.show();
		}
	}

	/**
	 * Resolves the avatar's local path from account and fileName. If a regular file already exists
	 * there, decoding is posted to the application; otherwise a download command runs
	 * asynchronously, and its callback is given the same local path and animated flag.
	 */
	final void loadAvatar(final String account, String fileName,
			Boolean animated) {
		String localFileName = AppUtils.getStoragePath(account, fileName);
		File localfile = new File(localFileName);
		if (localfile.exists() && localfile.isFile()) {
			TalentApplication.post(new AvatarDecodeHandler(this, localFileName, animated));

		} else {
			Command command = new Command("IDownloadModule", "visitorDownload",
					account, fileName);

			AvatarDownloadCallback uiHandler = new AvatarDownloadCallback(
					this, account, localFileName, animated);
			command.addCallback(uiHandler);
			CommandCenter.getInstance().executeAsync(command);

		}
	}

	// Shows the default avatar and looks up the avatar for the typed email after a delay.
	static void loadAvatarForTypedEmail(ContinueWithEmailActivity activity) {
		String typedEmail = activity.emailEdit.getText().toString();
		// An empty field does nothing. Otherwise the placeholder avatar is shown at once and the
		// lookup for the typed text is scheduled one second later.
		if (typedEmail != null && typedEmail.length() != 0) {
			activity.showDefaultAvatar();
			TimerScheduler.schedule(new EmailLookupTask(activity, typedEmail), 1000L);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// facebookLogin exists only after the Facebook button has been tapped, so results before
		// that are not forwarded.
		if ((facebookLogin != null)
				&& (facebookLogin.getCallbackManager() != null)) {
			facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
		}

	}

	public static void showToast3(String message) {
		ToastManager.getInstance().show(new ToastInfo(message));
	}

	/**
	 * Reverses switchStep: it logs the session's passwordHash field, hides and clears both
	 * password steps, shows email input again and animates the step views back.
	 */
	private void backToEmailInput() {
		FlurryEvents.logRegister(ChatSessionManager.getInstance2().passwordHash);

		viewState = STEP_LOGIN;
		loginPasswordLayout.setVisibility(View.GONE);
		loginEdit.setText("");
		registPasswordLayout.setVisibility(View.GONE);
		signupEdit.setText("");
		inputEmailLayout.setVisibility(View.VISIBLE);
		// A translationY of 0 returns both views to their layout positions, undoing the
		// scrollOffset slide from switchStep.
		ObjectAnimator moveAnim = ObjectAnimator
				.ofFloat(moveLayout, "translationY", 0).setDuration(300);
		ObjectAnimator moveAnim2 = ObjectAnimator
				.ofFloat(withFacebookLayout, "translationY", 0).setDuration(300);
		// This animation and the hint animations set no duration, so they use the ObjectAnimator
		// default of 300 ms and end together with the others.
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(withFacebookLayout,
				"alpha", 0.0F, 1.0F);
		// The login step faded in its hint and the forgot-password link, while the register step
		// faded in the second hint and two signup text layouts, so the matching views are faded
		// out.
		if (currentStep == STEP_LOGIN) {
			ObjectAnimator hintAniServer = ObjectAnimator.ofFloat(
					avatarHintText, "alpha", 1.0F, 0.0F);
			ObjectAnimator forgotAniServer = ObjectAnimator.ofFloat(
					forgotPasswordLayout, "alpha", 1.0F, 0.0F).setDuration(300);
			AnimatorSet set = new AnimatorSet();
			set.play(moveAnim2).with(alphaAnim).with(moveAnim)
					.with(hintAniServer).with(forgotAniServer);
			set.addListener(new HideTwoViewsAnimationListener(this));
			set.start();
		} else {

			ObjectAnimator hintAniMedia = ObjectAnimator.ofFloat(
					avatarHintText2, "alpha", 1.0F, 0.0F);
			ObjectAnimator tv4Ani = ObjectAnimator.ofFloat(signupTv4Layout, "alpha", 1.0F, 0.0F).setDuration(300);
			ObjectAnimator tv3Ani = ObjectAnimator.ofFloat(signupTv3Layout, "alpha", 1.0F, 0.0F).setDuration(300);
			AnimatorSet set = new AnimatorSet();
			set.play(moveAnim2).with(alphaAnim).with(moveAnim).with(hintAniMedia).with(tv4Ani).with(tv3Ani);
			set.addListener(new HideThreeViewsAnimationListener(this));
			set.start();
		}
	}

	/**
	 * Swaps the loaded avatar for the placeholder; setAvatarBitmap performs the opposite swap.
	 */
	final void showDefaultAvatar() {

		defaultAvatar.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.GONE);
	}

	@Override
	protected final void initView() {
		rootLayout = findViewById(R.id.c_w_e_rootlayout);
		scrollView = findViewById(R.id.c_w_e_scroll_view);
		emailEdit = findViewById(R.id.c_w_e_edit_text);
		withEmailLayout = findViewById(R.id.c_w_e_with_email_layout);
		withFacebookLayout = findViewById(R.id.c_w_e_with_facebook_layout);
		headerBackLayout = findViewById(R.id.c_w_e_header_back_layout);
		avatarLayout = findViewById(R.id.second_avatar_layout);
		avatarHintText = findViewById(R.id.second_avatar_hint_text);
		avatarHintText2 = findViewById(R.id.second_avatar_hint_text2);

		withEmailTv = findViewById(R.id.c_w_e_with_email_tv);
		loginPasswordTv = findViewById(R.id.visitor_login_with_password_tv);
		signupNextTv = findViewById(R.id.visitor_signup_with_next_tv);

		inputEmailLayout = findViewById(R.id.input_email_layout);
		loginPasswordLayout = findViewById(R.id.login_input_password_layout);
		registPasswordLayout = findViewById(R.id.regist_input_password_layout);

		loginEdit = findViewById(R.id.visitor_login_edit);
		loginNextLayout = findViewById(R.id.visitor_login_next_layout);
		forgotPasswordLayout = findViewById(R.id.visitor_login_forgotpassword_layout);

		signupEdit = findViewById(R.id.visitor_signup_edit_view);
		signupNextLayout = findViewById(R.id.visitor_signup_next_layout);

		signupTv4Layout = findViewById(R.id.visitor_signup_tv4_layout);

		defaultAvatar = findViewById(R.id.visitor_login_default_avatar);
		avatarView = findViewById(R.id.visitor_login_avatar);
		contentLayout = findViewById(R.id.content_layout);
		headerLayout = findViewById(R.id.c_w_e_header);

		signupTv3Layout = findViewById(R.id.visitor_signup_tv3_layout);

		moveLayout = findViewById(R.id.move_layout);

		loginEdit.setTypeface(Typeface.DEFAULT);// 设置字体
		signupEdit.setTypeface(Typeface.DEFAULT);// 设置字体
		avatarHintText.setText(R.string.login_title_9);
		String string2 = getString(R.string.login_title_11);
		String string3 = getString(R.string.login_title_12);
		String totalString = string2 + "\n" + string3;
		avatarHintText2.setText(totalString);

		// Sizes scale with screen height. For a height of 2000: topMargin 300, hintHeight 140,
		// scrollOffset 200, scrollHeight 440 plus the dimension, movedHeight that sum plus 200,
		// and the Facebook button top margin 800.
		int screenHeight = AppUtils.getScreenHeight(context);
		AppUtils.getScreenWidth(context);
		int topMargin = (int) (screenHeight * 0.15);

		int hintHeight = (int) (screenHeight * 0.07);

		scrollOffset = (int) (screenHeight * 0.1);

		scrollHeight = topMargin
				+ (int) context
						.getResources()
						.getDimension(
								R.dimen.login_continue_with_email_scroll_h)
				+ hintHeight;

		movedHeight = scrollHeight + scrollOffset;

		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) avatarLayout
				.getLayoutParams();
		// These LayoutParams objects are edited in place before the first layout pass, so
		// setLayoutParams is not called on them.
		params.topMargin = topMargin;
		android.widget.RelativeLayout.LayoutParams hintParams = (android.widget.RelativeLayout.LayoutParams) avatarHintText
				.getLayoutParams();
		hintParams.topMargin = hintHeight;

		android.widget.RelativeLayout.LayoutParams hintParams2 = (android.widget.RelativeLayout.LayoutParams) avatarHintText2
				.getLayoutParams();
		hintParams2.topMargin = hintHeight;

		android.widget.RelativeLayout.LayoutParams moveParams = (android.widget.RelativeLayout.LayoutParams) moveLayout
				.getLayoutParams();
		moveParams.topMargin = hintHeight;

		int top = (int) (screenHeight * 0.4);
		android.widget.RelativeLayout.LayoutParams fbLayoutParam = (android.widget.RelativeLayout.LayoutParams) withFacebookLayout
				.getLayoutParams();
		fbLayoutParam.topMargin = top;
		// The email field takes focus so typing can start immediately.
		emailEdit.requestFocus();

	}

	/**
	 * Shows the real avatar view instead of the placeholder. When newAlbum is true, the view fades
	 * out over 300 ms, the bitmap is swapped when that fade ends, and then it fades back in over
	 * 300 ms, 600 ms in total. Otherwise the bitmap is set at once.
	 */
	public final void setAvatarBitmap(Bitmap bitmap, Boolean newAlbum) {
		avatarView.setVisibility(View.VISIBLE);
		defaultAvatar.setVisibility(View.GONE);
		if (newAlbum) {

			ObjectAnimator animH = new ObjectAnimator();
			animH = ObjectAnimator.ofFloat(avatarView, "alpha", 1, 0);
			animH.setDuration(300);
			final Bitmap fadeBitmap = bitmap;
			// The bitmap is swapped only when the fade-out ends, so the old image never shows at
			// full opacity with the new one.
			animH.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					avatarView.setImageBitmap(fadeBitmap);
				}
			});
			ObjectAnimator fadeOut = animH;

			animH = new ObjectAnimator();
			animH = ObjectAnimator.ofFloat(avatarView, "alpha", 0.0f, 1.0f);
			animH.setDuration(300);
			AnimatorSet fadeSet = new AnimatorSet();
			fadeSet.playSequentially(fadeOut, animH);
			fadeSet.start();
		} else {
			avatarView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected final void initData() {
		loginNextLayout.setOnClickListener(this);
		withEmailLayout.setOnClickListener(this);
		withFacebookLayout.setOnClickListener(this);
		headerBackLayout.setOnClickListener(this);
		forgotPasswordLayout.setOnClickListener(this);
		signupNextLayout.setOnClickListener(this);

		signupTv4Layout.setOnClickListener(this);

		contentLayout.setOnClickListener(this);

		// The same activity instance is the click listener for every button handled in onClick.
		// The text watchers and layout listeners also receive the activity.
		keyboardListener = new EmailKeyboardListener(this);
		AppUtils.addLayoutListener(this, keyboardListener);
		emailEdit.addTextChangedListener(new EmailTextWatcher(this));
		loginEdit.addTextChangedListener(new InputTextWatcher(this));
		signupEdit.addTextChangedListener(new PasswordLengthWatcher(this));
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this));
	}

	/**
	 * Shared forward animation for both password steps. Both views slide down by scrollOffset
	 * while the Facebook button fades out, and the views for the chosen step are made visible
	 * before their alpha animates from 0 to 1, so the fade-in can be seen.
	 */
	private void switchStep(int step) {

		viewState = STEP_REGISTER;

		currentStep = step;

		AnimatorSet animSet = new AnimatorSet();

		ObjectAnimator moveAnim = ObjectAnimator
				.ofFloat(moveLayout, "translationY", scrollOffset).setDuration(
						300);
		ObjectAnimator moveAnim2 = ObjectAnimator.ofFloat(withFacebookLayout,
				"translationY", scrollOffset).setDuration(300);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(withFacebookLayout,
				"alpha", 1.0f, 0.0f).setDuration(300);

		if (currentStep == STEP_LOGIN) {
			avatarHintText.setVisibility(View.VISIBLE);
			ObjectAnimator hintAniServer = ObjectAnimator.ofFloat(
					avatarHintText, "alpha", 0.0F, 1.0F).setDuration(300);
			
			ObjectAnimator forgotAniServer = ObjectAnimator.ofFloat(
					forgotPasswordLayout, "alpha", 0.0F, 1.0F).setDuration(300);

			 // Made visible after its animator is built but before the set starts, so it appears
			 // at alpha 0 rather than flashing.
			 forgotPasswordLayout.setVisibility(View.VISIBLE);
			animSet.play(moveAnim).with(moveAnim2).with(alphaAnim)
					.with(hintAniServer).with(forgotAniServer);
		} else {

			ObjectAnimator hintAniMedia = ObjectAnimator.ofFloat(
					avatarHintText2, "alpha", 0.0F, 1.0F).setDuration(300);
			
			ObjectAnimator tv4Ani = ObjectAnimator.ofFloat(signupTv4Layout, "alpha", 0.0F, 1.0F).setDuration(300);
			ObjectAnimator tv3Ani = ObjectAnimator.ofFloat(signupTv3Layout, "alpha", 0.0F, 1.0F).setDuration(300);

			signupTv4Layout.setVisibility(View.VISIBLE);
			signupTv3Layout.setVisibility(View.VISIBLE);
			avatarHintText2.setVisibility(View.VISIBLE);

			animSet.play(moveAnim).with(moveAnim2).with(alphaAnim)
					.with(hintAniMedia).with(tv4Ani).with(tv3Ani);
		}

		// The chosen step is handed to the end listener together with the activity.
		animSet.addListener(new EmailFormAnimationEndListener(this, step));
		animSet.start();

	}

	public final void showRegisterPassword() {
		// Stores a marker string in the session's passwordHash field, which backToEmailInput later
		// passes to FlurryEvents.logRegister.
		ChatSessionManager.getInstance2().passwordHash = "param_public_from_RegistPassword";
		switchStep(STEP_REGISTER);
		// The step layout is made visible after the animation has started.
		registPasswordLayout.setVisibility(View.VISIBLE);
	}

	public final void showLoginPassword() {
		switchStep(STEP_LOGIN);
		loginPasswordLayout.setVisibility(View.VISIBLE);
	}

	public final UserProfile getUserProfile() {
		return this.user;
	}

	public final ParamMap getRegisterParams() {
		return this.registerParams;
	}

	String savedEmail;
	String savedPassword;
	String savedToken;
	String loginAccount;
	UserProfile user;
	private ParamMap registerParams;
	MiscCache userService;
	String pendingAccount;

	@Override
	public void onBackPressed() {
		// isShown is true only when the email input and all its ancestors are visible, so any
		// password step sends back to email input rather than closing.
		if (!inputEmailLayout.isShown()) {
			backToEmailInput();
		} else {
			finish();
			overridePendingTransition(R.anim.slide_top_out2,
					R.anim.slide_bottom_out);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.content_layout: {
			AppUtils.hideKeyboard(this);
			break;
		}
		case R.id.visitor_signup_next_layout: {
			AppUtils.hideKeyboardFromEditText(signupEdit);
			// An empty password is ignored with no toast.
			String pwd = signupEdit.getText().toString();
			if (pwd.length() != 0) {
				if (canRegister) {
					Intent intent = new Intent(ContinueWithEmailActivity.this,
							RegisteEditProfileActivity.class);
					intent.putExtra("registe_type", "registe_type_email");
					// Built fresh on each successful tap and exposed through getRegisterParams.
					registerParams = new ParamMap();
					registerParams.put("registe_params_emailaccount", email);
					registerParams.put("registe_params_password", pwd);
					com.cydetro.chat.ActivityTracker.getInstance()
							.startTrackedActivity(
									ContinueWithEmailActivity.this, intent);

				} else {
					ToastManager.getInstance().show(new ToastInfo(R.string.me_tip_9));
				}

			}
			break;
		}

		case R.id.visitor_login_next_layout: {

			loginEdit.getText().toString();

			AppUtils.hideKeyboardFromEditText(loginEdit);

			Boolean validated = false;
			// The password field must be non-empty and consist of 6 to 20 ASCII letters or digits.
			// For example, "abc12" fails on length and "abc_123" fails on the underscore.
			if ((password != null) && password.length() != 0) {

				if ((password != null) && (password != null)) {
					Pattern p = Pattern.compile("[a-zA-Z0-9]{6,20}");// 6-20位数字字母
					Matcher m = p.matcher(password);
					validated = m.matches();
				}

			}

			if (validated) {
				// The loading view is shown before the verification runnable starts on a new
				// background thread.
				AppUtils.showLoading(this, rootLayout);
				Runnable runnable = new EmailVerifyRunnable(this);
				new Thread(runnable).start();
			} else if ((password == null) || password.length() != 0) {
				showToast3(getString(R.string.login_tip_1));
			}

			break;
		}
		case R.id.visitor_login_forgotpassword_layout: {
			Intent intent = new Intent(this, ForgotPasswordActivity.class);
			// The email confirmed on the input step is passed on to the password-reset screen.
			intent.putExtra("account_to_fix_password", email);
			startActivity(intent);
			break;
		}
		case R.id.visitor_signup_tv4_layout: {
			startActivity(new Intent(this, UserLicenseAgreementActivity.class));
			break;
		}

		case R.id.c_w_e_with_email_layout: {
			AppUtils.hideKeyboardFromEditText((EditText) emailEdit);
			// Scrolls back to the top so the loading overlay and any toast appear with the form in
			// its initial position.
			scrollView.smoothScrollTo(0, 0);
			if (AppUtils.isValidEmail(emailEdit.getText().toString())) {
				AppUtils.showLoading(this, rootLayout);
				email = emailEdit.getText().toString();
				// The typed text is kept in email before the existence check is sent, so later
				// steps use the address that was checked.
				Command command = new Command("IUserModule", "emailAccountExist", email);
				AccountCheckCallback uiHandler = new AccountCheckCallback(
						this);
				command.addCallback(uiHandler);
				CommandCenter.getInstance().executeAsync(command);

			} else {
				ToastManager.getInstance().show(new ToastInfo(R.string.login_tip_3));
			}
			break;
		}
		case R.id.c_w_e_header_back_layout: {
			AppUtils.hideKeyboardFromEditText((EditText) emailEdit);

			if (inputEmailLayout.isShown()) {
				finish();
				overridePendingTransition(R.anim.slide_top_out2,
						R.anim.slide_bottom_out);
			} else {
				backToEmailInput();
			}
			break;
		}
		case R.id.c_w_e_with_facebook_layout: {
			// A new helper is created on each tap and kept in facebookLogin so onActivityResult
			// can pass it the login result.
			AppUtils.showLoading(this, rootLayout);
			FacebookLoginCallback callback = new FacebookLoginCallback(
					this);

			facebookLogin = new FacebookLoginHelper(this);
			facebookLogin.setListener(callback);

			facebookLogin.login();

			break;
		}

		}

	}

}
