package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactFollowersLoadHandler implements TaskHandler {
    final ContactFollowersCommandCallback parent;

    ContactFollowersLoadHandler(ContactFollowersCommandCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        // Adds the page stored by ContactFollowersCommandCallback to the activity's people.
        this.parent.activity.addPeople(this.parent.activity.pendingPeople);
    }
}
