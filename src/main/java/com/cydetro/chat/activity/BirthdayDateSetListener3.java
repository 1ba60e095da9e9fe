/*
 * Date picker callback for the sign-up screen that turns the chosen date into a zero-padded
 * "year-month-day" string, stores it in the owner's birthdayBuilder, shows it in birthdayText and
 * refreshes the continue button.
 */
package com.cydetro.chat.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.DatePicker;

import com.cydetro.chat.R;

/**
 * Writes the picked birthday into the sign-up form.
 */
final class BirthdayDateSetListener3 implements DatePickerDialog.OnDateSetListener {

	final RegisteSignUpActivity owner;

	BirthdayDateSetListener3(final RegisteSignUpActivity owner) {
		this.owner = owner;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Android's DatePicker reports months from 0 to 11, so one is added first; for example
		// (2000, 0, 5) becomes "2000-01-05".
		month = month + 1;
		String monthText = String.valueOf(month);
		if (month < 10) {
			monthText = "0" + month;
		}
		String dayText = String.valueOf(day);
		if (day < 10) {
			dayText = "0" + day;
		}
		// The builder is kept on the owner as well as shown, so the owner can read the chosen
		// birthday later.
		owner.birthdayBuilder = new StringBuilder().append(year).append("-").append(monthText).append("-")
				.append(dayText);
		owner.birthdayText.setText(owner.birthdayBuilder);
		owner.updateContinueButtonState();
		// This listener does not set datePicked, so the white text and unpressed background appear
		// only once the owner has marked both the gender and the date as picked.
		if (owner.genderPicked == 1 && owner.datePicked == 1) {
			owner.continueButton.setTextColor(Color.WHITE);
			owner.continueButton
					.setBackgroundResource(R.drawable.userprofile_chat_btn_unpressed);
		}

	}
}
