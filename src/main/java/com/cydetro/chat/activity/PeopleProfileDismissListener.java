/*
 * Dialog state listener that PeopleProfileLoadTask attaches to its failure dialog; it declares no
 * methods and only keeps its owner.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.DialogStateListener;

final class PeopleProfileDismissListener implements DialogStateListener {
    final PeopleProfileLoadTask owner;

    PeopleProfileDismissListener(PeopleProfileLoadTask owner) {
        this.owner = owner;
    }
}
