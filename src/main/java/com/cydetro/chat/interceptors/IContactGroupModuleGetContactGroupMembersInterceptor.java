/*
 * Fetches a contact group's member list, deciding from the login state and the cached group
 * whether to pull every member and cache it, or to answer from cache. The wrapped method is called
 * through reflection with args[6] and args[7] set as the skip-cache and auto-download flags. In
 * the full-refresh path, the members are stored in ContactGroupMemberCache, queried back with the
 * keyword, admin and limit filters, and the group is marked as fully cached. In every path that
 * calls the server, getData then dispatches a getObjectsByIds command for the members' user ids.
 * Its failure aborts the whole call.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IContactGroupModuleGetContactGroupMembersInterceptor implements InvocationHandler {

    /**
     * 获取群成员详细数据
     * @param groupId
     * @param members
     * @throws JSONException
     */
    void getData(String groupId, ParamMap members) throws FrameworkException, JSONException {
        // 获取GroupMember列表中每个成员的详细数据
        JSONObject data = new JSONObject();
        // Members with a null user id are left out, so the request carries only real user ids.
        JSONArray users = new JSONArray();
        for(GroupMember obj : (Collection<GroupMember>) members.values()){
            if (obj.getUserId() != null){
                users.put(obj.getUserId());
            }
        }
        data.put("users", users);

        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        request.put("contactGroupId", groupId);
        // The same id array is sent both at the top level as "users" and inside one
        // contactGroupMembers entry paired with the group id.
        request.put("userIds", users);
        array.put(request);
        data.put("contactGroupMembers", array);

        // Only the dispatch's success matters here. On failure its error is thrown, and on success
        // the result is discarded.
        Command command = new Command("IContactGroupModule", "getObjectsByIds", data, groupId);
        CommandResult result = CommandCenter.getInstance().dispatch(command);
        if (result.getCode() == CommandResultType.FAILURE){
            throw result.getError();
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws FrameworkException, IllegalAccessException, InvocationTargetException, JSONException {

        ContactGroupCache cache = (ContactGroupCache)ServiceLocator.getInstance().getService(ContactGroupCache.class);
        ContactGroupMemberCache memberCache = (ContactGroupMemberCache)ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
        ParamMap members = new ParamMap();
        RuntimeStorage storage = RuntimeStorage.getInstance();

        ChatSessionManager.getInstance2();

        // The argument layout is: 0 group id, 1 refresh flag, 2 search keyword, 3 admin-only flag,
        // 5 limit, 6 skip-cache, 7 auto-download. The refresh flag is unboxed below, so null
        // fails.
        String groupId = (String)args[0];
        Boolean refresh = (Boolean)args[1];
        String keyword = (String)args[2];
        Boolean adminOnly = (Boolean)args[3];
        Integer limit = (Integer)args[5];

        GroupInfo info = cache.findGroup(groupId);

        ParamMap result = new ParamMap();
        ParamMap simpleMembers = new ParamMap();

        // args[6]: 跳过缓存, args[7]: 自动下载
        if (storage.isAccountUser()){

            // 登陆用户

            if (info != null && info.getDeleteTime() == 0){

                // A full fetch is needed when the caller asks for a refresh, or when the group has
                // not yet had all its members cached. Otherwise the cache alone answers.
                if (refresh || ! info.getCachedAllMembers()){

                    // The limit is cleared before the call so the server returns the whole member
                    // list, while the local limit variable still applies to the cache query.
                    args[5] = null;

                    // 从服务器获取全部成员并更新缓存
                    args[6] = true;
                    args[7] = true;
                    members = (ParamMap)method.invoke(proxy, args);

                    // 添加群成员缓存，完全刷新时使用
                    for(GroupMember member : (Collection<GroupMember>) members.values()){
                        // Each member is tied to its group through remark, and gets a composite id
                        // of group id followed by user id. Group "g1" and user "u7" give "g1u7",
                        // so the same user in different groups stays distinct.
                        member.setRemark(groupId);
                        member.setId(groupId + member.getUserId());
                        memberCache.addMember(member);
                    }

                    // 从缓存中获取
                    members = ContactGroupMemberCache.queryMembers(groupId, keyword, adminOnly, limit);

                    // 详细信息的查询
                    getData(groupId, members);

                    // Setting this flag means later calls without refresh take the cache-only
                    // branch.
                    info.setCachedAllMembers(true);

                    // 更新groupInfo
                    cache.updateGroup(info);
                }
                else{
                    // 从缓存中获取
                    members = ContactGroupMemberCache.queryMembers(groupId, keyword, adminOnly, limit);
                }
            }else if (limit != null && limit != 0){
                // 群不存在或已解散
                args[6] = false;
                args[7] = false;
                // For a missing or dismissed group with a non-zero limit, both flags are false and
                // nothing is written to the member cache.
                members = (ParamMap)method.invoke(proxy, args);

                // 详细信息的查询
                getData(groupId, members);
            }else{
                // With a null or zero limit, the call skips the cache but does not auto-download.
                args[6] = true;
                args[7] = false;
                members = (ParamMap)method.invoke(proxy, args);

                // 详细信息的查询
                getData(groupId, members);
            }
        }else{
            // A non-account user always goes to the server with the same flags, and the result is
            // never cached here.
            args[6] = true;
            args[7] = false;
            members = (ParamMap)method.invoke(proxy, args);

            // 详细信息的查询
            getData(groupId, members);
        }

        // getData only validates and dispatches; the returned map is whatever the chosen branch
        // produced.
        return members;
    }

}
