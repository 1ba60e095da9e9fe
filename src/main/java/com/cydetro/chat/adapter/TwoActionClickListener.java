/*
 * Reports a tap on a view tagged with a Moment to MyMomentAdapter's item listener as action 2,
 * ignoring other tags and a missing listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.Moment;

final class TwoActionClickListener implements View.OnClickListener {
    final MyMomentAdapter owner;

    TwoActionClickListener(MyMomentAdapter myMomentAdapter) {
        this.owner = myMomentAdapter;
    }

    public final void onClick(View view) {
        if (view.getTag() instanceof Moment) {
            Moment moment = (Moment) view.getTag();
            if (moment != null && this.owner.itemListener != null) {
                // Locks the listener object while calling it, so this call waits for and excludes
                // any other code holding that same lock; exceptions are printed and swallowed.
                synchronized (this.owner.itemListener) {
                    try {
                        this.owner.itemListener.onItemAction(moment, 2);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
