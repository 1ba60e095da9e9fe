/*
 * Callback that is told the position of a page when it becomes selected.
 */
package com.cydetro.chat.view;

public interface PageSelectionListener {
    void onPageSelected(int position);
}
