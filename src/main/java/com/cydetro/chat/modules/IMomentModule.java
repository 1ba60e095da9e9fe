/*
 * Declares moment operations of a command-center module: feeds sorted by heat, by time within a
 * tag, from followers or by distance; posting and deleting moments; likes; and like notices.
 */
package com.cydetro.chat.modules;

import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import chat.log.ObjectIterationCallback;

import java.util.List;

public abstract interface IMomentModule extends IModule
{
    /**
     * All ten arguments are boxed, so any may be null; they pair minimum and maximum like and
     * comment counts with two Boolean flags, a Long before value and a day count.
     */
    public abstract ParamMap getAllMomentsSortedByHot(Integer offset, Integer limit, Integer minLike, Integer maxLike,Boolean onlyAdvisor, Integer minComment, Integer maxComment, Boolean getFac, Long before,Integer daysBefore);

    public abstract ParamMap newMoment(Moment moment);

    public abstract ParamMap getMomentsByUserId(String id, Integer offset,Integer limit);

    public abstract StickerList getMomentByMomentId(String momentId);

    public abstract void addNewMoment(Double Double1, Double Double2);

    public abstract void deleteMomentByMomentId(String momentId);

    /**
     * Like and unlike take the whole Moment, while delete and like-notice calls take only an id;
     * unLikeByMomentId's parameter is named commentTime but is a Moment.
     */
    public abstract void addLikeByMomentId(Moment moment);

    public abstract ParamMap getFollowersMoments(Integer offset, Integer limit, Integer minLike,Integer minComment);

    /**
     * Coordinates come first, then offset, limit, minimum like and comment counts, and a maximum
     * distance.
     */
    public abstract ParamMap getNearbyMoments(Double Double, Double Double1, Integer offset,Integer limit, Integer minLike, Integer minComment, Integer maxDistance);

    public abstract ParamMap getMomentBelongsToTagSortedByTime(String tag, Integer offset,Integer limit, Integer minLike, Integer minComment);

    public abstract ParamMap getMomentBelongsToTagSortedByHot(String tag, Integer offset,Integer limit, Integer minLike, Integer minComment);

    public abstract void unLikeByMomentId(Moment commentTime);

    public abstract ParamMap getAllLikedUsers(String momentId, Integer offset,Integer limit);

    /**
     * checkLocate takes a raw List, and queryLikeNotices below returns one.
     */
    public abstract ParamMap checkLocate(List list);

    public abstract List queryLikeNotices(ObjectIterationCallback objectIterationCallback);

    public abstract void deleteLikeNotice(String momentId);

    public abstract void deleteLikeNotices();
}
