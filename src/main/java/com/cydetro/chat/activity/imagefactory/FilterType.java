/*
 * Filter kinds passed to ImageUtils.applyFilter; FilterPanel offers only the first two.
 */
package com.cydetro.chat.activity.imagefactory;

public enum FilterType {
	默认, LOMO, 纯真, 重彩, 维也纳, 淡雅, 酷, 浓厚
}
