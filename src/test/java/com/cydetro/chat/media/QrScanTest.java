/*
 * Checks how the QR screen routes scanned codes. Before each test a fresh user is registered
 * through the stub server and logged in, and the QR screen is opened from the tab at index 4.
 * scan() sets the decoded text in the stub.qr system property before building the capture screen,
 * and the @After method clears it. opened() skips capture-screen starts to find what the QR screen
 * launched next, or null.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.QRCodeActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;
import testsupport.AppSession;
import testsupport.StubServer;

/** J8: a scanned QR code opens the person or group it names. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    QRCodeActivity qr;

    @Before
    public void myQrScreen() throws Exception {
        register("Quinn");
        App.tab(4).findViewById(R.id.me_my_qr_code_layout).performClick();
        qr = App.next(QRCodeActivity.class);
    }

    /** Signs up a person with a profile photo, as the sign-up screens do, and logs them in. */
    private static void register(String name) throws Exception {
        StubServer.start();
        String email = AppSession.newEmail(name);
        // The icon's resource ids are built from the email, so each registration gets its own.
        JSONObject icon = new JSONObject().put("rid", "r-" + email).put("trid", "t-" + email);
        // The password goes out Base64-encoded without line wraps; gender and birth are fixed
        // values.
        JSONObject user = new JSONObject().put("name", name).put("gender", 2).put("birth", 631152000000L)
                .put("password", Base64.encodeToString("secret".getBytes("UTF-8"), Base64.NO_WRAP))
                .put("emailAccount", email).put("icon", icon).put("icons", new JSONArray().put(icon));
        AppSession.run("IUserModule", "register", user, false);
        AppSession.logIn(email);
    }

    @After
    public void noCode() {
        System.clearProperty("stub.qr");
    }

    /** Scans code with the camera scanner and hands its answer back, as Android does. */
    private void scan(String code) {
        System.setProperty("stub.qr", code);
        // The second right button of the QR screen's top bar starts the scanner for a result.
        qr.findViewById(R.id.qrcode_activity_topbar).findViewById(R.id.right_second_btn_layout).performClick();
        Intent toScanner = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
        // Setting up the capture activity lets it set its own result code and intent. Both are
        // handed back to the QR screen unchanged under the original request.
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup();
        shadowOf(qr).receiveResult(toScanner, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
    }

    /** The next screen the app started after the scanner. */
    private static Intent opened() {
        // Starts are read from the application's queue, and capture-screen entries are skipped.
        // The first other start is returned, or null once the queue is empty.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && CaptureActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aPersonsCodeOpensTheirProfile() {
        // Codes carry 24-character ids.
        String personId = "5a1b2c3d4e5f60718293a4b6";
        scan("talentMiss://" + personId);
        Intent next = opened();
        assertEquals(PeopleProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(personId, next.getStringExtra("user_id"));
    }

    @Test
    public void aGroupsLinkOpensTheGroup() {
        String groupId = "5a1b2c3d4e5f60718293a4b5";
        // A link ending in contactgroup/ and an id opens the group profile with that id as
        // contactGroupId.
        scan("http://api.example/rest/missqr/contactgroup/" + groupId);
        Intent next = opened();
        assertEquals(ContactGroupProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(groupId, next.getStringExtra("contactGroupId"));
    }

    @Test
    public void aCodeWithABadIdOpensNothing() {
        // Five characters instead of 24 are refused: nothing opens, and the contact_tip_2 text
        // appears in the toast's custom toast_text view.
        scan("talentMiss://12345");
        assertEquals(null, opened());
        TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(qr.getString(R.string.contact_tip_2), tip.getText().toString());
    }

    @Test
    public void aCodeWithNothingAfterItsPrefixOpensNothing() {
        for (String code : new String[] {"talentMiss://", "http://api.example/rest/missqr/user/"}) {
            // The toast record is reset each round, so the check sees this code's toast and not
            // the previous one's.
            ShadowToast.reset();
            scan(code);
            assertEquals(null, opened());
            TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
            assertEquals(qr.getString(R.string.contact_tip_2), tip.getText().toString());
        }
    }
}
