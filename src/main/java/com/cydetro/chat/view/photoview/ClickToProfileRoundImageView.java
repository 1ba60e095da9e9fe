package com.cydetro.chat.view.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.model.User;

/**
 * Round avatar that opens its user's profile when tapped (context must be an Activity).
 */
public class ClickToProfileRoundImageView extends TalentRoundImageView implements View.OnClickListener {

    public User user;

    public ClickToProfileRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a user is set.
        if (user != null) {
            Intent i = new Intent(context, PeopleProfileActivity.class);
            i.putExtra("user_id", user.getId());
            i.putExtra("user_info_json", user.toJson().toString());
            ActivityTracker.getInstance().startTrackedActivity((Activity) context, i);
        }
    }
}
