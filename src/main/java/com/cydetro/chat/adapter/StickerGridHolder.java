/*
 * Keeps a sticker cell's container and image view so StickerGridAdapter can reuse them from the
 * cell's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class StickerGridHolder {
	final StickerGridAdapter adapter;
	LinearLayout container;
	ImageView imageView;

	StickerGridHolder(StickerGridAdapter adapter) {
		this.adapter = adapter;
	}
}
