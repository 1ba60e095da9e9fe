/*
 * Text callbacks; EllipsizeListener reports the cut index and the content id through them.
 */
package com.cydetro.chat.view;

public interface TextActionListener {

    void onTextSelected(String text);

    void onIndexSelected(int index);

    void onTextLongClicked(String text);
}
