/*
 * Facebook sign-in, sign-up, bind and unbind are tested by putting a fake Facebook profile in a
 * system property, which the sign-in stub reads. Each test sets the profile before tapping the
 * Facebook row, and the @After hook clears it. Results are checked in RuntimeStorage, on the
 * account screen's Facebook row, and through AccountTest.serverAccount.
 */
package com.cydetro.chat.account;

import static com.cydetro.chat.account.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.MyAccountActivity;
import com.cydetro.chat.activity.RegisteEditProfileActivity;
import com.cydetro.chat.activity.SetPasswordActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends AccountFlow {
    /**
     * Clears the profile after each test so a later test never signs in with an account set by an
     * earlier one.
     */
    @After
    public void noProfile() {
        System.clearProperty("stub.facebook.profile");
    }

    /** The Facebook profile the sign-in stand-in answers with. */
    static void facebookProfile(String id) throws Exception {
        // The birthday is given as month/day/year. The sign-up profile screen is expected to show
        // it as 1990-06-25, and the name "Dee" prefilled.
        System.setProperty("stub.facebook.profile", new JSONObject().put("id", id).put("name", "Dee")
                .put("gender", "female").put("birthday", "06/25/1990").toString());
    }

    static String facebookRow(MyAccountActivity a) {
        return ((TextView) a.findViewById(R.id.myaccount_facebook_layout_content_layout_textview)).getText().toString();
    }

    /** A3: a known Facebook account logs in from the email-first screen. */
    @Test
    public void facebookLogin() throws Exception {
        // registerFacebook supplies an ID the server already knows, so the tap logs straight in
        // instead of opening sign-up.
        String fb = registerFacebook();
        facebookProfile(fb);
        ContinueWithEmailActivity a = loginFromMainTab();
        click(a, R.id.c_w_e_with_facebook_layout);
        awaitMain(a);
        assertEquals(fb, RuntimeStorage.getInstance().getFacebookAccount());
    }

    /** A6: an unknown Facebook account completes its profile and is registered and logged in. */
    @Test
    public void facebookSignUp() throws Exception {
        // A nanoTime-based ID is unknown to the server, so the tap leads to profile completion
        // instead of login.
        String fb = "fb" + System.nanoTime();
        facebookProfile(fb);
        ContinueWithEmailActivity a = loginFromMainTab();
        click(a, R.id.c_w_e_with_facebook_layout);
        RegisteEditProfileActivity profile = awaitNext(a, RegisteEditProfileActivity.class);
        assertEquals("Dee", ((TextView) profile.findViewById(R.id.registe_edit_profile_name_edittext)).getText().toString());
        assertEquals("1990-06-25", ((TextView) profile.findViewById(R.id.public_title_32)).getText().toString());
        // The avatar is picked before submitting, as the sign-up tests do.
        SignUpTest.pickAvatar(profile);
        click(profile, R.id.reiste_edit_profile_submit);
        awaitMain(profile);
        assertEquals(fb, RuntimeStorage.getInstance().getFacebookAccount());
        assertEquals("Dee", RuntimeStorage.getInstance().getUser().getName());
    }

    /** A16: bind Facebook from the account screen. */
    @Test
    public void bindFacebook() throws Exception {
        loggedIn();
        String fb = "fb" + System.nanoTime();
        facebookProfile(fb);
        MyAccountActivity a = myAccount();
        click(a, R.id.myaccount_facebook_layout);
        // Tapping the row offers a choice; lastItem picks the action that binds, or unbinds when
        // already bound.
        lastItem();
        // me_title_19 is the row text for a bound Facebook account, and me_title_20 for an unbound
        // one.
        await("bound", () -> a.getString(R.string.me_title_19).equals(facebookRow(a)));
        assertEquals(fb, AccountTest.serverAccount("facebook"));
    }

    /** A user whose only login is Facebook is sent to set a password before unbinding it. */
    @Test
    public void unbindFacebookNeedsPassword() throws Exception {
        loggedInWithFacebook();
        MyAccountActivity a = myAccount();
        click(a, R.id.myaccount_facebook_layout);
        lastItem();
        // The user has no other login, so the unbind choice shows the me_tip_27 dialog instead of
        // unbinding. Accepting it opens SetPasswordActivity.
        await("set-password dialog", () -> a.getString(R.string.me_tip_27).equals(dialogMessage()));
        positive();
        next(a, SetPasswordActivity.class);
    }

    /** A17: unbind Facebook from the account screen. */
    @Test
    public void unbindFacebook() throws Exception {
        loggedIn();
        String fb = "fb" + System.nanoTime();
        facebookProfile(fb);
        MyAccountActivity b = myAccount();
        click(b, R.id.myaccount_facebook_layout);
        lastItem();
        await("bound", () -> b.getString(R.string.me_title_19).equals(facebookRow(b)));
        // The same row and action are used a second time, now on a bound account, to unbind it.
        click(b, R.id.myaccount_facebook_layout);
        lastItem();
        await("unbound", () -> b.getString(R.string.me_title_20).equals(facebookRow(b)));
        assertNull(AccountTest.serverAccount("facebook"));
    }
}
