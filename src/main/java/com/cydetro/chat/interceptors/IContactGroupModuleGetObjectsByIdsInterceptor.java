/*
 * Trims a batch lookup request to the ids missing from the local caches, forwards only that
 * remainder to the server, and stores every object in the reply into the user, group and member
 * caches. The request in args[0] may hold users, contactGroups and contactGroupMembers; each
 * present section is rebuilt without cached ids, and absent sections stay absent. Results reach
 * callers only through the caches, since the method returns null.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个 IContactGroupModule.getObjectsByIds 的AOP程序
 * <p>充当当前请求与服务器之间的代理，接管程序达到优先本地缓存，然后服务器的逻辑
 */
public class IContactGroupModuleGetObjectsByIdsInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException, JSONException {
        UserStorage userCache = ServiceLocator.getInstance().get(UserStorage.class);
        ContactGroupCache groupCache = ServiceLocator.getInstance().get(ContactGroupCache.class);

        ContactGroupMemberCache memberCache =
                ServiceLocator.getInstance().get(ContactGroupMemberCache.class);

        // args[0] is the request and is replaced by the filtered copy before the server call.
        // args[1] is the caller's group id.
        JSONObject ids = (JSONObject) args[0];
        // newIds starts empty, so a section missing from the request is also missing from what the
        // server receives.
        JSONObject newIds = new JSONObject();
        String groupId = (String) args[1];

        /**
         * 根据groupId,得到它下面的所有联系人然后遍历然后过滤
         */

        // users
        if (ids.has("users")) {
            JSONArray users = ids.getJSONArray("users");
            JSONArray newUsers = new JSONArray();

            // For example users ["a","b"] with "a" already in UserStorage becomes ["b"]; a fully
            // cached list is still sent as an empty array.
            for (int i = 0; i < users.length(); i++) {
                // 本地没有
                if (userCache.getUser(users.getString(i)) == null) {
                    newUsers.put(users.getString(i));
                }
            }
            newIds.put("users", newUsers);
        }

        // group
        if (ids.has("contactGroups")) {
            JSONArray groups = ids.getJSONArray("contactGroups");
            JSONArray newGroups = new JSONArray();

            for (int i = 0; i < groups.length(); i++) {
                // 本地没有
                if (groupCache.findGroup(groups.getString(i)) == null) {
                    newGroups.put(groups.getString(i));
                }
            }
            newIds.put("contactGroups", newGroups);
        }

        // group member
        if (ids.has("contactGroupMembers")) {
            JSONArray idsGroupMembers = ids.getJSONArray("contactGroupMembers");
            JSONArray newIdsGroupMembers = new JSONArray();

            // 遍历每一个组的用户ID
            for (int i = 0; i < idsGroupMembers.length(); i++) {
                JSONObject newIdsGroupMember = new JSONObject();
                JSONObject perContactGroupMembers = idsGroupMembers.getJSONObject(i);
                JSONArray members = new JSONArray();
                JSONArray newMembers = new JSONArray();
                // An entry without contactGroupId keeps this initial id, and one without userIds
                // iterates an empty array, so such entries are still forwarded with an empty
                // userIds list.
                String id = "";
                if (perContactGroupMembers.has("contactGroupId")) {
                    id = perContactGroupMembers.getString("contactGroupId");
                }
                if (perContactGroupMembers.has("userIds")) {
                    members = perContactGroupMembers.getJSONArray("userIds");
                }


                for (int j = 0; j < members.length(); j++) {
                    // Membership is checked against this entry's own contactGroupId.
                    GroupMember member = memberCache.getMember(id, members.get(j).toString());
                    if (member == null) {
                        newMembers.put(members.getString(j));
                    }
                }

                // Every incoming entry produces one outgoing entry in the same order, even when
                // all of its users are already cached.
                newIdsGroupMember.put("contactGroupId", id);
                newIdsGroupMember.put("userIds", newMembers);
                newIdsGroupMembers.put(newIdsGroupMember);
            }

            newIds.put("contactGroupMembers", newIdsGroupMembers);
        }


        // Replacing args[0] means the server sees only the filtered request, while the caller's
        // original JSONObject is never written to.
        args[0] = newIds;


        // 调用服务器的逻辑，只请求本地没有的数据
        JSONObject j = (JSONObject) method.invoke(proxy, args);

        // 处理生成JSONObjects数据部分
        if (j.has("users")) {
            JSONArray users = j.getJSONArray("users");
            if (users != null) {
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (user != null) {
                        UserProfile up = new UserProfile();
                        up.fromJson(user);
                        userCache.saveUser(up);
                    }
                }
            }
        }

        if (j.has("contactGroups")) {
            JSONArray groups = j.getJSONArray("contactGroups");
            if (groups != null) {
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject groupInfo = groups.getJSONObject(i);
                    if (groupInfo != null) {
                        GroupInfo g = new GroupInfo();
                        g.fromJson(groupInfo);

                        // 还原是否被删除的值
                        g.setDeleteTime(0L);
                        //进入详情界面重新同步
                        g.setCachedAllMembers(false);

                        // 添加到 cache
                        groupCache.addGroup(g);
                    }
                }
            }
        }

        if (j.has("contactGroupMembers")) {
            JSONArray groupMembers = j.getJSONArray("contactGroupMembers");
            if (groupMembers != null) {
                for (int i = 0; i < groupMembers.length(); i++) {
                    JSONObject contactGroupMembers = groupMembers.getJSONObject(i);
                    // Each element of the reply's contactGroupMembers array is an object whose
                    // keys are group ids, each mapping to an array of member objects.
                    Iterator iterator = contactGroupMembers.keys();
                    if(iterator != null) {
                        while(iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (key != null) {
                                JSONArray groupMemberEntries = contactGroupMembers.getJSONArray(key);
                                if (groupMemberEntries != null) {
                                    for (int j1 = 0; j1 < groupMemberEntries.length(); j1++) {
                                        JSONObject groupMember = groupMemberEntries.getJSONObject(j1);
                                        if (groupMember != null) {
                                            GroupMember m = new GroupMember();
                                            m.fromJson(groupMember);
                                            String userId = m.getUserId();
                                            if (userId != null) {
                                                // The id repeats the group id plus user id key used
                                                // by findMember in the my-groups interceptor, e.g.
                                                // key "g1" and user "u9" give "g1u9"; the remark
                                                // holds the group id, and members without a user id
                                                // are skipped.
                                                m.setId(key + userId);
                                                m.setRemark(key);
                                                memberCache.addMember(m);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The caller always receives null and must read the fetched objects back from the caches.
        return null;
    }
}
