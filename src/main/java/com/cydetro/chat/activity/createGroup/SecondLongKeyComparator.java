package com.cydetro.chat.activity.createGroup;

import java.util.Comparator;

import com.bradavia.data.ParamEntry;

/**
 * 联系人群组成员页面第二长整型键比较器 - 按最后消息时间排序
 */
final class SecondLongKeyComparator implements Comparator {
    /** 父联系人群组成员活动 */
    final ContactGroupMemberActivity activity;

    /**
     * 构造函数
     * @param content1 联系人群组成员活动实例
     */
    SecondLongKeyComparator(ContactGroupMemberActivity content1) {
        activity = content1;
    }

    /**
     * 比较两个对象 - 按最后消息时间比较
     * @param obj1 第一个对象
     * @param obj2 第二个对象
     * @return int 比较结果（-1、0 或 1）
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Times 200 and 100 return -1, putting 200 first; equal times return 0. A null
        // getLastMessageTime throws on unboxing.
        ParamEntry entry1 = (ParamEntry) obj1;
        ParamEntry entry2 = (ParamEntry) obj2;
        // 较新的消息时间排在前面
        return Long.compare(((GroupMemberInfo) entry2.getValue()).getLastMessageTime().longValue(),
                ((GroupMemberInfo) entry1.getValue()).getLastMessageTime().longValue());
    }
}
