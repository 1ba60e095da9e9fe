/*
 * Keeps one drawable id in package scope so library classes share the placeholder.
 */
package com.wq.photo;

import com.cydetro.chat.R;

/**
 * 图片库用到的图片
 */
final class Drawables {
	static final int placeholder = R.drawable.wq_image_placeholder;
}
