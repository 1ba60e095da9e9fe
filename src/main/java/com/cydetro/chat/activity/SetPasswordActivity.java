/*
 * Password change screen with old, new and confirmation fields. When the old field loses focus,
 * its text is compared with the password held in RuntimeStorage and a pass or wrong icon is shown;
 * if no password is stored, the old-password row is hidden. isNewPasswordValid and isConfirmMatch
 * test the newPassword and confirmPassword fields, which nothing in this class assigns, and both
 * return false while either is null. All three cursors stay hidden until a row or field is tapped.
 */
package com.cydetro.chat.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPasswordActivity extends SlidingActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    RelativeLayout rootLayout;


    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    private ImageView statusIcon;
    /**
     * Inputs to the two validity checks; a null in either makes both checks fail.
     */
    String  newPassword, confirmPassword;
    Toast   toast;
    /**
     * The old password as read when its field last lost focus. It is null before that, and reset
     * to null whenever the field is emptied.
     */
    String oldInput;
    RelativeLayout oldLayout;
    private RelativeLayout newLayout, confirmLayout;
    public TopBarView topBar;
    /**
     * Copied from storage in onCreate, after initView has already used the same storage value to
     * decide whether the old row is shown.
     */
    private String  savedPassword;
    private RuntimeStorage storage = RuntimeStorage.getInstance();

    /**
     * 显示光标
     */
    private void showCursors() {
        // The new field's cursor is tested as the flag for all three, because this class always
        // switches the three cursors together.
        if (!newPasswordInput.isCursorVisible()) {
            oldPasswordInput.setCursorVisible(true);
            newPasswordInput.setCursorVisible(true);
            confirmPasswordInput.setCursorVisible(true);
        }
    }

    @Override
    protected final void initView() {
        oldPasswordInput = (EditText) findViewById(R.id.setpassword_old_layout_content);
        oldPasswordInput.setTypeface(Typeface.SANS_SERIF);

        newPasswordInput = (EditText) findViewById(R.id.setpassword_new_layout_content);
        newPasswordInput.setTypeface(Typeface.SANS_SERIF);

        confirmPasswordInput = (EditText) findViewById(R.id.setpassword_confirm_layout_name_content);
        confirmPasswordInput.setTypeface(Typeface.SANS_SERIF);
        statusIcon = (ImageView) findViewById(R.id.setpassword_old_layout_image);
        rootLayout = (RelativeLayout) findViewById(R.id.setpassword_rootlayout);
        oldLayout = (RelativeLayout) findViewById(R.id.setpassword_old_layout);
        newLayout = (RelativeLayout) findViewById(R.id.setpassword_new_layout);
        confirmLayout = (RelativeLayout) findViewById(R.id.setpassword_confirm_layout);
        // With no stored password there is nothing to verify, so the old-password row is hidden.
        if (storage.getPassword() == null) {
            oldLayout.setVisibility(View.GONE);
        }
        topBar = (TopBarView) findViewById(R.id.set_password_activity_topbar);
    }

    @Override
    protected final void initData() {
        oldPasswordInput.setOnFocusChangeListener(this);
        oldPasswordInput.addTextChangedListener(this);
        AppUtils.setKeyboardTouchListener(this, oldPasswordInput);
        oldLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        oldPasswordInput.setOnClickListener(this);
        newPasswordInput.setOnClickListener(this);
        AppUtils.setKeyboardTouchListener(this, newPasswordInput);
        confirmPasswordInput.setOnClickListener(this);
        AppUtils.setKeyboardTouchListener(this, confirmPasswordInput);
        topBar.leftFirstIcon = new SetPasswordCloseListener(this);
        topBar.rightFirstIcon = new SetPasswordSubmitListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        initView();
        initData();
        savedPassword = storage.getPassword();
        // Cursors are hidden after setup. The first tap on any row or field turns all three on
        // through showCursors.
        oldPasswordInput.setCursorVisible(false);
        newPasswordInput.setCursorVisible(false);
        confirmPasswordInput.setCursorVisible(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the old field clears the status icon and resets oldInput. A later
        // checkOldPassword then returns false without marking the field wrong.
        if (oldPasswordInput.getText().toString().length() == 0) {
            statusIcon.setBackground(null);
            oldInput = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final boolean isNewPasswordValid() {
        if (newPassword == null || confirmPassword == null) {
            return false;
        } else {
            // The whole string must be 6 to 20 ASCII letters or digits: "abc123" passes, while
            // "abc12" (five characters) and "abc 123" (contains a space) fail. confirmPassword
            // must be non-null here but is not compared.
            Pattern p = Pattern.compile("[a-zA-Z0-9]{6,20}");
            Matcher m = p.matcher(newPassword);
            return m.matches();
        }
    }

    /**
     * @return true 两次输入的新密码一致
     */
    public final boolean isConfirmMatch() {
        // Returns false if either value is null; otherwise it is an exact, case-sensitive
        // comparison.
        return !(newPassword == null || confirmPassword == null) && newPassword.equals(confirmPassword);
    }

    /**
     * @return true 旧密码校验成功
     */
    public final boolean checkOldPassword() {
        // Succeeds only for a non-null oldInput equal to savedPassword. A null oldInput fails
        // silently, and a mismatch also sets the wrong icon.
        if (oldInput != null && oldInput.equals(savedPassword)) {
            return true;
        } else {
            if (oldInput != null) {
                statusIcon.setBackgroundResource(R.drawable.icon_msg_wrong);
            }
            return false;
        }
    }

    @Override
    public final void onSwipeRelease() {
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a row moves focus to its field, shows the cursors and opens the keyboard.
            // Tapping the field itself only shows the cursors, since that tap already focuses it.
            case R.id.setpassword_old_layout:
                oldPasswordInput.requestFocus();
                showCursors();
                AppUtils.showKeyboard(oldPasswordInput);
                break;
            case R.id.setpassword_old_layout_content:
                showCursors();
                break;
            case R.id.setpassword_new_layout:
                newPasswordInput.requestFocus();
                showCursors();
                AppUtils.showKeyboard(newPasswordInput);
                break;
            case R.id.setpassword_new_layout_content:
                showCursors();
                break;
            case R.id.setpassword_confirm_layout:
                confirmPasswordInput.requestFocus();
                showCursors();
                AppUtils.showKeyboard(confirmPasswordInput);
                break;
            case R.id.setpassword_confirm_layout_name_content:
                showCursors();
                break;
            default:break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.setpassword_old_layout_content:
                if (!hasFocus) {
                    // The check runs only when focus leaves the field. Empty text is recorded but
                    // not checked, so no icon appears.
                    oldInput = oldPasswordInput.getText().toString();
                    if (oldInput.length() > 0) {
                        if (checkOldPassword()) {
                            statusIcon.setBackgroundResource(R.drawable.icon_msg_pass);
                        } else {
                            statusIcon.setBackgroundResource(R.drawable.icon_msg_wrong);
                        }
                    }
                }
                break;
            default:break;
        }
    }
}
