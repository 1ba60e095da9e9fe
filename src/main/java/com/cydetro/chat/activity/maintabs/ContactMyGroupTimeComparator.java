/*
 * Orders group entries for the my-groups list by when the current user joined each group, newest
 * first, looking each join time up through the activity's friend manager.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.bradavia.data.ParamEntry;
import com.bradavia.exception.FrameworkException;

import java.util.Comparator;

final class ContactMyGroupTimeComparator implements Comparator { 
	final ContactMyGroupActivity activity;

    ContactMyGroupTimeComparator(ContactMyGroupActivity activity1)
    {
        activity = activity1;
    }

    /**
     * Sorts by the current user's join time in each group, newest first: 100 against 200 returns
     * 1, so 200 sorts ahead. Equal times return 0.
     */
    private int compareByTimestamp(ParamEntry o1, ParamEntry o2)
    {
        GroupMember groupMember1 = null;
        GroupMember groupMember2 = null;
        // Both times start at 0; a side with null data, no member record or a FrameworkException
        // keeps 0.
        Long old_leng = Long.valueOf(0L);
        Long new_leng = Long.valueOf(0L);
        try
        {
            if (o1.getData() != null)
            {
                // The member lookup key is built with + from the group id and
                // activity.currentUserId, so it selects the current user's record in that group.
                groupMember1 = activity.friendManager.findMember(((GroupInfo)o1.getData()).getId() + activity.currentUserId);
                if (groupMember1 != null)
                {
                    old_leng = groupMember1.getJoinTime();
                }
            }
        }
        catch (FrameworkException frameworkException1)
        {
            // The error is printed and not rethrown, so one failed lookup does not stop the sort;
            // that side compares as 0.
            frameworkException1.printStackTrace();
        }
        try
        {
            if (o2.getData() != null)
            {
                groupMember2 = activity.friendManager.findMember(((GroupInfo)o2.getData()).getId() + activity.currentUserId);
                if (groupMember2 != null)
                {
                    new_leng = groupMember2.getJoinTime();
                }
            }
        }
        catch (FrameworkException frameworkException)
        {
            frameworkException.printStackTrace();
        }
        // A side left at 0 sorts after any side with a positive join time: 0 against 500 returns
        // 1.
        if (old_leng < new_leng)
        {
            return 1;
        } else if (old_leng > new_leng)
        {
            return -1;
        }
        return 0;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        // Entries must be ParamEntry objects holding GroupInfo data, or the casts throw
        // ClassCastException.
        return compareByTimestamp((ParamEntry)o1, (ParamEntry)o2);
    }
}
