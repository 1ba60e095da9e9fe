/*
 * List adapter for the profile edit screen. It builds one row per valueMap key, where keys
 * starting with flag become plain divider rows and the others become key/value rows. Each value
 * row gets a click handler chosen by its key: a date picker, a relation chooser, or the text
 * editor screen.
 */
package com.cydetro.chat.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

import java.util.Objects;

public final class ProfileAdapter extends BaseAdapter {

    final MeProfileEditActivity activity;

    public ProfileAdapter(final MeProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Divider entries count as rows too, so positions match valueMap's key order exactly.
        return activity.valueMap.size();
    }

    @Override
    public final Object getItem(final int position) {
        // No item object is exposed; each row's data is read from valueMap in getView, and its
        // click listener is bound there.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        final String key = (String) activity.valueMap.keys().get(position);
        final View resultView;
        if (key.startsWith("flag")) {
            resultView = LayoutInflater.from(activity.context).inflate(R.layout.me_profile_edit_divider_line, null);
        }
        else {
            resultView = LayoutInflater.from(activity.context).inflate(R.layout.listitem_me_profile_edit_edit_details, null);
            final RelativeLayout layout = (RelativeLayout) resultView.findViewById(R.id.me_profile_edit_details_layout);
            final TextView keyText = (TextView) resultView.findViewById(R.id.me_profile_edit_details_key);
            final TextView valueText = (TextView) resultView.findViewById(R.id.me_profile_edit_details_value);
            final View dividerLine = resultView.findViewById(R.id.me_edit_activity_divider_line);
            keyText.setText(key);
            // unchanged default values are shown greyed out
            if (Objects.equals(activity.valueMap.get(key), activity.defaultMap.get(key))) {
                valueText.setTextColor(Color.parseColor("#d6d6d6"));
            }
            final String value = (String) activity.valueMap.get(key);
            valueText.setText(value);

            // The birthday row and the relation row open pickers, and every other row opens the
            // text editor. The profile_title_27 row also hides its bottom divider.
            if (key.equals(activity.getString(R.string.profile_title_8))) {
                layout.setOnClickListener(new BirthdayClickListener(this, key));
            } else if (key.equals(activity.getString(R.string.profile_title_20))) {
                layout.setOnClickListener(new RelationClickListener(this, key));
            } else {
                if (key.equals(activity.getString(R.string.profile_title_27))) {
                    dividerLine.setVisibility(View.INVISIBLE);
                }
                layout.setOnClickListener(new ProfileItemEditClickListener(this, key, value));
            }
        }
        return resultView;
    }
}
