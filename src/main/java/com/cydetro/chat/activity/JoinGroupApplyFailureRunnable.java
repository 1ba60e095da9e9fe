/*
 * Handles a failed join-group application. It hides the loading view over the activity's root
 * layout, posts the group_tip_30 string through JoinGroupApplyActivity.postJoinRequest and leaves
 * the activity open.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import chat.log.TaskHandler;

/**
 * Handles the refresh of elements in failed operation (runnable).
 */
final class JoinGroupApplyFailureRunnable implements TaskHandler {

    /** The parent object. */
    final JoinGroupApplyCommandListener parent;
    
    /**
     * The constructor.
     */
    JoinGroupApplyFailureRunnable(final JoinGroupApplyCommandListener parent) {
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
        // The message text is looked up in the activity's context resources.
        JoinGroupApplyActivity.postJoinRequest(wrapper.context.getResources().getString(R.string.group_tip_30));
    }
    
}
