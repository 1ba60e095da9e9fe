/*
 * Drives the sign-up screens under Robolectric: the email-first screen's sign-up step, the classic
 * gender-and-birthday flow, the visitor password screen and the licence link. signUpStep brings
 * the email-first screen to its password step. fillProfile types a name, picks a gender and a
 * birthday, then calls pickAvatar, which plays out the image picker and the crop screen by hand.
 * Each test types and clicks through the inherited AccountFlow helpers, then checks the next
 * started screen, a toast, or what RuntimeStorage holds once the account exists.
 */
package com.cydetro.chat.account;

import static com.cydetro.chat.account.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.RegisteClipPhotoActivity;
import com.cydetro.chat.activity.RegisteEditProfileActivity;
import com.cydetro.chat.activity.RegisteEmailActivity;
import com.cydetro.chat.activity.RegisteSignUpActivity;
import com.cydetro.chat.activity.VisitorSignUpActivity;
import com.cydetro.chat.activity.UserLicenseAgreementActivity;
import com.cydetro.chat.config.RuntimeStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Extends AccountFlow for its static helpers, and runs on the Robolectric runner so activities can
 * be built and shadowed without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AccountFlow {
    /** The email-first screen at its sign-up step for a new address. */
    static ContinueWithEmailActivity signUpStep(String email) {
        ContinueWithEmailActivity a = loginFromMainTab();
        type(a, R.id.c_w_e_edit_text, email);
        click(a, R.id.c_w_e_with_email_layout);
        // Polls until the password layout turns visible, the sign that the screen reached its
        // sign-up step; callers type the password next, so returning earlier would type into a
        // hidden field.
        await("sign-up step", () -> a.findViewById(R.id.regist_input_password_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    /** A7: the avatar is picked, cropped on the clip screen and handed back to the profile. */
    static void pickAvatar(RegisteEditProfileActivity profile) throws Exception {
        click(profile, R.id.avatar_layout);
        // Tapping the avatar row must start the image selector for a result; keeping that intent
        // lets the result be delivered against the same request.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400 by 400 PNG in the app cache gives the crop screen a decodable file; PNG
            // is lossless, so the quality argument 100 has no effect.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Delivers the pick as the selector would, with the path list under "OutputList"; the
        // profile then starts the clip screen for a result.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("OutputList", paths));
        Intent clip = shadowOf(profile).getNextStartedActivityForResult().intent;
        RegisteClipPhotoActivity crop = Robolectric.buildActivity(RegisteClipPhotoActivity.class, clip).setup().visible().get();
        // Confirming must finish the crop with RESULT_OK; that code goes back to the profile with
        // no data intent, and the small avatar must still appear.
        crop.topBar.rightFirstLayout.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(profile).receiveResult(clip, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.registe_edit_profile_little_avatar).getVisibility());
    }

    static void fillProfile(RegisteEditProfileActivity profile) throws Exception {
        type(profile, R.id.registe_edit_profile_name_edittext, "Bea");
        click(profile, R.id.registe_profile_layout_gender_group_female);
        click(profile, R.id.registe_profile_layout_birthday_layout);
        // Months count from zero, as in the platform date picker: (1995, 2, 4) shows as
        // 1995-03-04, the text classicSignUpSteps checks.
        pickDate(1995, 2, 4);
        pickAvatar(profile);
    }

    /** A5 (with A7): a new email, a password, then the profile with its avatar; the account is made and logged in. */
    @Test
    public void signUpWithEmail() throws Exception {
        String email = newEmail();
        ContinueWithEmailActivity a = signUpStep(email);
        type(a, R.id.visitor_signup_edit_view, "secret");
        click(a, R.id.visitor_signup_next_layout);
        RegisteEditProfileActivity profile = next(a, RegisteEditProfileActivity.class);
        fillProfile(profile);
        click(profile, R.id.reiste_edit_profile_submit);
        awaitMain(profile);
        // After submit the app reaches the main screen, and RuntimeStorage must hold the new
        // address, the typed name and an icon from the cropped avatar.
        assertEquals(email, RuntimeStorage.getInstance().getAccount());
        assertEquals("Bea", RuntimeStorage.getInstance().getUser().getName());
        assertNotNull(RuntimeStorage.getInstance().getUser().getIcon());
    }

    /** The sign-up password step keeps a short password from going on. */
    @Test
    public void shortSignUpPasswordShowsTip() throws Exception {
        ContinueWithEmailActivity a = signUpStep(newEmail());
        type(a, R.id.visitor_signup_edit_view, "abc");
        click(a, R.id.visitor_signup_next_layout);
        awaitToast(a, R.string.me_tip_9);
        // Besides the toast, no screen may start: a null next activity shows the flow stopped
        // before the profile.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** The classic sign-up: gender and birthday, then email and password with their checks, then the profile. */
    @Test
    public void classicSignUpSteps() throws Exception {
        RegisteSignUpActivity first = Robolectric.buildActivity(RegisteSignUpActivity.class).setup().get();
        click(first, R.id.registe_sign_up_gender_female);
        click(first, R.id.registe_sign_up_age);
        pickDate(1995, 2, 4);
        assertEquals("1995-03-04", ((TextView) first.findViewById(R.id.registe_sign_up_age_birthday)).getText().toString());
        click(first, R.id.reiste_sign_up_continue);
        RegisteEmailActivity a = next(first, RegisteEmailActivity.class);
        // Each check changes one field at a time, so each toast is tied to that field: first an
        // address without a dotted domain and a valid password, then a fresh address with a
        // three-letter password.
        type(a, R.id.registe_email_edittext, "nobody@nowhere");
        type(a, R.id.registe_email_password_edittext, "secret");
        click(a, R.id.reiste_email_continue);
        awaitToast(a, R.string.regist_tip_1);
        type(a, R.id.registe_email_edittext, newEmail());
        type(a, R.id.registe_email_password_edittext, "abc");
        click(a, R.id.reiste_email_continue);
        awaitToast(a, R.string.regist_tip_3);
        type(a, R.id.registe_email_password_edittext, "secret");
        click(a, R.id.reiste_email_continue);
        awaitNext(a, RegisteEditProfileActivity.class);
    }

    /** The visitor sign-up password step hands email and password to the profile screen. */
    @Test
    public void visitorSignUpStep() throws Exception {
        Intent intent = new Intent().putExtra("email", newEmail());
        // The visitor screen gets the address from the "email" extra of its starting intent.
        VisitorSignUpActivity a = Robolectric.buildActivity(VisitorSignUpActivity.class, intent).setup().get();
        type(a, R.id.visitor_signup_edit_view, "abc");
        click(a, R.id.visitor_signup_button);
        awaitToast(a, R.string.me_tip_9);
        type(a, R.id.visitor_signup_edit_view, "secret");
        click(a, R.id.visitor_signup_button);
        next(a, RegisteEditProfileActivity.class);
    }

    /** A8: the licence link of the sign-up step opens the agreement, whose back button closes it. */
    @Test
    public void licenceAgreement() throws Exception {
        ContinueWithEmailActivity a = signUpStep(newEmail());
        click(a, R.id.visitor_signup_tv4_layout);
        UserLicenseAgreementActivity licence = next(a, UserLicenseAgreementActivity.class);
        // The top bar's left button acts as back, and pressing it must finish the agreement
        // screen.
        licence.topBar.leftFirstLayout.performClick();
        assertTrue(licence.isFinishing());
    }
}
