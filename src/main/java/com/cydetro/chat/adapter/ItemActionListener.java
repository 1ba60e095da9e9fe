package com.cydetro.chat.adapter;

import com.cydetro.chat.model.Moment;

/**
 * Item动作事件监听器
 * 
 */
public interface ItemActionListener {

	/**
	 * 操作
	 * 
	 * @param moment_m
	 * @param action_m
	 */
	void onItemAction(Moment moment_m, int action_m);
}
