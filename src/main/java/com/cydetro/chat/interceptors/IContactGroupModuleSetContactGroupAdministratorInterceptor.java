/*
 * Records a member's promotion to administrator in the local member cache and posts a group notice
 * about it. The intercepted call runs first, and its Long result becomes the update time of both
 * the cache entry and the notice. The member record, keyed by group id followed by user id, is
 * rewritten with type 10, the type the member-removal interceptor matches for template
 * group_title_24. The notice text comes from template group_title_28 filled with the member's
 * name, and placeholder callbacks fill a JSON decorator list. The NoticeMessage is wrapped in an
 * AddTopicEvent and dispatched to the process command of IIncomingPackageModule.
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

public class IContactGroupModuleSetContactGroupAdministratorInterceptor implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
		// The intercepted method is called reflectively with the original arguments before any
		// cache work.
		Long updateTime = (Long) method.invoke(proxy, args);


		/**
		 * 1.更新管理员cache
		 */
		ContactGroupMemberCache contactGroupMemberCache = (ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
		ChatSessionManager.getInstance2();
		TemplateResources templateResources = TemplateResources.getInstance();

		final String groupId = (String) args[0];
		String userId = (String) args[1];
		String memberId = groupId + userId;

		GroupMember groupMember = new GroupMember();
		groupMember.setId(memberId);
		groupMember.setType(10);
		groupMember.setUpdateTime(updateTime);
		contactGroupMemberCache.updateMember(groupMember);

		//通知群成员，某个成员被设为某个群的管理员了
		//1.获取被操作人的id和名字
		GroupMember gruopMember = contactGroupMemberCache.findMember(memberId);
		// Name resolution tries the cached nickname first, then the fetched profile's name, and
		// otherwise keeps "Unknown". Unlike the demotion path, an uncached member or a missing
		// profile still yields a name.
		String memberName = "Unknown";
		if (gruopMember != null && gruopMember.getNickName() != null) {
			memberName = gruopMember.getNickName();
		} else {
			UserProfile userProfile = ChatSessionManager.fetchProfile(userId);
			if (userProfile != null && userProfile.getName() != null) {
				memberName = userProfile.getName();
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
		// Each reported placeholder index selects from arrayId and arrayType. Index 0 adds
		// {"type":1,"id":userId,"pos":[position[0],position[1]]} to the decorator list.
		String content = templateResources.formatString(R.string.group_title_28, datas, new PlaceholderListener() {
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
		// A random UUID gives each notice a fresh message id.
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

		// The intercepted result is passed through unchanged.
		return updateTime;
	}
}
