/*
 * Reports a tap on a view tagged with a Moment to MyMomentAdapter's item listener as action 3,
 * ignoring other tags and a missing listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.Moment;

final class ThreeActionClickListener implements View.OnClickListener {
    final MyMomentAdapter owner;

    ThreeActionClickListener(MyMomentAdapter myMomentAdapter) {
        this.owner = myMomentAdapter;
    }

    public final void onClick(View view) {
        if (view.getTag() instanceof Moment) {
            Moment moment = (Moment) view.getTag();
            if (moment != null && this.owner.itemListener != null) {
                // Exceptions from the listener are printed and swallowed, so they never leave
                // onClick.
                try {
                    this.owner.itemListener.onItemAction(moment, 3);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
