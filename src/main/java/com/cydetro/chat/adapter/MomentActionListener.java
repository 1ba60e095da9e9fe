/*
 * Callbacks that the moment list's click listeners forward to. requestLike's answer decides
 * whether LikeClickListener changes any local state, and a null answer fails when it is unboxed.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.model.User;

/**
 * 动态列表中的所有操作监听器
 */
public interface MomentActionListener {

	void onImageClicked(String momentImageUrl);

	/**
	 * ExpandClickListener passes true here, and the collapse and show-all listeners pass false.
	 */
	void onExpandChanged(String momentId, boolean isComment);

	void onCommentAdded(User profile);

	/**
	 * 点击动态
	 *
	 * @param moment
	 */
	void onMomentClicked(Moment moment);

	/**
	 * 请求赞
	 *
	 * @param moment
	 * @param like
	 * @param profile
	 */
	Boolean requestLike(Moment moment, Boolean like, UserProfile profile);

	void onCommentClicked(Moment moment, User profile);

	void onTextClicked(String sticker);
}
