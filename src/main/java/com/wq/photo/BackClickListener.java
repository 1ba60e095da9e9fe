/*
 * Closes the fragment's host activity when the back control is tapped.
 */
package com.wq.photo;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ImageGridFragment fragment;

    BackClickListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
