/*
 * Package-scoped ids of the pager view and its page image, shared by library classes.
 */
package com.wq.photo;

import com.cydetro.chat.R;

/**
 * 图片库用到的控件 id
 */
final class ViewIds {
	static final int viewPager = R.id.wq_image_pager;
	static final int pagerImage = R.id.wq_pager_image;
}
