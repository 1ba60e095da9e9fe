/*
 * Keeps the local member cache in step after an administrator is demoted, then posts a group
 * notice about it. The intercepted call runs first, and its Long result serves as the update time
 * for both the cache entry and the notice. The member record, keyed by group id followed by user
 * id, is rewritten with type 0. The notice text comes from template group_title_30 filled with the
 * member's name, and the template's placeholder callbacks collect a JSON decorator list. The
 * finished NoticeMessage travels inside an AddTopicEvent dispatched to the process command of
 * IIncomingPackageModule.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.database.ChatSessionManager;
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

public class IContactGroupModuleRemoveContactGroupAdministratorInterceptor implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
		// The intercepted method is called reflectively first with the unchanged arguments, and
		// everything below depends on its Long result.
		Long updateTime = (Long) method.invoke(proxy, args);

		ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
		ChatSessionManager.getInstance2();
		TemplateResources templateResources = TemplateResources.getInstance();

		final String groupId = (String) args[0];
		String userId = (String) args[1];
		// Member records are keyed by plain concatenation, so group "g1" and user "u7" give the
		// key "g1u7".
		String memberId = groupId + userId;

		GroupMember groupMember = new GroupMember();
		groupMember.setId(memberId);
		groupMember.setType(0);
		groupMember.setUpdateTime(updateTime);
		// Type 0 is written here, while the set-administrator interceptor writes 10 for the same
		// key.
		contactGroupMemberCache.updateMember(groupMember);

		//通知群成员，某个成员被取消了某个群的管理员
		//1.获取被操作人的名字
		GroupMember gruopMember2 = contactGroupMemberCache.findMember(memberId);
		// The name stays null when the member is not cached, and the template then receives that
		// null. A cached member with no nickname falls back to the fetched profile name, then to
		// "Unknown".
		String memberName = null;
		if (gruopMember2 != null) {
			memberName = gruopMember2.getNickName();
			if (memberName == null) {
				UserProfile userProfile = ChatSessionManager.fetchProfile(userId);
				memberName = userProfile.getName();
				if (memberName == null) {
					memberName = "Unknown";
				}
			}
		}

		String[] datas = new String[1];
		datas[0] = memberName;
		String[] arrayId = new String[1];
		arrayId[0] = userId;
		final int[] arrayType = new int[1];
		arrayType[0] = 1;
		final JSONArray array = new JSONArray();
		JSONObject json = new JSONObject();
		// For each placeholder the formatter reports, index picks the matching entry of arrayId
		// and arrayType. For index 0 the decorator entry is
		// {"type":1,"id":userId,"pos":[position[0],position[1]]}.
		String content = templateResources.formatString(R.string.group_title_30, datas, new PlaceholderListener() {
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

		try {
			json.put("content", content);
			json.put("decorator", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 3.通知群成员
		 */
		AddTopicEvent addTopicEvent = new AddTopicEvent();

		NoticeMessage message = new NoticeMessage();

		message.setContent(content);
		message.setDespjson(json.toString());
		message.setId(UUID.randomUUID().toString());
		message.setChatGroupId(groupId);
		message.setCreateTime(updateTime);
		message.setReadTime(updateTime);
		message.setMessageType(10);
		message.setContentType("notice");
		message.setSnapType(0);
		addTopicEvent.setMessage(message);
		addTopicEvent.setType("t");
		Command command = new Command("IIncomingPackageModule", "process", addTopicEvent);
		CommandCenter.getInstance().dispatch(command);
		return updateTime;
	}
}
