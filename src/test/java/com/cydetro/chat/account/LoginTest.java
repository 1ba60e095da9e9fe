/*
 * Login tests cover the email-first screen, the classic login screen, quick login with a given
 * account, and silent re-login after an expired session. Most tests register an account with the
 * password "secret", then drive a screen to the main tabs with awaitMain and read the logged-in
 * account from RuntimeStorage. Wrong or short passwords are checked by the login_tip_1 toast and
 * by no activity being started.
 */
package com.cydetro.chat.account;

import static com.cydetro.chat.account.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.MyLoginActivity;
import com.cydetro.chat.activity.RegisteEditProfileActivity;
import com.cydetro.chat.activity.VisitorLoginActivity;
import com.cydetro.chat.activity.VisitorSettingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountFlow {
    /**
     * Opens the email-first screen from the main tab, enters the email and taps continue. The
     * caller then waits for the password or sign-up step the server's answer reveals.
     */
    private static ContinueWithEmailActivity emailStep(String email) {
        ContinueWithEmailActivity a = loginFromMainTab();
        type(a, R.id.c_w_e_edit_text, email);
        click(a, R.id.c_w_e_with_email_layout);
        return a;
    }

    /** A1: email first, then the password step for a known account, then the main tabs. */
    @Test
    public void emailFirstLogin() throws Exception {
        String email = newEmail();
        register(email);
        ContinueWithEmailActivity a = emailStep(email);
        // The password section appears on the same activity only after the email is found to be
        // registered.
        await("password step", () -> a.findViewById(R.id.login_input_password_layout).getVisibility() == View.VISIBLE);
        type(a, R.id.visitor_login_edit, "secret");
        click(a, R.id.visitor_login_next_layout);
        awaitMain(a);
        assertEquals(email, RuntimeStorage.getInstance().getAccount());
        assertTrue(RuntimeStorage.getInstance().isAccountUser());
    }

    /** The email and password checks of the email-first screen, and a wrong password. */
    @Test
    public void emailLoginInputChecks() throws Exception {
        ContinueWithEmailActivity bad = emailStep("not-an-email");
        // A malformed address gets login_tip_3, and this activity is dropped.
        awaitToast(bad, R.string.login_tip_3);

        String email = newEmail();
        register(email);
        ContinueWithEmailActivity a = emailStep(email);
        await("password step", () -> a.findViewById(R.id.login_input_password_layout).getVisibility() == View.VISIBLE);
        // "abc" gets the same login_tip_1 as the wrong password below, so the test waits for the
        // loading view to go before the second toast check. That way the second toast comes from
        // the server's answer and not from the first attempt.
        type(a, R.id.visitor_login_edit, "abc");
        click(a, R.id.visitor_login_next_layout);
        awaitToast(a, R.string.login_tip_1);
        type(a, R.id.visitor_login_edit, "wrong99");
        click(a, R.id.visitor_login_next_layout);
        await("wrong password answer", () -> a.findViewById(R.id.loading_layout_fullscreen_layout) == null);
        awaitToast(a, R.string.login_tip_1);
        // A rejected password must not start the main screen or any other activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!RuntimeStorage.getInstance().isAccountUser());
    }

    /** A2: the classic login screen, reached from the sign-up profile's "already have an account". */
    @Test
    public void classicLogin() throws Exception {
        String email = newEmail();
        register(email);
        // A fresh, unregistered email opens the sign-up step instead; it is only a way to reach
        // the profile screen and its "already have an account" link.
        ContinueWithEmailActivity first = emailStep(newEmail());
        await("sign-up step", () -> first.findViewById(R.id.regist_input_password_layout).getVisibility() == View.VISIBLE);
        type(first, R.id.visitor_signup_edit_view, "secret");
        click(first, R.id.visitor_signup_next_layout);
        RegisteEditProfileActivity profile = next(first, RegisteEditProfileActivity.class);
        click(profile, R.id.registe_edit_profile_already);
        MyLoginActivity a = next(profile, MyLoginActivity.class);
        type(a, R.id.login_account_edittext, email);
        // A short password is tried first so the error toast is checked before the real login.
        type(a, R.id.login_password_edittext, "abc");
        click(a, R.id.login_submit);
        awaitToast(a, R.string.login_tip_1);
        // After a tap, the first edit that replaces text clears the password field.
        type(a, R.id.login_password_edittext, "");
        type(a, R.id.login_password_edittext, "secret");
        click(a, R.id.login_submit);
        awaitMain(a);
        assertEquals(email, RuntimeStorage.getInstance().getAccount());
    }

    /** A4: quick login for a known account, with its avatar. */
    @Test
    public void visitorQuickLogin() throws Exception {
        String email = newEmail();
        register(email);
        // The account to log in to is passed in the "account" extra, as the screen would receive
        // it from its caller.
        Intent intent = new Intent().putExtra("account", email);
        VisitorLoginActivity a = Robolectric.buildActivity(VisitorLoginActivity.class, intent).setup().get();
        type(a, R.id.visitor_login_edit, "wrong99");
        click(a, R.id.visitor_login_button);
        awaitToast(a, R.string.login_tip_1);
        type(a, R.id.visitor_login_edit, "secret");
        click(a, R.id.visitor_login_button);
        awaitMain(a);
        assertEquals(email, RuntimeStorage.getInstance().getAccount());
    }

    /** The visitor settings lead to the email login. */
    @Test
    public void visitorSettingsLeadToLogin() {
        VisitorSettingActivity a = Robolectric.buildActivity(VisitorSettingActivity.class).setup().get();
        click(a, R.id.visitor_setting_login);
        next(a, ContinueWithEmailActivity.class);
    }

    /** A11: a command answered "session expired" logs in again silently and is retried. */
    @Test
    public void silentReloginOnExpiredSession() throws Exception {
        loggedIn();
        RuntimeStorage storage = RuntimeStorage.getInstance();
        String oldSession = storage.getSessionId();
        // Replacing the sid in the stored cookie and committing makes the next command go out with
        // a session the server rejects.
        storage.setCookie("s=api; sid=expired");
        storage.commit();
        CommandResult result = CommandCenter.getInstance().dispatch(new Command("IUserModule", "getUserAccount"));
        // The command still succeeds because the app logs in again with the stored credentials and
        // retries it. The new session ID proves the re-login happened.
        assertEquals(CommandResultType.SUCCESS, result.getCode());
        assertTrue(!oldSession.equals(storage.getSessionId()));
    }
}
