/*
 * Handles a date picked for the birthday row. It stores the picker values on the activity, builds
 * a zero-padded yyyy-MM-dd string and parses it back to a timestamp. The profile draft, the row
 * text and the list are updated only when that timestamp differs from the draft's birth.
 */
package com.cydetro.chat.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener parent;

    BirthdayDateSetListener(final BirthdayClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        parent.adapter.activity.setModified();
        parent.adapter.activity.year = year;
        parent.adapter.activity.month = monthOfYear;
        parent.adapter.activity.day = dayOfMonth;
        parent.adapter.activity.setModified();

        // Example: picker year 2001, month 2 (zero-based) and day 5 give m "03" and d "05", so
        // birthdayStr is 2001-03-05.
        String m = null, d = null;
        if (parent.adapter.activity.month + 1 < 10) {
            m = "0" + (parent.adapter.activity.month + 1);
        } else {
            m = String.valueOf((parent.adapter.activity.month + 1));
        }
        if (parent.adapter.activity.day < 10) {
            d = "0" + parent.adapter.activity.day;
        } else {
            d = String.valueOf(parent.adapter.activity.day);
        }

        final String birthdayStr = year + "-" + m + "-" + d;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long time = null;
        // The parsed time is local midnight of that date. If parsing fails, time stays null and is
        // compared and stored as null.
        try {
            time = sdf.parse(birthdayStr).getTime();
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        // The draft and row change only when the date differs from the one already in the draft.
        if (!Objects.equals(time, parent.adapter.activity.profileDraft.getBirth())) {
            parent.adapter.activity.profileDraft.setBirth(time);
            // The row shows the formatted string under the same key that ProfileAdapter used to
            // bind this listener.
            parent.adapter.activity.valueMap.setValue(parent.key, parent.key, birthdayStr);
            parent.adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
