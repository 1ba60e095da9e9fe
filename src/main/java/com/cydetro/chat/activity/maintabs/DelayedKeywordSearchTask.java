/*
 * Timer task that runs a delayed suggestion search for one keyword, but only if that keyword is
 * still the fragment's current one.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedKeywordSearchTask extends chat.log.SafeTimerTask {
    final SearchFragment outer;
    final String keyword;

    DelayedKeywordSearchTask(SearchFragment c, String s) {
        outer = c;
        keyword = s;
    }

    @Override
    public final void execute() {
        if (keyword.equals(outer.keyword)) {
            outer.requestSearch(keyword);
        }
    }
}
