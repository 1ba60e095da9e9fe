package com.cydetro.chat.adapter;

/**
 * Taps on a profile's moment rows (MomentAdapter2's listener).
 */
public interface MomentItemListener extends MomentActionListener2 {
}
