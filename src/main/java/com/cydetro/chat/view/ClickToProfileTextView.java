/*
 * A text view that, when tapped, opens PeopleProfileActivity for the user given to setUser. It
 * passes the user's id and JSON as extras. Every constructor registers the view as its own click
 * listener.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.model.User;

@SuppressWarnings("unused")
public class ClickToProfileTextView extends TextView implements View.OnClickListener {

    public User user;
    public Context context;

    public ClickToProfileTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ClickToProfileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public ClickToProfileTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    /**
     * context has to be an Activity, because onClick casts it to start the profile screen through
     * ActivityTracker.
     */
    public final void setUser(User user, Context context) {
        this.user = user;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Taps before setUser do nothing.
        if (null != user) {
            String userId = user.getId();
            Intent i = new Intent(context, PeopleProfileActivity.class);
            i.putExtra("user_id", userId);
            if (null != user)
                i.putExtra("user_info_json", user.toJson().toString());
            ActivityTracker.getInstance().startTrackedActivity((Activity) context, i);
        }
    }
}
