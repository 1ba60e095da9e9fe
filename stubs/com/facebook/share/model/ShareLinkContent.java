// Stand-in for the Facebook SDK's ShareLinkContent: a link to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's ShareLinkContent, which also takes the shared hashtag, place and people fields
 * from its ShareContent base, only these four link fields are kept, and only the link can be read
 * back.
 */
public final class ShareLinkContent {
    private final String contentTitle;
    private final String contentDescription;
    private final Uri imageUrl;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
        imageUrl = builder.imageUrl;
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        String contentTitle;
        String contentDescription;
        Uri imageUrl;
        Uri contentUrl;

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
