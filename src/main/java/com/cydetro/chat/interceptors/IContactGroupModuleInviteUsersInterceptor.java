/*
 * Forwards an invite to the server, then builds one local notice per invited user announcing the
 * group and feeds it into the incoming-package pipeline through the command center. The notice
 * text comes from a template filled with the group's cached name, with a decorator list recording
 * where the placeholder landed and that it refers to this group. Dispatch failures are only
 * logged, so every user is attempted.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个 IContactGroupModule.inviteUsers 的AOP程序
 * <p>调用服务器后，为每个被邀请的用户生成一条notice消息
 */
public class IContactGroupModuleInviteUsersInterceptor implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        long accepted = (long) method.invoke(proxy, args);
        // A server result of 0 makes the notices use the local clock, while the method still
        // returns the raw server result.
        final long curTime = accepted == 0 ? System.currentTimeMillis() : accepted;
        List<String> userIds = (List<String>) args[1];
        String groupId = (String) args[0];
        ContactGroupCache cache =
                ServiceLocator.getInstance().get(ContactGroupCache.class);
        TemplateResources res = TemplateResources.getInstance();

        // findGroup must return a cached group for groupId, since its name is read directly.
        final String[] names = new String[]{
                // 当前群的群名
                cache.findGroup(groupId).getName()
        };

        final String[] ids = new String[]{groupId};

        for (int i = 0; i < userIds.size(); i++) {
            // types, ids and names each hold one element and are indexed by the same placeholder
            // index idx.
            final int[] types = new int[]{
                    2
            };
            // 产生相关的艺术字，小灰条消息
            JSONObject despjson = new JSONObject();
            final JSONArray decoratorsJSONArray = new JSONArray();
            String r = res.formatString(
                    R.string.message_title_30,
                    names,
                    new PlaceholderListener() {
                        @Override
                        public void found(int[] pos, int idx, String var) {
                            // A JSONException here is printed and that decorator dropped, while
                            // formatting continues.
                            try {
                                JSONObject decorator = new JSONObject();

                                decorator.put("type", types[idx]);
                                decorator.put("id", ids[idx]);

                                JSONArray posJSONArray = new JSONArray();
                                posJSONArray.put(pos[0]);
                                posJSONArray.put(pos[1]);

                                decorator.put("pos", posJSONArray);

                                decoratorsJSONArray.put(decorator);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            try {
                despjson.put("content", r);
                despjson.put("decorator", decoratorsJSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 生成push通知，用于增加到session里
            NoticeMessage m = new NoticeMessage();
            m.setContent(r);
            m.setDespjson(despjson.toString());
            m.setId(UUID.randomUUID().toString());
            // Each notice is addressed to the invited user's id rather than the group id.
            m.setChatGroupId(userIds.get(i));
            m.setCreateTime(curTime);
            m.setReadTime(curTime);
            m.setMessageType(1);
            m.setContentType("notice");
            m.setSnapType(0);

            AddTopicEvent msg = new AddTopicEvent();
            msg.setMessage(m);
            msg.setType("t");

            CommandResult pushResult =
                    CommandCenter.getInstance().dispatch(
                            new Command("IIncomingPackageModule",
                                    "process", msg));

            // Only FAILED is acted on, and only by logging; the loop moves on to the next user.
            switch (pushResult.getCode()) {
                case CommandResultType.FAILED:
                    Logger.error(IContactGroupModuleInviteUsersInterceptor.class.getSimpleName(),
                            "Process IncomingPackage " + msg.toString() + " failed, " + pushResult.getError());
                    break;
            }
        }
        // The result is returned only after every notice has been dispatched.
        return accepted;
    }
}
