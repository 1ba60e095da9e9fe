package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.MeProfile;
import com.cydetro.chat.activity.MeProfileEditActivity;
import com.cydetro.chat.activity.QRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** F18 to F21, from the Me tab: my own profile, editing it, my QR code and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private String me;
    private String myId;
    private Activity meTab;

    @Before
    public void openMeTab() throws Exception {
        me = People.unique("Ola");
        myId = People.register(me, 2);
        People.signIn(me);
        meTab = People.tab(4);
    }

    private MeProfile openMyProfile() {
        meTab.findViewById(R.id.me_header_profile_layout).performClick();
        return People.next(MeProfile.class);
    }

    @Test
    public void showsMyProfile() {
        MeProfile profile = openMyProfile();
        assertEquals(me, profile.topBar.titleView.getText().toString());
        View root = profile.getWindow().getDecorView();
        People.waitUntil(() -> People.shows(root, me + " says hi"));
    }

    @Test
    public void savesAnEditedName() throws Exception {
        openMyProfile().topBar.rightFirstIcon.onAction();
        MeProfileEditActivity edit = People.next(MeProfileEditActivity.class);
        ((View) People.find(edit.getWindow().getDecorView(), "Name").getParent()).performClick();
        Intent editor = shadowOf(edit).getNextStartedActivity();
        String renamed = me + "x";
        shadowOf(edit).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("title", editor.getStringExtra("title")).putExtra("result", renamed));
        edit.topBar.rightFirstIcon.onAction();
        String session = People.session(me);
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

    @Test
    public void showsMyQrCode() {
        meTab.findViewById(R.id.me_my_qr_code_layout).performClick();
        QRCodeActivity qr = People.next(QRCodeActivity.class);
        assertEquals(me, ((TextView) qr.findViewById(R.id.myqrcode_name)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.myqrcode_qrcode)).getDrawable());
    }

    @Test
    public void sharesTheAppLink() {
        meTab.findViewById(R.id.me_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.chatservice.example/rest/get/app"));
    }
}
