package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamEntry;

import java.util.Comparator;

/**
 * Orders ParamEntry entries by the pinyin initial of each NearByPeople's region, not by name.
 */
final class NearByNameComparator implements Comparator
{
    final NearByFeedsActivity activity;

    NearByNameComparator(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int compare(Object arg0, Object arg1)
    {
        final ParamEntry map1 = (ParamEntry) arg0;
        final ParamEntry map2 = (ParamEntry) arg1;
        final String tempstr1 = ((NearByPeople) map1.getValue()).getRegion();
        final String tempstr2 = ((NearByPeople) map2.getValue()).getRegion();
        // Equal initials give 0; a missing region sorts first, then an empty one, then the rest.
        // Entries must be Holders wrapping NearByPeople, or the casts throw.
        if (tempstr1 != null && tempstr2 != null) {
            char[] pinyin1 = tempstr1.toLowerCase().toCharArray();
            char[] pinyin2 = tempstr2.toLowerCase().toCharArray();
            if (pinyin1.length > 0 && pinyin2.length > 0) {
                if (AppUtils.getPinyinInitial(pinyin1[0]) > AppUtils.getPinyinInitial(pinyin2[0])) {
                    return 1;
                }
                if (AppUtils.getPinyinInitial(pinyin1[0]) < AppUtils.getPinyinInitial(pinyin2[0])) {
                    return -1;
                }
                return 0;
            }
            return pinyin1.length - pinyin2.length;
        }
        return tempstr1 == null ? (tempstr2 == null ? 0 : -1) : 1;
    }
}
