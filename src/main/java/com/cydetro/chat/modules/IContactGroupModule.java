/*
 * Declares the group operations of a command-center module. They cover listing, searching and
 * paging groups, managing members and administrators, and creating, updating and dismissing
 * groups. They also cover join applications and notifications. Most queries return a ParamMap,
 * while changes return a Long, a long, a GroupInfo or nothing.
 */
package com.cydetro.chat.modules;

import android.app.Activity;

import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.NearbyUser;
import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import java.util.List;

import org.json.JSONObject;

public abstract interface IContactGroupModule extends IModule
{
    public abstract ParamMap getMyContactGroups(Boolean paramBoolean);

    /**
     * The two coordinates are named Double1 and Double; searchNearbyLocations names them in the
     * opposite order, so callers go by position only.
     */
    public abstract ParamMap getNearbyContactGroups(Double Double1, Double Double,Integer offset, Integer limit);

    public abstract ParamMap getContactGroupsByPlaceId(String placeId, Integer offset,Integer limit);

    public abstract ParamMap searchContactGroups(String keyword, Integer offset, Integer limit);

    public abstract ParamMap searchContactGroupsByName(String keyword, Integer offset, Integer limit);

    public abstract ParamMap searchContactGroupsByFirstName(String keyword, Integer offset, Integer limit);

    /**
     * Takes eight arguments that mix primitive and boxed types; only limit is boxed, so the
     * boolean flags and offsetFriendId cannot be null.
     */
    public abstract ParamMap getContactGroupMembers(String groupId, boolean admin, String notFriendOffset, boolean withProfile, int offsetFriendId, Integer limit,boolean getFriend, boolean getMissed);

    public abstract ParamMap leaveContactGroup(String groupId);

    /**
     * Returns a primitive long, unlike the administrator calls that follow, so it cannot return
     * null.
     */
    public abstract long removeContactGroupMember(String groupId, String memberId);

    public abstract Long setContactGroupAdministrator(String groupId, String memberId);
    public abstract Long removeContactGroupAdministrator(String groupId, String memberId);
    public abstract Long setNickname(String groupId, String memberId);
    /**
     * friends is a raw List, so the signature does not fix its element type.
     */
    public abstract long inviteUsers(String groupId, List friends);

    public abstract GroupInfo getDetailContactGroupById(String groupId, boolean needCount);

    public abstract Long dismissContactGroup(String groupId);

    public abstract Long updateContactGroup(String groupId, Long id,GroupInfo groupInfo);

    public abstract GroupInfo createContactGroup(GroupInfo groupInfo);

    public abstract NearbyUser getContactGroupApplication(String reqId);

    public abstract long approveApplication(String contactGroupId, String reqId,String fromUserId);

    public abstract void rejectApplication(String contactGroupId, String reqId,String fromUserId);

    /**
     * Both delete calls take an Android Activity along with the request id.
     */
    public abstract void deleteGroupApplication(String reqId, Activity activity);

    public abstract void deleteGroupNotification(String reqId, Activity activity);

    /**
     * Both listings take a Long before value and a primitive int offset.
     */
    public abstract ParamMap getAllContactGroupApplications(Long before, int offset);

    public abstract ParamMap getAllContactGroupNotifications(Long before, int offset);

    public abstract Long setContactGroupSettings(String groupId, Integer visible);

    public abstract Long setContactGroupVisibility(String groupId, Boolean isOwner);

    public abstract void setNotificationChatSessionUnreadToZero();
    public abstract void deleteChatSessionGroupNoti();

    /**
     * Receives a ParamMap along with the user id and offset, and returns an Integer.
     */
    public abstract Integer getUserProfileContactGroups(String userId, Integer offset,ParamMap map);

    public abstract void joinContactGroup(String groupId, String notFriend);

    public abstract void agreeJoinGroup(String themeId);

    public abstract void applyForUnblock(String blackId);

    public abstract Boolean canCreateMoreContactGroups();

    public abstract ParamMap searchNearbyLocations(Double Double, Double Double1, String keywords, Integer limit, String searchKey);

    /**
     * Takes and returns org.json JSONObject values, with an extra String data argument.
     */
    public abstract JSONObject getObjectsByIds(JSONObject jsonObjects, String data);
}
