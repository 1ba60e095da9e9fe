/*
 * Handles a group application approval around the proxied call, whose Long result gives the
 * approval time (0 falls back to the current time). The current user must exist and be a member of
 * the group. If the application objects[2] is found, it is marked with the approver's id and
 * member type. The handler then asks for the applicant's member record, saves the change, posts an
 * "upd" event and dispatches a join notice to IIncomingPackageModule. Finally the group's member
 * count rises by one. The instance field isGetApplication links invoke and getData.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IContactGroupModuleApproveApplicationInterceptor implements
		InvocationHandler {
	// 找到申请记录且成员查询未失败时为 true。
	boolean isGetApplication = false;

	/**
	 * Sends {"contactGroupMembers":[{"contactGroupId":id,"userIds":[userId]}]} as a
	 * getObjectsByIds command. A FAILED result clears isGetApplication; this method never sets it
	 * to true.
	 */
	void getData(String contactGroupId, String userId) throws JSONException {
		JSONObject json = new JSONObject();

		JSONArray arrUserIds = new JSONArray();
		arrUserIds.put(userId);

		JSONArray arr = new JSONArray();
		JSONObject conMember = new JSONObject();
		conMember.put("contactGroupId", contactGroupId);
		conMember.put("userIds", arrUserIds);
		arr.put(conMember);

		json.put("contactGroupMembers", arr);
		Command cmd2 = new Command("IContactGroupModule", "getObjectsByIds",
				json, contactGroupId);
		if (CommandCenter.getInstance().dispatch(cmd2).getResultType() == CommandResultType.FAILED) {
			isGetApplication = false;
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] objects)
			throws FrameworkException, IllegalAccessException,
			InvocationTargetException, JSONException {
		Long originTime = (Long) method.invoke(proxy, objects);
		long updateTime = 0;
		// For example, a proxied result of 0 stamps the notice with System.currentTimeMillis(),
		// while 1700 keeps 1700.
		if (originTime != 0) {
			updateTime = originTime;
		} else {
			updateTime = System.currentTimeMillis();
		}
		String contactGroupId = (String) objects[0];
		String applicationId = (String) objects[2];

		ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator
				.getInstance().getService(ContactGroupCache.class);
		ContactGroupMemberCache memberCache = (ContactGroupMemberCache) ServiceLocator
				.getInstance().getService(ContactGroupMemberCache.class);
		ContactGroupApplicationManager applicationManager = (ContactGroupApplicationManager) ServiceLocator
				.getInstance().getService(ContactGroupApplicationManager.class);

		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		ChatSessionManager sessionStorage = ChatSessionManager.getInstance2();
		TemplateResources resources = TemplateResources.getInstance();

		// 获取提交响应申请的用户。
		UserProfile currentUser = runtimeStorage.getUser();
		if (currentUser == null) {
			throw new FrameworkException(124, "current user is null");
		}

		String currentUserId = currentUser.getId();
		GroupMember groupMember = memberCache.getMember(contactGroupId,
				currentUserId);
		if (groupMember == null) {
			// 当前用户不是该群成员
			throw new FrameworkException(123, "ApproveApplication failed");
		}


			// Reset on every call, because the field is shared across calls on this handler
			// instance.
			isGetApplication = false;
			// 查询申请记录。
			NearbyUser contactGroupApplication = ContactGroupApplicationManager
					.getContactGroupApplication(applicationId);
			if (contactGroupApplication != null) {
				// 申请记录存在时标记为已同意。
				isGetApplication = true;
				contactGroupApplication.setType(10);

				// 设置申请的处理者。
				contactGroupApplication.setCity(currentUserId);
				// 记录处理者的成员类型。
                contactGroupApplication.setSettings(groupMember.getType());
				// The remark is used as the applicant's user id for the member lookup, the
				// application update and the profile fetch.
				String applyid = contactGroupApplication.getRemark();
				getData(contactGroupId, applyid);
				// A fresh object carries only type, city and settings into updateApplication.
				NearbyUser conGroupApplication = new NearbyUser();
				conGroupApplication.setType(contactGroupApplication.getType());
				conGroupApplication.setCity(contactGroupApplication.getCity());
				conGroupApplication.setSettings(contactGroupApplication
						.getSettings());

				// 更新申请记录。
				applicationManager.updateApplication(contactGroupId, applyid,
						conGroupApplication);

				Event e = new Event("contactgroup_application", "upd",
						contactGroupApplication.getId());
				e.put("contactgroup_application", contactGroupApplication);
				EventBus.getInstance().post(e);

				// 加入群消息。
				UserProfile userProfile = ChatSessionManager
						.fetchProfile(applyid);
				// Falls back to "Unknown" when there is no profile or name.
				String userName = "Unknown";
				if (userProfile != null && userProfile.getName() != null) {
					userName = userProfile.getName();
				}
				String[] f = new String[1];
				f[0] = userName;
				String[] subLabels = new String[1];
				subLabels[0] = applyid;
				int[] subTypes = new int[1];
				subTypes[0] = 1;
				JSONObject decorator = new JSONObject();
				JSONArray decoratorArray = new JSONArray();
				// 记录昵称在文本中的类型、ID 和位置。
				String format = resources.formatString(R.string.group_title_19,
						f, new PlaceholderListener() {
							@Override
							public void found(int[] offset, int index,
									String value) {
								try {

									JSONObject sub = new JSONObject();
									sub.put("type", subTypes[index]);
									sub.put("id", subLabels[index]);
									JSONArray offsetArray = new JSONArray();
									offsetArray.put(offset[0]);
									offsetArray.put(offset[1]);
									sub.put("pos", offsetArray);
									decoratorArray.put(sub);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						});
				// The decorator JSON becomes {"decorator":[...],"content":format} and is stored as
				// the notice's despjson.
				try {
					decorator.put("decorator", decoratorArray);
					decorator.put("content", format);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				AddTopicEvent addTopicEvent = new AddTopicEvent();
				NoticeMessage noticeMessage = new NoticeMessage();
				noticeMessage.setContent(format);
				noticeMessage.setDespjson(decorator.toString());
				noticeMessage.setId(UUID.randomUUID().toString());
				noticeMessage.setChatGroupId(contactGroupId);
				Long createTime = System.currentTimeMillis();
				// Creation and read time both use updateTime, the approval time derived above.
				noticeMessage.setCreateTime(updateTime);
				noticeMessage.setReadTime(updateTime);
				noticeMessage.setMessageType(10);
				noticeMessage.setContentType("notice");
				noticeMessage.setSnapType(0);
				addTopicEvent.setMessage(noticeMessage);
				addTopicEvent.setType("t");

				// The notice goes into the incoming-package pipeline as an AddTopicEvent of type
				// "t".
				Command cmd = new Command("IIncomingPackageModule", "process",
						addTopicEvent);
				CommandCenter.getInstance().dispatch(cmd);
			}

			GroupInfo contactGroup = contactGroupCache
					.findGroup(contactGroupId);
			// If no application was found or the member fetch failed, the group is marked as not
			// holding its full member list.
			if (!isGetApplication) {
				contactGroup.setCachedAllMembers(false);
			}
			contactGroupCache.updateGroup(contactGroup);
			// For example, a count of 4 becomes 5. This runs even when no application was found.
			int memberNumber = contactGroup.getMemberCount() + 1;
			contactGroup.setMemberCount(memberNumber);

			contactGroupCache.updateGroup(contactGroup);

        // Returns null rather than the proxied method's result.
        return null;
	}

}
