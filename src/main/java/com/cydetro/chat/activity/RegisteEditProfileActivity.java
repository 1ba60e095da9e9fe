/*
 * Collects the last sign-up details (nickname, gender, birthday and avatar) and submits them by
 * running an UploadAvatarTask on a new thread. initView chooses where the form comes from by
 * reading the registe_type extra. For email sign-up it borrows the ParamMap of the launching
 * activity and restores fields from it. For Facebook it fills fields from intent extras and a
 * cached avatar file. Only then does initData attach the listeners; each listener writes its
 * change back to params when present and calls updateSubmitState, which sets canSubmit and the
 * submit button's look.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.RoundImgView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RegisteEditProfileActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, RadioGroup.OnCheckedChangeListener {
    private RoundImgView avatarView;
    private RoundImgView littleAvatarView;
    private TouchEventRelativeLayout backLayout;
    /**
     * Filled only on submit, from the yyyy-MM-dd birthday string; a parse failure leaves whatever
     * value it held before.
     */
    Long birthdayMillis;
    /**
     * Captured when the activity instance is created and used as the latest day the birthday
     * picker allows.
     */
    Long todayMillis = System.currentTimeMillis();
    private EditText nameEdit;
    private TextView alreadyLink;
    private Button submitButton;
    private RadioButton maleRadio, femaleRadio;
    String facebookAccount;
    private String facebookName, facebookBirthday, facebookGender;
    boolean fromFacebook = false;
    private RelativeLayout nameLayout, birthdayLayout, avatarLayout;
    private RadioGroup genderGroup;
    /**
     * List returned by the photo selector; only its first entry is read.
     */
    private ArrayList selectedPhotos;
    /**
     * Gate for the submit click; updateSubmitState is the only place in this class that changes
     * it.
     */
    private boolean canSubmit;
    Bitmap avatarBitmap;
    private ImageView photoView;
    String nickname, email, password, birthdayText, extraText, extraCode;
    Integer gender;
    ImageInfo registerInfo;
    List itemsA = new ArrayList();
    List itemsB = new ArrayList();
    RelativeLayout rootLayout;
    TextView titleView;
    /**
     * Null in the Facebook flow, which is why every write to it is guarded; in the email flow it
     * is the map taken from the launching activity.
     */
    ParamMap params;
    private Context context = this;


    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 66 carries the selector's OutputList; its first path goes to
        // RegisteClipPhotoActivity with activityType 1 under request 345.
        if (requestCode == 66) {
            if (resultCode != RESULT_CANCELED)
                if (data != null && resultCode == RESULT_OK) {
                    selectedPhotos = (ArrayList) data
                            .getSerializableExtra("OutputList");
                    String filePath = (String) selectedPhotos.get(0);
                    Intent intent = new Intent(RegisteEditProfileActivity.this, RegisteClipPhotoActivity.class);
                    intent.putExtra("path", filePath);
                    intent.putExtra("activityType", 1);
                    ActivityTracker.getInstance().startTrackedActivityForResult(RegisteEditProfileActivity.this, intent, 345);
                }
        }
        // Request 345 does not read the result intent: it shows whatever avatarBitmap holds at
        // that moment, which setAvatar updates, and copies it into params so the email flow keeps
        // it.
        if (requestCode == 345) {
            if (resultCode != RESULT_CANCELED)
                if (resultCode == RESULT_OK) {
                    avatarView.setBackgroundResource(R.drawable.icon_sign_up_add_photo_empty);
                    littleAvatarView.setVisibility(View.VISIBLE);
                    littleAvatarView.setImageBitmap(avatarBitmap);
                    if (params != null)
                        params.put("registe_params_avatar", avatarBitmap);
                }

        }
    }

    @Override
    public void onBackPressed() {
        // While the full-screen loading layout is present, back only removes that overlay and the
        // activity stays open.
        if (findViewById(R.id.loading_layout_fullscreen_layout) != null) {
            AppUtils.hideLoading(rootLayout);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Male maps to 1 and female to 2, the same codes initView reads back; any other id leaves
        // gender unchanged but still stores it and rechecks the gate.
        switch (checkedId) {
            case R.id.registe_profile_layout_gender_group_male:
                showTip(getString(R.string.regist_tip_5));
                AppUtils.hideKeyboardFromEditText(nameEdit);
                gender = 1;
                break;
            case R.id.registe_profile_layout_gender_group_female:
                showTip(getString(R.string.regist_tip_5));
                AppUtils.hideKeyboardFromEditText(nameEdit);
                gender = 2;
                break;
        }
        if (params != null) {
            params.put("registe_params_gender", gender);
        }
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registe_profile_layout_birthday_layout:
                //show date choose dialog;
                DatePickerDialog dateDialog = new DatePickerDialog(this, new BirthdayDateSetListener2(this), 1990, 5, 25);
                // The upper limit is todayMillis, so later days can't be chosen; the dialog opens
                // on a fixed starting date and reports the pick through BirthdayDateSetListener2.
                dateDialog.getDatePicker().setMaxDate(todayMillis);
                dateDialog.show();
                break;
            case R.id.registe_profile_layout_name:
                nameEdit.requestFocus();
                AppUtils.showKeyboard(nameEdit);
                break;
            case R.id.avatar_layout:
                // Opens the image selector; the chosen photo comes back through onActivityResult.
                ImageSelectorActivity.startSelector(RegisteEditProfileActivity.this, 2);
                break;
            case R.id.reiste_edit_profile_submit:
                //show loading dialog
                AppUtils.hideKeyboardFromEditText(nameEdit);
                // While canSubmit is false, a click only hides the keyboard.
                if (canSubmit) {
                    UploadAvatarTask task;

                    FlurryEvents.logRegister("param_public_from_RegistFinish");

                    // The submitted nickname is the raw text, not the trimmed copy kept in params.
                    nickname = nameEdit.getText().toString();
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // birthdayText is preferred and facebookBirthday is the fallback; both are
                    // parsed with the yyyy-MM-dd pattern.
                    String date = birthdayText != null ? birthdayText : facebookBirthday;
                    try {
                        Date birthday = format.parse(date);
                        birthdayMillis = birthday.getTime();
                    } catch (ParseException e3) {
                        e3.printStackTrace();
                    }

                    // The overlay is shown before the upload thread starts, and onBackPressed
                    // removes it if the user backs out meanwhile.
                    AppUtils.showLoading(this, rootLayout);
                    task = new UploadAvatarTask(this);
                    // The upload runs off the main thread.
                    new Thread(task).start();
                }
                break;
            case R.id.registe_edit_profile_already:
                Intent intent = new Intent(RegisteEditProfileActivity.this, MyLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.registe_profile_back_layout:
                finish();
                break;
            case R.id.registe_edit_profile_rootlayout:
                AppUtils.hideKeyboardFromEditText(nameEdit);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registe_edit_profile);
        ChatSessionManager.getInstance2().passwordHash = "param_public_from_RegistProfile";
        // initView must run first: initData attaches listeners to the views it looks up, and
        // attaching them afterwards keeps the restoring setText and setChecked calls in initView
        // from firing onTextChanged or onCheckedChanged.
        initView();
        initData();

        // When the gate is open, the button is restyled white on the unpressed background,
        // replacing the background updateSubmitState just set.
        updateSubmitState();
        if (canSubmit) {
            submitButton.setTextColor(Color.WHITE);
            submitButton.setBackgroundResource(R.drawable.userprofile_chat_btn_unpressed);
        }
    }

    @Override
    protected final void initData() {
        backLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nameEdit.addTextChangedListener(this);
        birthdayLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(this);
        nameLayout.setOnClickListener(this);
        alreadyLink.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    @Override
    protected final void initView() {
        avatarView = (RoundImgView) findViewById(R.id.registe_edit_profile_avatar_avatar);
        littleAvatarView = (RoundImgView) findViewById(R.id.registe_edit_profile_little_avatar);
        backLayout = (TouchEventRelativeLayout) findViewById(R.id.registe_profile_back_layout);
        nameEdit = (EditText) findViewById(R.id.registe_edit_profile_name_edittext);
        alreadyLink = (TextView) findViewById(R.id.registe_edit_profile_already);
        birthdayLayout = (RelativeLayout) findViewById(R.id.registe_profile_layout_birthday_layout);
        nameLayout = (RelativeLayout) findViewById(R.id.registe_profile_layout_name);
        genderGroup = (RadioGroup) findViewById(R.id.registe_profile_layout_gender_radiogroup);
        titleView = (TextView) findViewById(R.id.public_title_32);
        submitButton = (Button) findViewById(R.id.reiste_edit_profile_submit);
        photoView = (ImageView) findViewById(R.id.regist_edit_photo_view);
        rootLayout = (RelativeLayout) findViewById(R.id.registe_edit_profile_rootlayout);
        maleRadio = (RadioButton) findViewById(R.id.registe_profile_layout_gender_group_male);
        femaleRadio = (RadioButton) findViewById(R.id.registe_profile_layout_gender_group_female);
        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);

        String registeType = getIntent().getStringExtra("registe_type");
        // registe_type picks the source of the form; a value other than the email or Facebook type
        // fills nothing.
        if (registeType.equals("registe_type_email")) {
            // The launching activity is found through ActivityTracker; any type other than the
            // first two is cast to ContinueWithEmailActivity.
            Activity thatActivity = ActivityTracker.getInstance().getActivityFromIntent(getIntent());
            // Each email sign-up step keeps the form in its own params.
            this.params = thatActivity instanceof RegisteEmailActivity ? ((RegisteEmailActivity) thatActivity).params
                    : thatActivity instanceof VisitorSignUpActivity ? ((VisitorSignUpActivity) thatActivity).params
                    : ((ContinueWithEmailActivity) thatActivity).getRegisterParams();
            // A key missing from params leaves the matching field null.
            if (params.containsKey("registe_params_emailaccount"))
                email = (String) params.get("registe_params_emailaccount");
            if (params.containsKey("registe_params_password"))
                password = (String) params.get("registe_params_password");
            if (params.containsKey("registe_params_avatar")) {
                avatarBitmap = (Bitmap) params.get("registe_params_avatar");
                littleAvatarView.setVisibility(View.VISIBLE);
                littleAvatarView.setImageBitmap(avatarBitmap);
            }
            if (params.containsKey("registe_params_nickname")) {
                nickname = (String) params.get("registe_params_nickname");
                nameEdit.setText(nickname);
            }
            if (params.containsKey("registe_params_gender")) {
                gender = (Integer) params.get("registe_params_gender");
                // Code 1 checks male; any other stored value checks female.
                if (gender == 1)
                    maleRadio.setChecked(true);
                else femaleRadio.setChecked(true);
            }
            if (params.containsKey("registe_params_birthday")) {
                birthdayText = (String) params.get("registe_params_birthday");
                titleView.setText(birthdayText);
            }
        } else if (registeType.equals("registe_type_facebook")) {
            fromFacebook = true;
            facebookAccount = getIntent().getStringExtra("facebookAccount");
            facebookBirthday = getIntent().getStringExtra("birthday");
            facebookGender = getIntent().getStringExtra("gender");
            facebookName = getIntent().getStringExtra("name");
            if (facebookName != null) {
                nickname = facebookName;
                nameEdit.setText(nickname);
            }
            if (facebookBirthday != null) {
                // Facebook sends MM/dd/yyyy; it is rewritten as yyyy-MM-dd, the form submit
                // parses, and copied to birthdayText so the gate can open.
                DateFormat birthdayFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date birthday = null;
                try {
                    birthday = birthdayFormat.parse(facebookBirthday);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // an unparseable birthday is left for the user to pick
                if (birthday != null) {
                    DateFormat birthdayFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    facebookBirthday = birthdayFormat2.format(birthday);
                    birthdayText = facebookBirthday;
                    titleView.setText(facebookBirthday);
                }
            }
            if (facebookGender != null) {
                // Only the exact string male maps to 1; any other non-null value maps to 2.
                if (facebookGender.equals("male")) {
                    maleRadio.setChecked(true);
                    gender = 1;
                } else {
                    femaleRadio.setChecked(true);
                    gender = 2;
                }
            }
            // The cached avatar is looked up by facebookAccount; BitmapFactory returns null when
            // the file is missing or can't be decoded, leaving avatarBitmap unset.
            Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(facebookAccount));
            if (bitmap != null) {
                avatarView.setBackgroundResource(R.drawable.icon_sign_up_add_photo_empty);
                littleAvatarView.setVisibility(View.VISIBLE);
                littleAvatarView.setImageBitmap(bitmap);
                avatarBitmap = bitmap;
            }
        }
        updateSubmitState();
    }

    /**
     * Stores a new avatar and rechecks the gate; the small avatar view is updated later, when
     * request 345 returns.
     */
    public final void setAvatar(Bitmap bitmap) {
        avatarBitmap = bitmap;
        updateSubmitState();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str;
        if (params != null) {
            // The trimmed name is kept in params, and an all-blank name removes the key rather
            // than storing an empty string.
            str = nameEdit.getText().toString().trim();
            if (str == null || str.length() == 0) {
                params.remove("registe_params_nickname");
            } else {
                params.put("registe_params_nickname", str);
            }
        }
        updateSubmitState();
    }

    public final void updateSubmitState() {
        // Opens the gate only when the name is non-empty and avatarBitmap, gender and birthdayText
        // are all set.
        if (nameEdit.getText().toString().length() != 0 && avatarBitmap != null
                && gender != null && birthdayText != null) {
            submitButton.setBackgroundResource(R.drawable.login_next_btn_selector);
            submitButton.setAlpha(1f);
            canSubmit = true;
        }

        // Runs after the opening check, so an empty name always closes the gate and dims the
        // button to 30% opacity.
        if (nameEdit.getText().toString().length() == 0) {
            submitButton.setBackgroundResource(R.drawable.button_red_p);
            submitButton.setAlpha(0.3f);
            canSubmit = false;
        }
    }

    /**
     * Shows the text as a toast through the shared ToastManager.
     */
    private static void showTip(String text) {
        ToastManager.getInstance().show(new ToastInfo(text));
    }
}
