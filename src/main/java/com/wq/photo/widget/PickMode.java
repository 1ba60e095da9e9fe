package com.wq.photo.widget;

/**
 * 选图模式
 */
public final class PickMode {

	/**
	 * 多选：点击图片勾选，不作为单张选中
	 */
	public static final int MULTIPLE = 2;
}
