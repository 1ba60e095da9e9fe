/*
 * End-to-end account tests drive the real activities under Robolectric, using helpers from
 * AccountFlow to log in, tap views and wait for screens, toasts and dialogs. Each test then checks
 * three places: what the screen shows, what RuntimeStorage holds, and what the server reports
 * through an IUserModule command. serverAccount is that server-side check and is shared with
 * FacebookTest. Fresh emails from newEmail and time-based IDs keep each run from clashing with
 * accounts left by earlier runs.
 */
package com.cydetro.chat.account;

import static com.cydetro.chat.account.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ChangeEmailActivity;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.MissIdActivity;
import com.cydetro.chat.activity.MyAccountActivity;
import com.cydetro.chat.activity.SetEmailActivity;
import com.cydetro.chat.activity.SettingsActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StubServer;


@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountFlow {
    /**
     * Casts the view to TextView, so an id that is missing from the layout throws instead of
     * returning empty text.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The accounts the stand-in holds for the logged-in user, through IUserModule.getUserAccount. */
    static String serverAccount(String type) {
        // Dispatches the same command the app uses, so the answer reflects the logged-in session's
        // accounts on the server and not any cached state.
        CommandResult r = CommandCenter.getInstance().dispatch(new Command("IUserModule", "getUserAccount"));
        assertEquals(CommandResultType.SUCCESS, r.getCode());
        // The value is a raw List whose elements are cast to LoginInfo. The first entry whose type
        // matches wins.
        for (Object o : (List) r.getValue()) {
            if (type.equals(((LoginInfo) o).getType())) {
                return ((LoginInfo) o).getAccount();
            }
        }
        // No entry of that type gives null. The unbind tests assert on this null to prove the
        // binding is gone.
        return null;
    }

    /** A10: log out from settings; the stand-in ends the session and the email screen opens. */
    @Test
    public void logOut() throws Exception {
        loggedIn();
        SettingsActivity settings = settings();
        click(settings, R.id.settings_log_out);
        positive();
        // Waiting on isAccountUser turning false confirms the logout finished before the started
        // screens are checked.
        await("logout", () -> !RuntimeStorage.getInstance().isAccountUser());
        // The email screen opens over the main tabs.
        next(settings, ContinueWithEmailActivity.class);
        next(settings, com.cydetro.chat.activity.maintabs.MainTabActivity.class);
        assertNull(RuntimeStorage.getInstance().getUser());
    }

    /** A12: the account screen shows the bound email, an unbound Facebook and the Miss ID. */
    @Test
    public void accountBindings() throws Exception {
        String email = loggedIn();
        MyAccountActivity a = myAccount();
        assertEquals(email, text(a, R.id.myaccount_email_layout_content));
        // me_title_20 is the text the Facebook row shows when nothing is bound; FacebookTest waits
        // for the same string after unbinding.
        assertEquals(a.getString(R.string.me_title_20), text(a, R.id.myaccount_facebook_layout_content_layout_textview));
        assertEquals(serverAccount("miss"), text(a, R.id.myaccount_missid_layout_content_layout_textview));
    }

    /** A13: a Facebook-only user binds an email (one another account has gets its tip); the stand-in holds it. */
    @Test
    public void bindEmail() throws Exception {
        loggedInWithFacebook();
        MyAccountActivity account = myAccount();
        click(account, R.id.myaccount_email_layout);
        SetEmailActivity a = next(account, SetEmailActivity.class);
        // Three submits on the same screen: a malformed address gets regist_tip_1, an address
        // already registered elsewhere gets me_tip_23, and only a fresh one finishes the screen.
        type(a, R.id.set_emial_content, "bad-email");
        a.topBar.rightFirstLayout.performClick();
        awaitToast(a, R.string.regist_tip_1);
        String taken = newEmail();
        // Registering this address to a second account first is what makes it taken when this user
        // tries to bind it.
        register(taken);
        type(a, R.id.set_emial_content, taken);
        a.topBar.rightFirstLayout.performClick();
        awaitToast(a, R.string.me_tip_23);
        String email = newEmail();
        type(a, R.id.set_emial_content, email);
        a.topBar.rightFirstLayout.performClick();
        await("bound", a::isFinishing);
        assertEquals(email, serverAccount("email"));
    }

    /** A14: unbind the email of a user who also has Facebook. */
    @Test
    public void unbindEmail() throws Exception {
        loggedInWithFacebook();
        String email = newEmail();
        // Binding through the command skips the UI, so the test starts from a user who has both
        // Facebook and an email.
        assertEquals(CommandResultType.SUCCESS, CommandCenter.getInstance().dispatch(new Command("IUserModule", "emailBind", email)).getCode());
        MyAccountActivity account = myAccount();
        // The row is awaited rather than read at once, so the tap below happens only after the
        // screen shows the bound email.
        await("email row", () -> email.equals(text(account, R.id.myaccount_email_layout_content)));
        click(account, R.id.myaccount_email_layout);
        ChangeEmailActivity a = next(account, ChangeEmailActivity.class);
        click(a, R.id.change_email_unbind_btn);
        positive();
        await("unbound", a::isFinishing);
        // The result code is how the account screen learns the unbind succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(serverAccount("email"));
        assertNull(RuntimeStorage.getInstance().getAccount());
    }

    /** A18: set the Miss ID once; a bad one and a taken one show their tips first. */
    @Test
    public void setMissId() throws Exception {
        loggedIn();
        MyAccountActivity account = myAccount();
        click(account, R.id.myaccount_missid_layout);
        MissIdActivity a = next(account, MissIdActivity.class);
        // The ID starting with a digit is rejected locally with me_tip_2 before any confirmation
        // is asked.
        type(a, R.id.missid_missid_layout_content, "1abc");
        a.topBar.rightFirstLayout.performClick();
        awaitToast(a, R.string.me_tip_2);
        String other = newEmail();
        register(other);
        // 100000000 plus a remainder below 100000000 lies between 36^5 and 36^6, so the base-36
        // text always has six characters. The result is "t" plus six, unlike the rejected "1abc",
        // which starts with a digit.
        String taken = "t" + Long.toString(100000000L + System.nanoTime() % 100000000L, 36);
        // The second account claims the ID over REST with its own session sid, so this user's
        // later attempt is refused with me_tip_3.
        StubServer.call("PUT", "/rest/apis/user/missid?m=" + taken, null, "sid=" + StubServer.session(other, "secret").getString("sid"));
        type(a, R.id.missid_missid_layout_content, taken);
        a.topBar.rightFirstLayout.performClick();
        // Submitting asks for confirmation first; the taken-ID tip appears only after it is
        // accepted.
        positive();
        awaitToast(a, R.string.me_tip_3);
        String id = "u" + Long.toString(100000000L + System.nanoTime() % 100000000L, 36);
        type(a, R.id.missid_missid_layout_content, id);
        a.topBar.rightFirstLayout.performClick();
        positive();
        await("miss id saved", a::isFinishing);
        // The server lists the Miss ID under the type "custom".
        assertEquals(id, serverAccount("custom"));
        // Only the Miss ID screen closes; the account screen it returns to stays open.
        assertFalse(account.isFinishing());
        assertTrue(RuntimeStorage.getInstance().isAccountUser());
    }
}
