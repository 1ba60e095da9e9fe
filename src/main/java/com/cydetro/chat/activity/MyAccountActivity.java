/*
 * Account settings screen that shows whether an email, a miss id and a Facebook account are bound,
 * and routes taps to the screens or dialogs that change them. onCreate reads RuntimeStorage, sets
 * the labels and icons, and records the state in the emailBound, missIdEnabled and facebookBound
 * flags. onClick uses those flags to choose which activity or dialog to open. onActivityResult
 * matches the request codes used there and updates the flags and views. When no email is stored
 * locally, loadUserAccount asks for the account asynchronously and EmailBindCallback handles the
 * reply.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FacebookLoginHelper;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.List;

public class MyAccountActivity extends SlidingActivity implements View.OnClickListener {

    public TopBarView topBarView;
    private RelativeLayout missIdLayout;
    private RelativeLayout missIdContentLayout;
    private TextView missIdLabel;
    private TextView missIdValue;
    private RelativeLayout facebookLayout;
    private RelativeLayout changePasswordLayout;
    RelativeLayout rootLayout;
    ImageView emailIcon;
    ImageView facebookIcon;
    TextView emailText;
    TextView facebookText;
    RuntimeStorage userManager;
    private UserProfile accountSettings;
    private String missId;
    FacebookLoginHelper resultHandlerHost;
    private RelativeLayout emailLayout;
    /**
     * While true, tapping the miss id row opens MissIdActivity; it is cleared once a "custom"
     * login account is found, so the row then only displays the value.
     */
    private boolean missIdEnabled = true;
    /**
     * Chooses between the bind and unbind item arrays in the Facebook dialog.
     */
    boolean facebookBound = false;
    /**
     * Chooses between ChangeEmailActivity (request 10) and SetEmailActivity (request 20) when the
     * email row is tapped.
     */
    boolean emailBound = false;


    /**
     * Static helper that wraps the text in a ToastInfo and shows it through the shared
     * ToastManager.
     */
    public static void showToast5(String text) {
        ToastManager.getInstance().show(new ToastInfo(text));
    }

    /**
     * Sends an asynchronous "getUserAccount" command; the answer goes to EmailBindCallback. It
     * runs when no email is stored at startup and again after SetEmailActivity returns RESULT_OK.
     */
    private void loadUserAccount() {
        Command command = new Command("IUserModule", "getUserAccount");
        command.addCallback(new EmailBindCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Static so that code outside the instance can set the email flag; it always returns true.
     */
    static boolean markEmailBound(MyAccountActivity activity) {
        activity.emailBound = true;
        return true;
    }

    @Override
    protected final void initView() {
        missIdLayout = (RelativeLayout) findViewById(R.id.myaccount_missid_layout);
        missIdContentLayout = (RelativeLayout) findViewById(R.id.myaccount_missid_layout_content_layout);
        missIdLabel = (TextView) findViewById(R.id.myaccount_missid_layout_content_layout_textview);
        missIdValue = (TextView) findViewById(R.id.myaccount_missid_layout_content_textview);
        facebookLayout = (RelativeLayout) findViewById(R.id.myaccount_facebook_layout);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.myaccount_changepassword_layout);
        emailText = (TextView) findViewById(R.id.myaccount_email_layout_content);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_myaccount_rootlayout);
        facebookText = (TextView) findViewById(R.id.myaccount_facebook_layout_content_layout_textview);
        emailIcon = (ImageView) findViewById(R.id.myaccount_email_layout_icon);
        facebookIcon = (ImageView) findViewById(R.id.myaccount_facebook_layout_icon);
        emailLayout = (RelativeLayout) findViewById(R.id.myaccount_email_layout);
        topBarView = (TopBarView) findViewById(R.id.myaccount_activity_topbar);
    }

    @Override
    protected final void initData() {
        missIdLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        topBarView.leftFirstIcon = new MyAccountCancelListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request 1 re-scans the login accounts whatever the result code is. Any "custom"
                // account switches the row to show the account read-only and disables further
                // edits.
                List<LoginInfo> loginInfos = userManager.getUser().getAccounts();
                for(int i = 0; i < loginInfos.size(); i++){
                    if(loginInfos.get(i).getType().equals("custom")){
                        missIdContentLayout.setVisibility(View.GONE);
                        missIdValue.setVisibility(View.VISIBLE);
                        missIdValue.setText(loginInfos.get(i).getAccount());
                        missIdEnabled = false;
                    }
                }
                break;
            // After a successful email change, the row is reset to the unbound text and icon and
            // emailBound is cleared.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    emailBound = false;
                    emailText.setText(R.string.me_title_20);
                    emailIcon.setBackgroundResource(R.drawable.icon_binded_mail_n);
                }
                break;
            case 20:
                // After an email has been set, the account is fetched again, not marked bound
                // here.
                if (resultCode == Activity.RESULT_OK) {
                    loadUserAccount();
                }
                break;
            case 64206:
                // Only this request code is passed to super. A loading overlay is shown, and then
                // the result is forwarded to the helper's callback manager when that manager
                // exists.
                super.onActivityResult(requestCode, resultCode, data);
                AppUtils.showLoading(this, rootLayout);
                if(resultHandlerHost.getCallbackManager()!=null){
                    resultHandlerHost.getCallbackManager().onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.myaccount_email_layout:
                if (emailBound) {
                    Intent intent = new Intent(this, ChangeEmailActivity.class);
                    startActivityForResult(intent, 10);  //change_email
                } else {
                    Intent intent = new Intent(this, SetEmailActivity.class);
                    startActivityForResult(intent, 20); //set_email
                }
                break;
            case R.id.myaccount_missid_layout:
                // Taps are ignored once a custom miss id has been set, and the current miss id is
                // passed as the "missid" extra.
                if(missIdEnabled){
                    Intent intent = new Intent(this, MissIdActivity.class);
                    intent.putExtra("missid", missId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.myaccount_facebook_layout:
                // Both branches open the same kind of titled, cancelable dialog; only the item
                // array and its click listener differ with the bound state.
                if (!facebookBound) {
                    DialogBuilder builder = new DialogBuilder(this);
                    builder.setTitle(R.string.public_btn_21)
                            .setItems(R.array.facebook_bind, new MyAccountSelectListener(this))
                            .setNegativeButton(R.string.public_btn_2, null)
                            .setCancelable(true).buildDialog().show();
                } else {
                    DialogBuilder builder = new DialogBuilder(this);
                    builder.setTitle(R.string.public_btn_21).setItems(R.array.facebook_unbind, new FacebookUnbindClickListener(this))
                            .setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
                }
                break;
            case R.id.myaccount_changepassword_layout:
                // Started without a request code, so this screen gets no result from it and
                // onActivityResult never sees it.
                Intent intent = new Intent(this, SetPasswordActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        initView();
        initData();
        // userManager is first set here, so onActivityResult depends on onCreate having run.
        userManager = RuntimeStorage.getInstance();
        String email = userManager.getAccount();
        // A null email means unbound. Besides showing the unbound state, this branch asks for the
        // account in case it was not stored locally.
        if (email != null) {
            emailBound = true;
            emailText.setText(email);
            emailIcon.setBackgroundResource(R.drawable.icon_binded_mail_p);
        } else {
            emailBound = false;
            emailText.setText(R.string.me_title_20);
            emailIcon.setBackgroundResource(R.drawable.icon_binded_mail_n);
            loadUserAccount();
        }
        accountSettings = userManager.getUser();
        List<LoginInfo> loginInfos = accountSettings.getAccounts();
        // Each login account is checked in order. A "custom" account shows its value read-only and
        // disables editing; a "miss" account shows the editable label. When both exist, the later
        // one decides: with [miss, custom] the row ends disabled and shows the custom account.
        for(int i = 0; i < loginInfos.size(); i++){
            if(loginInfos.get(i).getType().equals("custom")){
                missIdEnabled = false;
                missIdContentLayout.setVisibility(View.GONE);
                missIdValue.setVisibility(View.VISIBLE);
                missId = loginInfos.get(i).getAccount();
                missIdValue.setText(missId);
            }else if(loginInfos.get(i).getType().equals("miss")){
                missIdEnabled = true;
                missIdContentLayout.setVisibility(View.VISIBLE);
                missIdValue.setVisibility(View.GONE);
                missId = loginInfos.get(i).getAccount();
                missIdLabel.setText(missId);
            }
        }
        // facebook
        if (userManager.getFacebookAccount() == null) {
            // A null Facebook account shows the unbound text and icon; any value counts as bound,
            // which later selects the unbind dialog.
            facebookBound = false;
            facebookText.setText(R.string.me_title_20);
            facebookIcon.setBackgroundResource(R.drawable.icon_binded_facebook_n);
        } else {
            facebookBound = true;
            facebookText.setText(R.string.me_title_19);
            facebookIcon.setBackgroundResource(R.drawable.icon_binded_facebook_p);
        }
    }
}
