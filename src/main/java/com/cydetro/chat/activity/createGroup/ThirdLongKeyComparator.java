package com.cydetro.chat.activity.createGroup;

import java.util.Comparator;

import com.bradavia.data.ParamEntry;

/**
 * 联系人群组成员页面第三长整型键比较器 - 按更新时间排序
 */
final class ThirdLongKeyComparator implements Comparator {
    /** 父联系人群组成员活动 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param content1 联系人群组成员活动实例
     */
    ThirdLongKeyComparator(ContactGroupMemberActivity content1) {
        activity = content1;
    }

    /**
     * 比较两个对象 - 按更新时间比较
     * @param obj1 第一个对象
     * @param obj2 第二个对象
     * @return int 比较结果（-1、0 或 1）
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Reads updateTime, which MemberInfoLoadListener fills from the member's last message time
        // or 0. Equal values return 0.
        ParamEntry entry1 = (ParamEntry) obj1;
        ParamEntry entry2 = (ParamEntry) obj2;
        // 较新的更新时间排在前面
        long time1 = ((GroupMemberInfo) entry1.getValue()).getUpdateTime().longValue();
        long time2 = ((GroupMemberInfo) entry2.getValue()).getUpdateTime().longValue();
        return time1 < time2 ? 1 : (time1 == time2 ? 0 : -1);
    }
}
