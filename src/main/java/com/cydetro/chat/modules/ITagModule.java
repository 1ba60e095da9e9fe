/*
 * Declares tag lookups: hot tags, optionally filtered by a keyword, and word or keyword tag
 * searches.
 */
package com.cydetro.chat.modules;

import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import java.util.List;

public abstract interface ITagModule extends IModule
{
    public abstract ParamMap getHotTagsBySearch(String keyword, Integer offset,Integer limit);

    public abstract ParamMap getHotTags(Integer offset, Integer limit, Integer minComment,Integer maxComment);

    /**
     * Both search calls take primitive int limit and order and return raw Lists, while the hot-tag
     * calls use boxed Integer arguments.
     */
    public abstract List searchTagsByTheWord(String word, int limit, int order);

    public abstract List searchTagsByKeyWord(String keyword, int limit, int order);
}
