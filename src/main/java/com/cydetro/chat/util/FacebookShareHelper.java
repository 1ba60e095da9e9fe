/*
 * Collects a title, description, image link and target link through setters, then posts them as a
 * Facebook link share through the share dialog. The outcome goes through FacebookShareCallback2 to
 * a ShareListener. The setters must run before share(), because the content is built at its start,
 * and any field never set reaches the builder as null.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public final class FacebookShareHelper {
    private String imageId;
    private String shareId;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    ShareListener listener;
    public Context context;
    public String shareType;
    private Uri contentUri;
    private Uri imageUri;
    private String title;
    private String description;

    public FacebookShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Needs an Activity context for the dialog. When ShareDialog.canShow is false nothing is
     * shown, and the listener is never called.
     */
    public final void share() {
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(
                description).setImageUrl(imageUri).setContentUrl(contentUri).build();
        FacebookSdk.sdkInitialize(this.context.getApplicationContext());
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog((Activity) this.context);
        this.shareDialog.registerCallback(this.callbackManager, new FacebookShareCallback2(this));
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            this.shareDialog.show(shareLinkContent);
        }
    }

    public final void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
        // The image link is a fixed resource path with the id appended.
        this.imageUri = Uri.parse("http://accounts.messenger.example:80/rest/device/resource/" + this.imageId);
    }

    public final CallbackManager getCallbackManager() {
        return this.callbackManager;
    }

    /**
     * shareType must be set before this call, or the equals check throws NullPointerException. The
     * type picks a path segment; for example share_type_group with id 42 gives a link ending in
     * contactgroup/42.
     */
    public final void setShareId(String shareId) {
        this.shareId = shareId;
        String shareType = null;
        if (this.shareType.equals("share_type_moment")) {
            shareType = "moment/";
        } else if (this.shareType.equals("share_type_group")) {
            shareType = "contactgroup/";
        } else if (this.shareType.equals("share_type_user")) {
            shareType = "user/";
        }
        this.contentUri = Uri.parse("http://accounts.messenger.example/rest/share/" + shareType + this.shareId);
        // The startsWith test runs on a constant string that passes, so contentUri is always
        // replaced by the second base link.
        if ("accounts.messenger.example".startsWith("accounts")) {
            this.contentUri = Uri.parse("http://www.messenger.example/rest/share/" + shareType + this.shareId);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
