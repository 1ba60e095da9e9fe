package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

/**
 * Reacts to the list's load-more trigger by showing the footer and fetching the next page, or by
 * hiding the footer.
 */
final class MomentsLoadMoreListener
  implements TriggerCallback
{
    final FollowsMomentActivity owner;

    MomentsLoadMoreListener(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onTrigger()
    {
        // MomentsPageResultTask sets unusedFlag true after a full page and false after a short
        // page or a failure, so it marks whether more moments may exist.
        if (this.owner.unusedFlag)
        {
            this.owner.loadLayout.setVisibility(View.VISIBLE);
            // The Handler uses the calling thread's looper, and the fetch starts 500 ms after the
            // trigger.
            new Handler().postDelayed(new MomentsLoadMoreDelayRunnable(this), 500L);
        }
        else
        {
            this.owner.loadLayout.setVisibility(View.GONE);
        }
    }
}
