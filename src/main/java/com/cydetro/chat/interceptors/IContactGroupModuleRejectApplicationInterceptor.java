/*
 * Forwards an application rejection to the server, then records it locally. The stored application
 * is marked with the rejecter's id and member type, saved through ContactGroupApplicationManager,
 * and announced on the EventBus. These local steps require a signed-in user who is a cached member
 * of the group; otherwise a FrameworkException is thrown after the server call has already run.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个 IContactGroupModule.rejectApplication 的AOP程序
 * <p>调用服务器后，更新本地的申请记录并发出更新事件
 */
public class IContactGroupModuleRejectApplicationInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {

        Object result = method.invoke(proxy, args);

        String groupId = (String) args[0];
        String applicantId = (String) args[1];
        String appId = (String) args[2];

        ContactGroupMemberCache memberCache =
                ServiceLocator.getInstance().get(ContactGroupMemberCache.class);
        ContactGroupApplicationManager contactGroupApplications = ServiceLocator.getInstance().get(ContactGroupApplicationManager.class);

        UserProfile up = RuntimeStorage.getInstance().getUser();
        if (up == null) {
            throw new FrameworkException(123, "current user is null");
        }
        String currentUserId = up.getId();

        // The membership lookup uses the group id and the current user's id, and a missing record
        // ends in the exception below.
        GroupMember currUserMember = memberCache.getMember(groupId, currentUserId);
        if (currUserMember != null) {
            // The application is looked up by appId through a static accessor, while the update
            // below is keyed by group id and applicant id.
            NearbyUser cg = ContactGroupApplicationManager.getContactGroupApplication(appId);
            cg.setType(100);
            // 拒绝人的 id
            cg.setCity(currentUserId);
            // 拒绝人在群里的类型
            cg.setSettings(currUserMember.getType());
            // 只有这三个属性需要变化
            NearbyUser cg1 = new NearbyUser();
            cg1.setType(cg.getType());
            cg1.setCity(cg.getCity());
            cg1.setSettings(cg.getSettings());
            contactGroupApplications.updateApplication(groupId, applicantId, cg1);

            // The event carries the full modified cg with its id, while the store received only
            // the partial cg1.
            Event event = new Event("contactgroup_application", "upd", cg.getId());
            event.put("contactgroup_application", cg);
            EventBus.getInstance().post(event);

        } else {
            throw new FrameworkException(123, "RejectApplication failed");
        }

        // The server result is returned untouched once the local update and event have run.
        return result;
    }
}
