/*
 * Drives the signed-in user's Me tab through Robolectric and checks each result both on screen and
 * on the server. Before each test a fresh user is registered with gender 2 and signed in, and the
 * tab at index 4 of the main tab screen is kept in meTab. Tests that need another account or
 * changed server data sign in again and reopen that tab. Screens reached by a tap are built with
 * People.next, and server state is read back with People.call, using a session made for the same
 * email.
 */
package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.account.AccountFlow;
import com.cydetro.chat.activity.MeProfile;
import com.cydetro.chat.activity.MeProfileEditActivity;
import com.cydetro.chat.activity.QRCodeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.GregorianCalendar;

import testsupport.StubServer;

/** F18 to F21, from the Me tab: my own profile, editing it, my QR code and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Random-suffixed display name of the signed-in user; People.email derives its login address
     * from it.
     */
    private String me;
    private String myId;
    private Activity meTab;

    /**
     * Registration must come before signIn, which logs in by the email made from this name. The
     * unique suffix keeps this account apart from those of other tests on the same server.
     */
    @Before
    public void openMeTab() throws Exception {
        me = People.unique("Ola");
        myId = People.register(me, 2);
        People.signIn(me);
        meTab = People.tab(4);
    }

    /**
     * Tapping the header starts MeProfile; People.next throws an AssertionError if any other
     * screen was started.
     */
    private MeProfile openMyProfile() {
        meTab.findViewById(R.id.me_header_profile_layout).performClick();
        return People.next(MeProfile.class);
    }

    @Test
    public void showsMyProfile() {
        MeProfile profile = openMyProfile();
        assertEquals(me, profile.topBar.titleView.getText().toString());
        View root = profile.getWindow().getDecorView();
        // People.register gave the account the signature name plus " says hi". The test waits
        // because the profile fills it in after the screen is up.
        People.waitUntil(() -> People.shows(root, me + " says hi"));
    }

    @Test
    public void savesAnEditedName() throws Exception {
        openMyProfile().topBar.rightFirstIcon.onAction();
        MeProfileEditActivity edit = People.next(MeProfileEditActivity.class);
        ((View) People.find(edit.getWindow().getDecorView(), "Name").getParent()).performClick();
        // The edit screen asks a separate editor screen for the name. Instead of running that
        // screen, the test answers its request with RESULT_OK, echoing the request's title extra
        // and putting the new name under result.
        Intent editor = shadowOf(edit).getNextStartedActivity();
        String renamed = me + "x";
        shadowOf(edit).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("title", editor.getStringExtra("title")).putExtra("result", renamed));
        edit.topBar.rightFirstIcon.onAction();
        String session = People.session(me);
        // Polls the server until the rename is stored. The checked exception from People.call is
        // rethrown as AssertionError because BooleanSupplier cannot throw it.
        People.waitUntil(() -> {
            try {
                return renamed.equals(People.call("GET", "/rest/apis/user/" + myId, null, session)
                        .getJSONObject("user").optString("name"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The saved toast shows; once it has gone, the edit screen closes.
        People.waitUntil(() -> edit.getString(R.string.profile_tip_1).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(edit.isFinishing());
    }

    /** F18: my profile opens when my account has no birthday. */
    @Test
    public void showsMyProfileWithoutABirthday() throws Exception {
        // This account is registered by hand because People.register always sends a birth value;
        // here birth is left out.
        String other = People.unique("Noa");
        JSONObject icon = new JSONObject().put("rid", "r-" + other).put("trid", "t-" + other);
        People.call("PUT", "/rest/apis/user/register", new JSONObject().put("emailAccount", People.email(other))
                .put("password", StubServer.b64(People.PWD)).put("name", other).put("gender", 1)
                .put("icon", icon).put("icons", new JSONArray().put(icon)), null);
        People.signIn(other);
        meTab = People.tab(4);
        MeProfile profile = openMyProfile();
        assertEquals(other, profile.topBar.titleView.getText().toString());
        // and the birthday picker opens to set one
        profile.topBar.rightFirstIcon.onAction();
        MeProfileEditActivity edit = People.next(MeProfileEditActivity.class);
        ((View) People.find(edit.getWindow().getDecorView(), "Birthday").getParent()).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    /** F19: picking another birthday and then the saved one again saves the saved one. */
    @Test
    public void savesTheBirthdayPickedLast() throws Exception {
        // GregorianCalendar months are zero-based, so (1990, 0, 1) is 1 January 1990 at midnight
        // in the default time zone; it is written straight to the server.
        long saved = new GregorianCalendar(1990, 0, 1).getTimeInMillis();
        String session = People.session(me);
        People.call("PUT", "/rest/apis/user", new JSONObject().put("birth", saved), session);
        // The profile is then opened from a fresh sign-in made after the change.
        People.signIn(me);
        meTab = People.tab(4);
        openMyProfile().topBar.rightFirstIcon.onAction();
        MeProfileEditActivity edit = People.next(MeProfileEditActivity.class);
        View row = (View) People.find(edit.getWindow().getDecorView(), "Birthday").getParent();
        row.performClick();
        // The row is opened twice: first for a different day, then for the same zero-based date as
        // saved, so the save must carry the last pick.
        AccountFlow.pickDate(2000, 5, 15);
        row.performClick();
        AccountFlow.pickDate(1990, 0, 1);
        edit.topBar.rightFirstIcon.onAction();
        People.waitUntil(() -> edit.getString(R.string.profile_tip_1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, People.call("GET", "/rest/apis/user/" + myId, null, session).getJSONObject("user").optLong("birth"));
    }

    @Test
    public void showsMyQrCode() {
        meTab.findViewById(R.id.me_my_qr_code_layout).performClick();
        QRCodeActivity qr = People.next(QRCodeActivity.class);
        // The QR screen must show the signed-in name and have a drawable set on its code image.
        assertEquals(me, ((TextView) qr.findViewById(R.id.myqrcode_name)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.myqrcode_qrcode)).getDrawable());
    }

    @Test
    public void sharesTheAppLink() {
        meTab.findViewById(R.id.me_share).performClick();
        // Share starts a chooser from the application context. It wraps an ACTION_SEND intent
        // whose text ends with the app link under /rest/get/app.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.chatservice.example/rest/get/app"));
    }
}
