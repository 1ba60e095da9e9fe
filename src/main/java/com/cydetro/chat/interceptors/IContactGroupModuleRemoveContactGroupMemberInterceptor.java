/*
 * Applies a member removal to the local caches and posts a group notice naming who was removed and
 * by whom. After the intercepted call returns a timestamp, with zero replaced by the current time,
 * the removed member's name is read from the member cache. The group's member count is then
 * lowered and the member record is removed. The operator is the current user from RuntimeStorage,
 * and their cached member type picks the template: 100 gives group_title_22, 10 gives
 * group_title_24, and any other type leaves the content null. The notice is dispatched as an
 * AddTopicEvent to IIncomingPackageModule's process command.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IContactGroupModuleRemoveContactGroupMemberInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        Long timestamp = (Long) method.invoke(proxy, args);

		// A zero result is replaced with the local clock, so the notice never carries a zero
		// create time.
		if (timestamp == 0) {
			timestamp = System.currentTimeMillis();
		}

		/**
		 * 1.获取被操作人/被删除人的名字
		 */
		ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
        ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class);
		ChatSessionManager.getInstance2();
		TemplateResources templateResources = TemplateResources.getInstance();
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

		String operatorName;
		String groupId = (String) args[0];
		String deleteId = (String) args[1];
		String memberId = groupId + deleteId;
		UserProfile userProfile = runtimeStorage.getUser();
		String userId = userProfile.getId();

		String deleteName = null;
		// This lookup must run before removeMember below, while the removed member's record can
		// still be found under its key.
		GroupMember deleteMember = contactGroupMemberCache.findMember(memberId);

		// If the member is not cached, deleteName stays null and reaches the template as null.
		if (deleteMember != null) {
			deleteName = deleteMember.getNickName();
			if (deleteName == null) {
				UserProfile userProfile2 = ChatSessionManager.fetchProfile(deleteId);
				deleteName = userProfile2.getName();
				if (deleteName == null) {
					deleteName = "Unknown";
				}
			}
		}

		/**
		 * 2.删除群成员
		 */
		GroupInfo group = contactGroupCache.findGroup(groupId);
		if (group != null) {
			// The count drops by one only when the group itself is cached; otherwise no count is
			// touched.
			group.setMemberCount(group.getMemberCount() - 1);
			contactGroupCache.updateGroup(group);
		}

		contactGroupMemberCache.removeMember(memberId);


		/**
		 * 3.1获取操作人的名字
		 */
		GroupMember operatorMember = contactGroupMemberCache.getMember(groupId, userId);
		if (operatorMember != null) {
			operatorName = operatorMember.getNickName();
			if (operatorName == null) {
				// The operator's name falls back to the current user's own profile name, without
				// fetching a profile.
				operatorName = userProfile.getName();
				if (operatorName == null) {
					operatorName = "Unknown";
				}
			}
		} else {
			operatorName = null;
		}

		Integer type = operatorMember != null ? operatorMember.getType() : null;

		final String content;
		/**
		 * 3.2 这个操作它做了以下事情
		 */
		String[] datas = new String[2];
		datas[0] = deleteName;
		datas[1] = operatorName;
		String[] arrayId = new String[2];
		arrayId[0] = deleteId;
		arrayId[1] = userId;
		final int[] arrayType = new int[2];
		arrayType[0] = 1;
		arrayType[1] = 1;
		final JSONArray array = new JSONArray();
		JSONObject json = new JSONObject();

		// Type 10 is the value the set-administrator interceptor writes. An unmatched type yields
		// null content, but the notice is still dispatched.
		if (type != null && type == 100) {
			content = templateResources.formatString(R.string.group_title_22, datas, new PlaceholderListener() {
				@Override
				public void found(int[] position, int index, String id) {
					try {
						JSONObject json = new JSONObject();
						json.put("type", arrayType[index]);
						json.put("id", arrayId[index]);
						JSONArray re = new JSONArray();
						re.put(position[0]);
						re.put(position[1]);
						json.put("pos", re);
						array.put(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (type != null && type == 10) {
			content = templateResources.formatString(R.string.group_title_24, datas, new PlaceholderListener() {
				@Override
				public void found(int[] position, int index, String id) {
					try {
						JSONObject json = new JSONObject();
						json.put("type", arrayType[index]);
						json.put("id", arrayId[index]);
						JSONArray re = new JSONArray();
						re.put(position[0]);
						re.put(position[1]);
						json.put("pos", re);
						array.put(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			content = null;
		}


		try {
			json.put("decorator", array);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 3.通知群成员，有成员被移除了
		 */

		AddTopicEvent addTopicEvent = new AddTopicEvent();

		NoticeMessage message = new NoticeMessage();

		message.setContent(content);
		message.setDespjson(json.toString());

		message.setId(UUID.randomUUID().toString());
		message.setChatGroupId(groupId);
		Long createTime = System.currentTimeMillis();
		// The notice uses the possibly substituted timestamp for both its create time and its read
		// time.
		message.setCreateTime(timestamp);
		message.setReadTime(timestamp);
		message.setMessageType(10);
		message.setContentType("notice");
		message.setSnapType(0);
		addTopicEvent.setMessage(message);
		addTopicEvent.setType("t");
		Command command = new Command("IIncomingPackageModule", "process", addTopicEvent);
		CommandCenter.getInstance().dispatch(command);

		// Returns the substituted timestamp, so callers receive the current time instead of zero.
		return timestamp;
	}
}
