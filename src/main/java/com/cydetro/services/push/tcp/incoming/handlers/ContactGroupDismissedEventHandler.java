/*
 * Handles a push event saying a contact group was dismissed, but only when the group is already
 * cached; otherwise it does nothing. It first stamps the cached group with the deletion time and
 * writes it back. It then sends a notice message through the command center's
 * "IIncomingPackageModule". Next it builds a notice item whose text puts the group name into a
 * template and records where the name landed. That item goes into the shared "groupnoticeId" chat
 * session and the notice cache, with bus events posted so listeners learn of both.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupDismissedEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state besides the log tag; every cache and manager is fetched from ServiceLocator on
 * each call.
 */
public class ContactGroupDismissedEventHandler extends IncomingPackageHandler {
    private static final String TAG = ContactGroupDismissedEventHandler.class.getSimpleName();

    /**
     * True when the foreground activity is the contact group notification screen, so a notice
     * arriving there leaves the session's unread count at zero.
     */
    private boolean isInNotice() {
        return ActivityTracker.getInstance().getCurrentActivity() instanceof ContactGroupNotificationActivity;
    }

    @Override
    public void handleIncomingPackage(Object receiver, Method method, IncomingPackage incomingPackage)
            throws FrameworkException {
        // The cast assumes only ContactGroupDismissedEvent packages are routed here; any other
        // type throws ClassCastException.
        ContactGroupDismissedEvent actualPackage = (ContactGroupDismissedEvent) incomingPackage;
        String contactGroupId = actualPackage.getContactGroupId();
        Long timestamp = actualPackage.getTime();

        ContactGroupCache contactGroupCache = (ContactGroupCache) ServiceLocator.getInstance()
                .getService(ContactGroupCache.class);
        ContactGroupNoticeCache contactGroupNoticeCache = (ContactGroupNoticeCache) ServiceLocator.getInstance()
                .getService(ContactGroupNoticeCache.class);

        TemplateResources resources = TemplateResources.getInstance();
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance()
                .getService(SessionManager.class);
        // A group missing from the cache ends the handler silently: no notice, session change or
        // event.
        GroupInfo group = contactGroupCache.findGroup(contactGroupId);
        if (group != null) {
            // The same event time is reused below as the message create and read time and as the
            // session's create, update and latest-message times.
            group.setDeleteTime(timestamp);
            group.setDeleteType(30);
            group.setDeleteBy(group.getCreatorId());
            contactGroupCache.updateGroup(group);

            final String guilty = resources.getContext().getString(R.string.profile_tip_13);
            AddTopicEvent addTopicEvent = new AddTopicEvent();
            com.cydetro.chat.model.NoticeMessage message = new com.cydetro.chat.model.NoticeMessage();
            message.setContent(guilty);
            // The notice message and the ChatItem built later both take the event id, so they
            // share one id.
            message.setId(actualPackage.getId());
            message.setChatGroupId(contactGroupId);
            message.setCreateTime(timestamp);
            message.setReadTime(timestamp);
            message.setMessageType(10);
            message.setContentType("notice");
            message.setSnapType(0);
            addTopicEvent.setMessage(message);
            addTopicEvent.setType("t");
            // The result is only logged; a failed dispatch does not stop the notice and session
            // updates below, and codes other than SUCCESS and FAILED are ignored.
            CommandResult result = CommandCenter.getInstance().dispatch(
                    new Command("IIncomingPackageModule", "process", addTopicEvent)
            );
            switch (result.getCode()) {
                case CommandResultType.SUCCESS: {
                    break;
                }
                case CommandResultType.FAILED: {
                    Logger.error(TAG, "Process IncomingPackage " + addTopicEvent.toString()
                            + " failed, " + result.getError());
                    break;
                }
            }

            // Parallel arrays indexed by placeholder number: placeholder 0 gets the group name and
            // yields a decorator of type 2 pointing at the group id. A new placeholder in the
            // template needs an entry in all three arrays.
            final String[] args = {
                    group.getName()
            };
            final String[] id = {
                    contactGroupId
            };
            final int[] type = {
                    2
            };
            JSONObject despjson = new JSONObject();
            final JSONArray array = new JSONArray();
            // The formatter calls found once per placeholder it fills, with its index and two
            // positions. Each call appends one decorator; for example, with group id "g1" and
            // reported positions 4 and 9 it adds {"type":2,"id":"g1","pos":[4,9]}.
            String content = resources.formatString(
                    R.string.group_title_46, args, new PlaceholderListener() {
                        @Override
                        public void found(int[] positions, int i, String text) {
                            try {
                                JSONObject decorator = new JSONObject();
                                decorator.put("type", type[i]);
                                decorator.put("id", id[i]);
                                JSONArray pos = new JSONArray();
                                pos.put(positions[0]);
                                pos.put(positions[1]);
                                decorator.put("pos", pos);
                                array.put(decorator);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            // The decorator array and plain content are packed together; the string form becomes
            // the notice summary.
            try {
                despjson.put("decorator", array);
                despjson.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ChatItem notice = new ChatItem();
            notice.setId(actualPackage.getId());
            notice.setSubtitle(contactGroupId);
            notice.setTitle("cgdm");
            notice.setTimestamp(timestamp);
            // Extra holds the plain formatted text and summary the JSON with positions, so a
            // reader can render either.
            notice.setExtra(content);
            notice.setSummary(despjson.toString());

            // Every contact group notice shares one session under the fixed id "groupnoticeId".
            // The first notice creates it with unread 1, or 0 while the notice screen is showing.
            // Later notices add one to the count.
            ChatSession chatSession = sessionManager.getCachedSession("groupnoticeId");
            if (null == chatSession) {
                chatSession = new ChatSession();
                chatSession.setId("groupnoticeId");
                chatSession.setLatestMessage(content);
                chatSession.setLatitude(0.0);
                chatSession.setLongitude(0.0);
                if (isInNotice()) {
                    chatSession.setUnread(0);
                } else {
                    chatSession.setUnread(1);
                }
                chatSession.setPinFlag(0);
                chatSession.setCreateTime(timestamp);
                chatSession.setUpdateTime(timestamp);
                chatSession.setLatestMessageTime(timestamp);
                chatSession.setMuteFlag(1);
                // The draft field carries the id of the newest notice item.
                chatSession.setDraft(notice.getId());
                // A new session is saved and announced with "add"; an existing one is updated and
                // announced with "upd" in the other branch.
                sessionManager.saveSession(chatSession);

                Event event = new Event("chatgroup", "add", chatSession.getId());
                event.putExtra("chatgroup", chatSession);
                EventBus.getInstance().post(event);
            } else {
                chatSession.setLatestMessage(content);
                chatSession.setLatitude(0.0);
                chatSession.setLongitude(0.0);
                if (isInNotice()) {
                    chatSession.setUnread(0);
                } else {
                    chatSession.setUnread(chatSession.getUnread() + 1);
                }
                chatSession.setPinFlag(0);
                chatSession.setCreateTime(timestamp);
                chatSession.setUpdateTime(timestamp);
                chatSession.setLatestMessageTime(timestamp);
                chatSession.setMuteFlag(1);
                chatSession.setDraft(notice.getId());
                sessionManager.updateSession(chatSession);

                Event event = new Event("chatgroup", "upd", chatSession.getId());
                event.putExtra("chatgroup", chatSession);
                event.putExtra("upd_type", "upd_type");
                EventBus.getInstance().post(event);
            }

            // The notification event is posted before the notice is added to the cache.
            Event eventAEN = new Event("contactgroup_notification", "add", notice.getId());
            eventAEN.putExtra("contactgroup_notification", notice);
            EventBus.getInstance().post(eventAEN);
            contactGroupNoticeCache.addNotice(notice);
        }
    }
}
