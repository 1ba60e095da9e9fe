/*
 * Declares comment, report and comment-notice operations on moments, offered as a command-center
 * module.
 */
package com.cydetro.chat.modules;

import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.Moment;
import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import chat.log.ObjectIterationCallback;

import java.util.List;

public abstract interface ICommentModule extends IModule
{
    /**
     * Takes the comment item plus two Double values named paramDouble1 and paramDouble2.
     */
    public abstract void addNewComment(CommentItem commentItem, Double paramDouble1,Double paramDouble2);

    public abstract void deleteSelfComment(String paramString1, String paramString2);

    public abstract void deleteOtherComment(String paramString1, String paramString2);

    /**
     * limit, offset and isHot are boxed Integers, so null is a legal argument; the result comes
     * back as a ParamMap.
     */
    public abstract ParamMap getCommentsByMomentId(Moment moment, Integer limit,Integer offset, Integer isHot);

    public abstract void reportMoment(Long commentTime, Integer reportType,String toUserId, Integer aboutWhat);

    /**
     * Has the same four-argument signature as reportMoment.
     */
    public abstract void addMomentReportTime(Long commentTime, Integer reportType,String toUserId, Integer aboutWhat);

    /**
     * Returns a raw List, so callers must cast its elements.
     */
    public abstract List queryComments(ObjectIterationCallback objectIterationCallback);

    public abstract void deleteCommentNotice(String id);

    public abstract void deleteCommentNotices();
}
