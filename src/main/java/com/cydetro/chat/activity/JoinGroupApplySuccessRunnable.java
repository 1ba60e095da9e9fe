/*
 * Handles a successful join-group application. It hides the loading view, posts the group_tip_27
 * string through JoinGroupApplyActivity.postJoinRequest and then finishes the activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import chat.log.TaskHandler;

/**
 * Handles the refresh of elements in success operation (runnable).
 */
final class JoinGroupApplySuccessRunnable implements TaskHandler {

    /** The parent object. */
    final JoinGroupApplyCommandListener parent;
    
    /**
     * The constructor.
     */
    JoinGroupApplySuccessRunnable(final JoinGroupApplyCommandListener parent) {
        super();
        this.parent = parent;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        final JoinGroupApplyActivity wrapper = parent.activity;
        AppUtils.hideLoading(wrapper.rootLayout);
        JoinGroupApplyActivity.postJoinRequest(wrapper.context.getResources().getString(R.string.group_tip_27));
        // finish comes last, after the string has been read from the activity's resources.
        wrapper.finish();
    }
    
}
