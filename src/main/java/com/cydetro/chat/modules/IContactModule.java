/*
 * Declares contact operations of a command-center module: listing users, friends, following and
 * fans, following and unfollowing, and blocking and reporting users.
 */
package com.cydetro.chat.modules;

import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import java.util.List;
import java.util.Map;

public abstract interface IContactModule extends IModule
{
    public abstract ParamMap getUsersAndFriends(boolean paramBoolean);

    public abstract ParamMap getFollowing(boolean paramBoolean);

    public abstract ParamMap follow(String userId, ParamMap paramMap);

    public abstract void unFollow(String userId);

    public abstract void block(String userId);

    public abstract void unBlock(String userId);

    public abstract void report(Long id, Integer type, String userId, Integer count);

    /**
     * getBlocklist, getFriends and getFans use raw List and Map types, so callers cast their
     * contents.
     */
    public abstract List getBlocklist();

    public abstract void getAllFollowing();

    public abstract List getFriends(boolean paramBoolean);

    public abstract Map getFans(int id, int type);
}
