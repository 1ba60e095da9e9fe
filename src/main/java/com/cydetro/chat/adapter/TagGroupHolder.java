/*
 * Views of one tag group row, found once when the row is inflated and kept in its tag by
 * TagGroupAdapter. iconList hosts the horizontal icon strip.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.NoGestureRecyclerView;

final class TagGroupHolder {

    TextView moduleName;
    TextView detailNumber;
    NoGestureRecyclerView iconList;
    RelativeLayout headerLayout;

    final TagGroupAdapter adapter;

    TagGroupHolder(final TagGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
