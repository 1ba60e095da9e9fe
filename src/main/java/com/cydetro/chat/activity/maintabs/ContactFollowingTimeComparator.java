package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.model.FollowRecord;
import com.bradavia.data.ParamEntry;

import java.util.Comparator;

final class ContactFollowingTimeComparator implements Comparator
{
    final ContactFollowingActivity activity;

    ContactFollowingTimeComparator(ContactFollowingActivity activity1)
    {
        activity = activity1;
    }

    /**
     * Newest follow time first: 5 against 9 returns 1, so 9 sorts ahead. Equal times return
     * 0. A missing time sorts ahead of a present one; two missing times are equal.
     */
    private int compareByTimestamp(ParamEntry c1, ParamEntry c2)
    {
        Long long1 = ((FollowRecord)c1.getData()).getFollowTime();
        Long long2 = ((FollowRecord)c2.getData()).getFollowTime();
        if (long1 == null || long2 == null)
        {
            return long1 == null ? (long2 == null ? 0 : -1) : 1;
        }
        if (((FollowRecord)c1.getData()).getFollowTime().longValue() <= ((FollowRecord)c2.getData()).getFollowTime().longValue())
        {
            return long1.longValue() == long2.longValue() ? 0 : 1;
        } else
        {
            return -1;
        }
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        return compareByTimestamp((ParamEntry)obj, (ParamEntry)obj1);
    }
}
