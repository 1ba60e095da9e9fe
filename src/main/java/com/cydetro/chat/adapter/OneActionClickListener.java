/*
 * Reports a tap on a view tagged with a Moment to MyMomentAdapter's item listener as action 1,
 * ignoring other tags and a missing listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.Moment;

final class OneActionClickListener implements View.OnClickListener {
    final MyMomentAdapter owner;

    OneActionClickListener(MyMomentAdapter myMomentAdapter) {
        this.owner = myMomentAdapter;
    }

    public final void onClick(View view) {
        if (view.getTag() instanceof Moment) {
            Moment moment = (Moment) view.getTag();
            if (moment != null && this.owner.itemListener != null) {
                // Any exception from the listener is printed and swallowed, so it never leaves
                // onClick.
                try {
                    this.owner.itemListener.onItemAction(moment, 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
