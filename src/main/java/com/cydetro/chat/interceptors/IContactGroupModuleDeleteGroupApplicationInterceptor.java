/*
 * Handles deletion of one contact-group application by id, as a proxy invocation handler that
 * never calls the wrapped method. It reads the notification list from the activity's first tab and
 * the application list from its second tab. When the deleted id is the activity's latest message
 * id, it rebuilds the shared "groupnoticeId" session from the entry that should now lead: the
 * first remaining application, else the first notification, else an emptied session. Each rebuilt
 * session is saved through SessionManager and announced with a "chatgroup"/"upd" event. The
 * application is then removed from ContactGroupApplicationManager.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationFragment;
import com.cydetro.chat.activity.createGroup.GroupApplicationFragment;
import com.cydetro.chat.config.ContactGroupApplicationManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.NearbyUser;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IContactGroupModuleDeleteGroupApplicationInterceptor implements InvocationHandler {
    /**
     * args[0] must be the application id as a String and args[1] the
     * ContactGroupNotificationActivity that holds both tabs; any other types fail the casts with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException {

        SessionManager sessionManager = (SessionManager)ServiceLocator.getInstance().getService(SessionManager.class);

        String id = (String)args[0];
        ContactGroupNotificationActivity activity = (ContactGroupNotificationActivity)args[1];
        ContactGroupNotificationFragment fragment0 = activity.getTab1Fragment();//联系人群会话
        GroupApplicationFragment fragment1 = activity.getTab2Fragment();//联系人群申请
        ParamMap fragment0Items = new ParamMap();
        // The notification items are only read here; they decide the fallback summary once no
        // applications remain.
        fragment0Items     = fragment0.getItems();
        ParamMap fragment1Items = new ParamMap() ;

        ContactGroupApplicationManager contactGroupApplicationManager =
                (ContactGroupApplicationManager) ServiceLocator.getInstance()
                        .getService(ContactGroupApplicationManager.class);
        // Applications loaded in the second tab. The deleted id is removed from this map before
        // its size is checked.
        fragment1Items = fragment1.getLoadedApplications();
        //更新一下会话
        String lastId = activity.getLatestMessageId();
        UserStorage userStorage = (UserStorage)ServiceLocator.getInstance().getService(UserStorage.class);
        // The summary session only needs rebuilding when the deleted application is the one it
        // currently shows; for any other id, only the stored application is removed at the end.
        if (lastId.equals(id)) {
            // Removing first makes the size check count only the remaining applications. With two
            // loaded and one deleted, the size is 1, so the first remaining application becomes
            // the summary.
            fragment1Items.remove(id);
            if (fragment1Items.size() == 0) {
                //看看有没有配置groupNotice
                if (fragment0Items.size() == 0)//置空
                {
                    // Nothing is left in either tab, so the summary is reset: empty text, zero
                    // coordinates and times, no unread count, a null draft, and mute flag 1.
                    SessionManager manager = sessionManager;
                    // Both tabs share one cached session under the fixed key "groupnoticeId". Each
                    // branch below overwrites the same fields on it.
                    ChatSession session = manager.getCachedSession("groupnoticeId");
                    session.setLatestMessage( "");
                    session.setLatitude(Double.valueOf(0.0));
                    session.setLongitude(Double.valueOf(0.0));
                    session.setUnread(0);
                    session.setPinFlag(0);
                    session.setCreateTime(Long.valueOf(0));
                    session.setUpdateTime(Long.valueOf(0));
                    session.setLatestMessageTime(Long.valueOf(0));
                    session.setDraft(null);
                    session.setMuteFlag(Integer.valueOf(1));
                    manager.updateSession(session);

                    // Listeners for "chatgroup" update events receive the modified session, keyed
                    // by its id.
                    Event event = new Event("chatgroup", "upd", session.getId());
                    event.addData("chatgroup", session);
                    EventBus.getInstance().post(event);
                }
                else {
                    // 以通知列表中的第一条通知作为最近消息
                    ChatItem item = (ChatItem) fragment0Items.get(0);
                    // The first notification's extra text becomes the preview, and its timestamp
                    // fills the create, update and latest-message times.
                    SessionManager manager_ = sessionManager;
                    ChatSession session_ = manager_.getCachedSession("groupnoticeId");
                    String titleStr = item.getExtra();
                    Long time_ = item.getTimestamp();

                    session_.setLatestMessage( titleStr);
                    session_.setLatitude(Double.valueOf(0.0));
                    session_.setLongitude(Double.valueOf(0.0));
                    session_.setUnread(0);
                    session_.setPinFlag(0);
                    session_.setCreateTime(time_);
                    session_.setUpdateTime(time_);
                    session_.setLatestMessageTime(time_);
                    // The draft field carries the id of the entry now shown as the latest message.
                    session_.setDraft(item.getId());
                    session_.setMuteFlag(Integer.valueOf(1));
                    manager_.updateSession(session_);

                    Event event_ = new Event("chatgroup", "upd", session_.getId());
                    event_.addData("chatgroup", session_);
                    EventBus.getInstance().post(event_);
                }
            } else {//申请列表有东西才执行
                //获取申请列表中第一个申请并获取信息
                ContactGroupCache contactGroupCache = (ContactGroupCache)ServiceLocator.getInstance().getService(ContactGroupCache.class);

                TemplateResources metaData =  TemplateResources.getInstance();

                // The first application is read through NearbyUser fields: remark holds the
                // applicant's user id and nickName holds the group id.
                NearbyUser nearbyUser = (NearbyUser)fragment1Items.get(0);//获取第一个请求
                String userId = nearbyUser.getRemark();
                String groupId = nearbyUser.getNickName();
                // The group's cached GroupInfo supplies the group name placed in the title.
                GroupInfo groupInfo = contactGroupCache.findGroup(groupId);

                final JSONArray decAry = new JSONArray();
                final String nickName = userStorage.getUser(userId).getName();
                final String groupName = groupInfo.getName();
                final String userId1 = userId;
                final String groupId1 = groupId;
                // Template group_title_60 takes two values. Index 0 is the applicant's name,
                // tagged type 1 with the user id. Index 1 is the group name, tagged type 2 with
                // the group id.
                final int copywriterId = R.string.group_title_60;
                final String VALUES1[] = new String[2];
                final int BY_TYPE1[] = new int[2];
                final String VALUES2[] = new String[2];
                VALUES1[0] = nickName;     BY_TYPE1[0] = 1;      VALUES2[0] = userId1;
                VALUES1[1] = groupName;    BY_TYPE1[1] = 2;      VALUES2[1] = groupId1;

                final TemplateResources resourceTemplate = metaData;
                final int byType[] = BY_TYPE1;
                final String values2[] = VALUES2;
                final String values1[] = VALUES1;
                // The listener is given each placeholder's character range and its index into
                // values1, and appends {type, id, pos:[start,end]} to decAry. For example, if the
                // name fills characters 0 to 4, the entry is type 1, the user id, and pos [0,4].
                String titleStr = resourceTemplate.formatString(copywriterId,
                        values1,
                        new PlaceholderListener() {
                            @Override
                            public void found(int[] range, int index, final String value) {
                                JSONObject dec = new JSONObject();
                                try {
                                    dec.put("type", byType[index]);
                                    dec.put("id", values2[index]);
                                    JSONArray positions = new JSONArray();
                                    positions.put(range[0]);
                                    positions.put(range[1]);
                                    dec.put("pos", positions);
                                    decAry.put(dec);
                                } catch (JSONException e) {
                                    // A JSON error only skips that placeholder's entry; the
                                    // formatted title is still used.
                                    e.printStackTrace();
                                }
                            }
                        }
                );
                SessionManager manager = sessionManager;
                ChatSession session = manager.getCachedSession("groupnoticeId");
                // The application's join time fills all three time fields, and its id goes into
                // the draft field.
                Long time = nearbyUser.getJoinTime();
                session.setLatestMessage( titleStr);
                session.setLatitude(Double.valueOf(0.0));
                session.setLongitude(Double.valueOf(0.0));
                session.setUnread(0);
                session.setPinFlag(0);
                session.setCreateTime(time);
                session.setUpdateTime(time);
                session.setLatestMessageTime(time);
                session.setDraft(nearbyUser.getId());
                session.setMuteFlag(Integer.valueOf(1));
                manager.updateSession(session);

                Event event = new Event("chatgroup", "upd", session.getId());
                event.addData("chatgroup", session);
                EventBus.getInstance().post(event);
            }
        }

        // This runs for every deleted id, not only the latest one. The summary is settled first,
        // using the in-memory lists, before the stored application is dropped.
        contactGroupApplicationManager.removeApplication(id);

        // The proxied method is never invoked, so callers always receive null.
        return null;
    }
}
