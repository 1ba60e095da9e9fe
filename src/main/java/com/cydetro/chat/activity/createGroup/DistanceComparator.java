/*
 * Orders ParamEntry items holding GroupMemberInfo by their distance in kilometres from the
 * activity's current latitude and longitude, nearest first.
 */
package com.cydetro.chat.activity.createGroup;

import java.util.Comparator;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamEntry;

/**
 * 联系人群组成员页面距离比较器 - 按距离从近到远排序
 */
final class DistanceComparator implements Comparator {

    /**
     * Read on every compare, so a location changed on the activity takes effect at the next sort.
     */
    final ContactGroupMemberActivity activity;

    DistanceComparator(ContactGroupMemberActivity content2) {
        activity = content2;
    }

    /**
     * Nearer members sort first: 0.8 km against 1.2 km returns -1. Equal distances return 0.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be ParamEntry values holding GroupMemberInfo, or these casts throw
        // ClassCastException.
        ParamEntry entry2 = (ParamEntry) obj1;
        ParamEntry entry3 = (ParamEntry) obj2;
        //计算第一个成员的距离
        Double distance1 = AppUtils.getDistance(
                ((GroupMemberInfo) entry2.getValue()).getLatitude(),
                ((GroupMemberInfo) entry2.getValue()).getLongitude(), activity.latitude, activity.longitude) / 1000.0;
        //计算第二个成员的距离
        Double distance2 = AppUtils.getDistance(
                ((GroupMemberInfo) entry3.getValue()).getLatitude(),
                ((GroupMemberInfo) entry3.getValue()).getLongitude(), activity.latitude, activity.longitude) / 1000.0;
        // Dividing both distances by 1000 does not change their order.
        return Double.compare(distance1.doubleValue(), distance2.doubleValue());
    }
}
