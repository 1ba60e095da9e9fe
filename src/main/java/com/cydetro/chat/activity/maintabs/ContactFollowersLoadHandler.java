package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactFollowersLoadHandler implements TaskHandler {
    final ContactFollowersCommandCallback parent;

    ContactFollowersLoadHandler(ContactFollowersCommandCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        // Offset 0 means a first page or reload, so earlier people are dropped; later offsets
        // append. Adds the page stored by ContactFollowersCommandCallback to the activity's people.
        if (this.parent.activity.offset == 0) {
            this.parent.activity.peopleMap.clear();
        }
        this.parent.activity.addPeople(this.parent.activity.pendingPeople);
    }
}
