/*
 * Receives the id of a tapped moment, which MomentClickListener takes from getId2.
 */
package com.cydetro.chat.adapter;

public interface MomentSelectListener
{
    public void onMomentClick(String momentId);
}
