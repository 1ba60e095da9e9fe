/*
 * Empty marker stored as the tag of group title views by GroupMemberAdapter2.
 */
package com.cydetro.chat.activity.createGroup;

public final class GroupTitleHolder {
}
