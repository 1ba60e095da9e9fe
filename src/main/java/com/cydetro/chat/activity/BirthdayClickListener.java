/*
 * Click handler for the birthday row. It seeds the activity's year, month and day fields from the
 * stored profile birth time, then opens a DatePickerDialog on those values.
 * BirthdayDateSetListener writes the chosen date back to the same fields.
 */
package com.cydetro.chat.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BirthdayClickListener implements View.OnClickListener {
    final ProfileAdapter adapter;
    final String key;

    BirthdayClickListener(final ProfileAdapter adapter, final String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public final void onClick(final View v) {
        // After a photo change, or without a profile or birthday, the picker starts from the
        // activity's current year, month and day.
        if (!adapter.activity.photoChanged && adapter.activity.userProfile != null
                && adapter.activity.userProfile.getBirth() != null) {
            final Long dateLong = adapter.activity.userProfile.getBirth();
            // Example: a birth time that formats as 1990-07-15 splits into 1990, 07 and 15, which
            // sets year 1990, month 6 (zero-based) and day 15.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final String birthday = sdf.format(new Date(dateLong - 0));

            final String[] sourceStrArray = birthday.split("-");
            // With any number of parts other than three, the previous picker values are kept. An
            // empty part leaves only that field unchanged.
            if (sourceStrArray.length != 0 && sourceStrArray.length == 3) {
                if (sourceStrArray[0] != null && !sourceStrArray[0].equals(""))
                    adapter.activity.year = Integer.parseInt(sourceStrArray[0]);
                if (sourceStrArray[1] != null && !sourceStrArray[1].equals("")) {
                    adapter.activity.month = Integer.parseInt(sourceStrArray[1]);
                    // the date picker expects a zero-based month
                    if (adapter.activity.month - 1 >= 0) {
                        adapter.activity.month--;
                    }
                }
                if (sourceStrArray[2] != null && !sourceStrArray[2].equals(""))
                    adapter.activity.day = Integer.parseInt(sourceStrArray[2]);
            }
        }

        // The year, month and day fields persist on the activity, so a later click without a
        // stored birth reopens the picker at the last picked date.
        final DatePickerDialog birthdayPickerDialog = new DatePickerDialog(adapter.activity, new BirthdayDateSetListener(this), adapter.activity.year, adapter.activity.month, adapter.activity.day);
        birthdayPickerDialog.show();
    }
}
