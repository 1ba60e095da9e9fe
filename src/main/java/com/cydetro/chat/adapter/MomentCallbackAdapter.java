/*
 * Turns TextActionListener events into adapter state. A selected index is stored in lineCounts
 * under the key fixed at construction. Selected text is added to expandedIds and long-clicked text
 * to collapsedIds, each using the string the event supplies.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.TextActionListener;

final class MomentCallbackAdapter implements TextActionListener {

    final MomentAdapter parent;
    final String key;

    MomentCallbackAdapter(MomentAdapter adapter, String s) {
        parent = adapter;
        key = s;
    }

    @Override
    public final void onIndexSelected(int i) {
        parent.lineCounts.put(key, i);
    }

    @Override
    public final void onTextSelected(String s) {
        parent.expandedIds.add(s);
    }

    @Override
    public final void onTextLongClicked(String s) {
        parent.collapsedIds.add(s);
    }
}
