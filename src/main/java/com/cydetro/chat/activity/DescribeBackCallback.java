/*
 * Top-bar action for the describe screen. It hides the keyboard first. If the tag suggestion popup
 * is open, it only closes the popup. Otherwise it reports the finish click, hides the suggestions
 * and starts the image or video post path, chosen by fromImageFlow.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.widget.EditText;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;

final class DescribeBackCallback implements TopBarCallback {
    final NewMomentDescribeActivity activity;

    DescribeBackCallback(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        EditText text = this.activity.descriptionEdit;
        Context context = this.activity.contextRef;
        AppUtils.hideKeyboardFromEditText(text);
        // While the popup shows, one press only closes it, and a later press starts the post.
        if (this.activity.popupShowing) {
            this.activity.hideTagSuggestions();
        } else {
            this.activity.reportTagClick("param_public_from_CreateMomentFinish");
            this.activity.hideTagSuggestions();
            if (this.activity.fromImageFlow) {
                NewMomentDescribeActivity.startImagePost(this.activity);
            } else {
                NewMomentDescribeActivity.startVideoPost(this.activity);
            }
        }
    }
}
