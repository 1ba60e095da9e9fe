/*
 * Handles the gender-and-birthday step of sign-up. Gender taps restyle the two toggles and set
 * gender, and they turn the continue button active once genderPicked and datePicked are both 1. A
 * continue click parses birthdayBuilder as yyyy-MM-dd. If the birthday is missing or fails the
 * range check, a dialog is shown; otherwise RegisteEmailActivity starts with the sex and birthTime
 * extras.
 */
package com.cydetro.chat.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegisteSignUpActivity extends BaseActivity implements View.OnClickListener {
    private TextView maleText, femaleText, alreadyText;
    TextView birthdayText;
    Button continueButton;
    private Button backButton;
    /**
     * Defaults to 1, so continue sends 1 even when no gender was tapped.
     */
    private int gender = 1;
    private RelativeLayout ageLayout;
    /**
     * nowMillis is set once in initView, so the range check compares against the time the screen
     * was built.
     */
    private Long nowMillis, birthdayMillis;
    /**
     * Never assigned within this class; while it is null, continue shows a dialog and stops.
     */
    StringBuilder birthdayBuilder;
    /**
     * Used as 0/1 flags: gender taps set genderPicked and updateContinueButtonState sets
     * datePicked.
     */
    int genderPicked = 0, datePicked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registe_sign_up);

        initView();
        initData();
    }

    @Override
    protected final void initView() {
        maleText = (TextView) findViewById(R.id.registe_sign_up_gender_male);
        femaleText = (TextView) findViewById(R.id.registe_sign_up_gender_female);
        continueButton = (Button) findViewById(R.id.reiste_sign_up_continue);
        birthdayText = (TextView) findViewById(R.id.registe_sign_up_age_birthday);
        ageLayout = (RelativeLayout) findViewById(R.id.registe_sign_up_age);
        alreadyText = (TextView) findViewById(R.id.registe_sign_up_already);
        backButton = (Button) findViewById(R.id.registe_layout_header_back);

        nowMillis = new Date().getTime();

    }

    /**
     * Marks the birthday as picked; the caller restyles continue once both flags are 1.
     */
    final void updateContinueButtonState() {
        datePicked = 1;
    }

    @Override
    protected final void initData() {
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        alreadyText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DialogBuilder dialogBuilder;
        Calendar today = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.registe_sign_up_gender_male:
                maleText.setBackgroundResource(R.drawable.button_sex_male);
                femaleText.setBackgroundResource(R.drawable.textview_right_switch_border);
                gender = 1;
                genderPicked = 1;
                // Restyles continue only when a date was also picked; otherwise the tap just
                // records the gender.
                if (genderPicked == 1 && datePicked == 1) {
                    continueButton.setTextColor(Color.WHITE);
                    continueButton.setBackgroundResource(R.drawable.userprofile_chat_btn_unpressed);
                }
                break;
            case R.id.registe_sign_up_gender_female:
                femaleText.setBackgroundResource(R.drawable.button_sex_female);
                maleText.setBackgroundResource(R.drawable.textview_switch_border);
                gender = 2;
                genderPicked = 1;
                if (genderPicked == 1 && datePicked == 1) {
                    continueButton.setTextColor(Color.WHITE);
                    continueButton.setBackgroundResource(R.drawable.userprofile_chat_btn_unpressed);
                }
                break;
            case R.id.registe_sign_up_age:
                //show date choose dialog;
                DatePickerDialog dateDialog = new DatePickerDialog(this, new BirthdayDateSetListener3(this), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                // The dialog opens on today's date and reports through BirthdayDateSetListener3;
                // no maximum date is set here.
                dateDialog.show();
                break;
            case R.id.reiste_sign_up_continue:
                //start RegisteEmailActivity;
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (birthdayBuilder != null) {
                    String date = birthdayBuilder.toString();
                    try {
                        // A parse failure is only logged, leaving birthdayMillis at its previous
                        // value.
                        Date birthday = format.parse(date);
                        birthdayMillis = birthday.getTime();
                    } catch (ParseException e3) {
                        e3.printStackTrace();
                    }
                } else {
                    // With no birthday, a one-button dialog is shown and break skips navigation.
                    dialogBuilder = new DialogBuilder(this);
                    dialogBuilder.setMessage("").setPositiveButton(R.string.public_btn_4, new SignUpNoopClickListener(this)).setCancelable(true).buildDialog().show();
                    break;
                }

                // A birthday later than nowMillis fails the first test; if either test fails, a
                // dialog is shown instead of moving on.
                if (birthdayMillis - nowMillis > 0 || nowMillis - birthdayMillis < -1172903296) {
                    dialogBuilder = new DialogBuilder(this);
                    dialogBuilder.setMessage("").setPositiveButton(R.string.public_btn_4, new SignUpNoopClickListener2(this)).setCancelable(true).buildDialog().show();
                } else {
                    // The chosen gender and birthday travel as the sex and birthTime extras.
                    Intent intent = new Intent(RegisteSignUpActivity.this, RegisteEmailActivity.class);
                    intent.putExtra("sex", gender);
                    intent.putExtra("birthTime", birthdayMillis);
                    startActivity(intent);
                }
                break;
            case R.id.registe_sign_up_already:
                //start MyLoginActivity
                Intent goMyLogin = new Intent(RegisteSignUpActivity.this, MyLoginActivity.class);
                startActivity(goMyLogin);
                break;
            case R.id.registe_layout_header_back:
                finish();
        }
    }
}
