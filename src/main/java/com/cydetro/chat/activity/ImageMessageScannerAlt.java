/*
 * Scans message rows the same way as ImageMessageScanner. An image message with snap type 0 is
 * stored in messages and positionMap under slot 0 and message id, and it increments the shared
 * counter. Non-matching rows are passed over, and every visit returns true.
 */
package com.cydetro.chat.activity;

import chat.dao.DaoEntity;
import chat.dao.DaoVisitor;

import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.model.ImageMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class which represents the visitor method for extracting relevant resource identifiers (visitor).
 */
final class ImageMessageScannerAlt implements DaoVisitor {

    /** Base data. */
    final ImageMessageBrowserActivity activity;
    
    /** The counter of collected images. */
    final AtomicInteger count;
    
    /**
     * The constructor.
     */
    ImageMessageScannerAlt(final ImageMessageBrowserActivity activity, final AtomicInteger count) {
        super();
        this.activity = activity;
        this.count = count;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final boolean iterator(final DaoEntity tmp) {
        // The casts throw ClassCastException if a visited row is not a MessageDao holding an
        // ImageMessage.
        final MessageDao dao = (MessageDao) tmp;
        final ImageMessage item = (ImageMessage) dao.toMessage();
        // Only snap type 0 is collected; the counter therefore equals the number of stored entries
        // for this scan.
        if (item.getSnapType().intValue() == 0) {
            activity.messages.put(0, item.getId(), item);
            count.incrementAndGet();
            // A new two-entry list is built per message: the file id first, then the resource id.
            final List<String> ids = new ArrayList<String>();
            ids.add(item.getFileId());
            ids.add(item.getResourceId());
            activity.positionMap.put(0, item.getId(), ids);
        }
        return true;
    }
    
}
