/*
 * Gives library classes package-scoped ids for the pager fragment and its page layout.
 */
package com.wq.photo;

import com.cydetro.chat.R;

/**
 * 图片库用到的布局
 */
final class Layouts {
	static final int pagerFragment = R.layout.wq_fragment_image_pager;
	static final int pagerItem = R.layout.wq_item_image_pager;
}
