/*
 * Empty marker stored as the tag of group title views by SearchedMemberAdapter.
 */
package com.cydetro.chat.activity.createGroup;

public final class SearchedGroupTitleHolder {
}
