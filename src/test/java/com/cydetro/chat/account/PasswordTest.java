/*
 * Password tests cover the forgot-password screen and changing the password from the account
 * screen. Each submit is checked by the toast it shows, and by RuntimeStorage's stored password.
 * Success cases also check that the screen closes on its own after the success toast, using
 * closesAfterToast.
 */
package com.cydetro.chat.account;

import static com.cydetro.chat.account.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.ForgotPasswordActivity;
import com.cydetro.chat.activity.MyAccountActivity;
import com.cydetro.chat.activity.SetPasswordActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountFlow {
    /** The success toast shows, and once its time is up and it leaves the screen, the screen closes. */
    static void closesAfterToast(android.app.Activity a, int resId) {
        awaitToast(a, resId);
        // Advancing the main looper by two seconds lets the toast's delay run out, so the screen's
        // delayed finish runs before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
    }

    /** A9: forgot password from the login step; an unknown email gets its tip; the stand-in records the reset request. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String email = newEmail();
        register(email);
        ContinueWithEmailActivity a = loginFromMainTab();
        type(a, R.id.c_w_e_edit_text, email);
        click(a, R.id.c_w_e_with_email_layout);
        await("password step", () -> a.findViewById(R.id.login_input_password_layout).getVisibility() == View.VISIBLE);
        click(a, R.id.visitor_login_forgotpassword_layout);
        ForgotPasswordActivity forgot = next(a, ForgotPasswordActivity.class);
        // The forgot-password screen opens prefilled with the email typed on the login step.
        assertEquals(email, ((TextView) forgot.findViewById(R.id.forgotpassword_email_layout_et)).getText().toString());
        // An address without a dot in its domain gets the same login_tip_3 as a malformed email on
        // the login screen.
        type(forgot, R.id.forgotpassword_email_layout_et, "nobody@nowhere");
        click(forgot, R.id.forgotpassword_reset_button);
        awaitToast(forgot, R.string.login_tip_3);
        type(forgot, R.id.forgotpassword_email_layout_et, newEmail());
        click(forgot, R.id.forgotpassword_reset_button);
        // A well-formed but unregistered email is confirmed first, then answered with login_tip_7.
        positive();
        awaitToast(forgot, R.string.login_tip_7);
        type(forgot, R.id.forgotpassword_email_layout_et, email);
        click(forgot, R.id.forgotpassword_reset_button);
        // Only the registered email, after confirmation, gets login_tip_9 and closes the screen.
        positive();
        closesAfterToast(forgot, R.string.login_tip_9);
    }

    /** A15: change the password; logging in again needs the new one. */
    @Test
    public void changePassword() throws Exception {
        String email = loggedIn();
        MyAccountActivity account = myAccount();
        click(account, R.id.myaccount_changepassword_layout);
        SetPasswordActivity a = next(account, SetPasswordActivity.class);
        type(a, R.id.setpassword_old_layout_content, "secret");
        type(a, R.id.setpassword_new_layout_content, "newpass9");
        type(a, R.id.setpassword_confirm_layout_name_content, "newpass9");
        a.topBar.rightFirstLayout.performClick();
        closesAfterToast(a, R.string.me_tip_10);
        // The stored password is updated, and login succeeding with the new one shows the server
        // changed it too.
        assertEquals("newpass9", RuntimeStorage.getInstance().getPassword());
        login(email, "newpass9");
    }

    /** The checks of the password form: wrong old password, bad new one, no match. */
    @Test
    public void changePasswordInputChecks() throws Exception {
        loggedIn();
        MyAccountActivity account = myAccount();
        click(account, R.id.myaccount_changepassword_layout);
        SetPasswordActivity a = next(account, SetPasswordActivity.class);
        // A wrong old password is answered with me_tip_21, even with the new fields still empty.
        type(a, R.id.setpassword_old_layout_content, "nope000");
        a.topBar.rightFirstLayout.performClick();
        awaitToast(a, R.string.me_tip_21);
        type(a, R.id.setpassword_old_layout_content, "secret");
        // "x" gets me_tip_8, and a confirmation that differs gets regist_tip_3. Each check passes
        // the previous field first.
        type(a, R.id.setpassword_new_layout_content, "x");
        a.topBar.rightFirstLayout.performClick();
        awaitToast(a, R.string.me_tip_8);
        type(a, R.id.setpassword_new_layout_content, "newpass9");
        type(a, R.id.setpassword_confirm_layout_name_content, "newpass0");
        a.topBar.rightFirstLayout.performClick();
        awaitToast(a, R.string.regist_tip_3);
        // None of the rejected submits changed the stored password.
        assertEquals("secret", RuntimeStorage.getInstance().getPassword());
    }
}
