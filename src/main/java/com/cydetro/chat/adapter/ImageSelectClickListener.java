/*
 * Toggles one picture's selection in the image selector when its select box is clicked. Items are
 * compared by their token string. A new selection is refused once the adapter's maxCount is
 * reached. It updates the box and icon on the holder, edits the adapter's shared selectedImages
 * list, and then tells the adapter's callback, if one is set, that the selection changed.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.AuthToken;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

import java.util.Iterator;

final class ImageSelectClickListener implements View.OnClickListener {
    final ImageSelectorAdapter adapter;
    final PictureViewHolder holder;
    final AuthToken item;

    ImageSelectClickListener(ImageSelectorAdapter adp, PictureViewHolder pic, AuthToken auth) {
        adapter = adp;
        holder = pic;
        item = auth;
    }

    @Override
    public void onClick(View v) {
        boolean selected = adapter.isSelected(item);
        // Refuse new selections once the limit is reached
        if ((adapter.selectedImages.size() >= adapter.maxCount) && (!selected)) {
            ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_16));
            return;
        }

        if (selected) {
            holder.selectBox.setSelected(false);
            holder.selectIcon.setBackgroundResource(R.drawable.icon_preview_albumcell_n);
            // Removes the first entry with a matching token, since it may be a different object
            // than item; breaking right after remove keeps the iterator from advancing over the
            // changed list.
            Iterator iterator = adapter.selectedImages.iterator();
            while (iterator.hasNext()) {
                AuthToken auth = (AuthToken) iterator.next();
                if (auth.getToken().equals(item.getToken())) {
                    adapter.selectedImages.remove(auth);
                    break;
                }
            }
        } else {
            holder.selectBox.setSelected(true);
            holder.selectIcon.setBackgroundResource(R.drawable.icon_preview_albumcell_p);
            adapter.selectedImages.add(item);
            holder.selectBox.setVisibility(View.VISIBLE);
        }

        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged();
        }
    }
}
