/*
 * Timer task for the contact search that, once its delay ends, searches by first name only if the
 * fragment's keyword still equals the one it captured.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedSearchTask extends chat.log.SafeTimerTask {
    final ContactSearchFragment outer;
    final String keyword;

    DelayedSearchTask(ContactSearchFragment c, String s) {
        outer = c;
        keyword = s;
    }

    @Override
    public final void execute() {
        if (keyword.equals(outer.keyword)) {
            outer.searchByFirstName(keyword);
        }
    }
}
