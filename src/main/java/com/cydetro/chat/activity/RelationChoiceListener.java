/*
 * Handles the choice made in the relation dialog. It maps the menu position to a stored numeric
 * code in the activity's gender field and takes the row text from titleList at the same position.
 * The draft, the row and the list are updated only when the code differs from the draft's
 * relation.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

import java.util.Objects;

final class RelationChoiceListener implements ItemSelectListener {

    final RelationClickListener parent;

    RelationChoiceListener(final RelationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(final int itemId) {
        // map the chosen list entry to its stored value
        switch (itemId) {
            case 0:
                // Example: entry 0 stores 50 and entry 3 stores 20. An id outside 0 to 4 leaves
                // the field at its previous value.
                parent.adapter.activity.gender = 50;
                break;
            case 1:
                parent.adapter.activity.gender = 10;
                break;
            case 2:
                parent.adapter.activity.gender = 30;
                break;
            case 3:
                parent.adapter.activity.gender = 20;
                break;
            case 4:
                parent.adapter.activity.gender = 40;
                break;
            default:
                break;
        }
        // titleList is indexed by the same menu position as the dialog items.
        final String text = parent.adapter.activity.titleList.get(itemId);

        // Compared with the draft, so picking the value already in the draft leaves the draft and
        // row untouched.
        if (!Objects.equals(parent.adapter.activity.gender, parent.adapter.activity.profileDraft.getRelation())) {
            parent.adapter.activity.profileDraft.setRelation(parent.adapter.activity.gender);
            parent.adapter.activity.valueMap.setValue(parent.key, parent.key, text);
            parent.adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
