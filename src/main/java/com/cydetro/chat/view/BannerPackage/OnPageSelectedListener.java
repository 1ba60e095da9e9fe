/*
 * Receives the real index of each newly selected banner page.
 */
package com.cydetro.chat.view.BannerPackage;

public abstract interface OnPageSelectedListener {
    public abstract void onPageSelected(int position);
}
