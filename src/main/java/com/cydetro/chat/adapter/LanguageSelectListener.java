/*
 * Receives the language string of the row the user tapped.
 */
package com.cydetro.chat.adapter;

public interface LanguageSelectListener {
    void onLanguageSelected(String lang);
}
