package com.cydetro.chat.activity;

import java.io.File;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

/**
 * Class which hands the cached avatar to the profile once the event arrives (event).
 */
final class MeProfileAvatarDownloadTask extends EventListener {

    /** The parent object. */
    final MeProfile profile;
    
    /** The event bus. */
    final EventBus request;
    
    /** The path. */
    final String avatarPath;
    
    /**
     * The constructor.
     */
    MeProfileAvatarDownloadTask(final MeProfile profile, final EventBus bus, final EventBus request, final String avatarPath) {
        super(bus);
        this.profile = profile;
        this.request = request;
        this.avatarPath = avatarPath;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onEvent(final Event event) {
        // Unregisters first, so this listener reacts to a single event only.
        request.removeListener(this);
        final File file = new File(AppUtils.getCachePath(avatarPath));
        // deletePhoto is reached only when the cached avatar exists as a regular file. Otherwise
        // the event is ignored.
        if (file.isFile() && file.exists()) {
            profile.deletePhoto(avatarPath);
        }
    }

}
