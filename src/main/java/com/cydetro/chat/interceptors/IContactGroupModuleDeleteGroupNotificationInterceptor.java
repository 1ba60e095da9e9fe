/*
 * Handles deletion of one contact-group notification by id, as a proxy invocation handler that
 * does not forward to the wrapped method. Like the application-deletion handler, it takes
 * notifications from the activity's first tab and applications from its second. When the deleted
 * id is the activity's latest message id, it rebuilds the "groupnoticeId" summary session in this
 * order of preference: the first remaining notification, else a title formatted from the first
 * application, else an emptied session. The rebuilt session is saved through SessionManager and
 * broadcast as a "chatgroup"/"upd" event. The notice is then removed from ContactGroupNoticeCache.
 */
package com.cydetro.chat.interceptors;

import chat.format.PlaceholderListener;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationFragment;
import com.cydetro.chat.activity.createGroup.GroupApplicationFragment;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupNoticeCache;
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

public class IContactGroupModuleDeleteGroupNotificationInterceptor implements InvocationHandler {
    private static final String TAG = com.cydetro.chat.interceptors.ICommentModuleDeleteCommentNoticeInterceptor.class.getSimpleName();
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException {

        SessionManager sessionManager = (SessionManager)ServiceLocator.getInstance().getService(SessionManager.class);

        // args[0] is the notification id and args[1] the activity hosting both tabs; the casts
        // fail for other types.
        String id = (String)args[0];
        ContactGroupNotificationActivity activity = (ContactGroupNotificationActivity)args[1];
        ContactGroupNotificationFragment fragment0 = activity.getTab1Fragment();//联系人群会话
        GroupApplicationFragment fragment1 = activity.getTab2Fragment();//联系人群申请
        ParamMap fragment0Items = new ParamMap();
        fragment0Items     = fragment0.getItems();
        ParamMap fragment1Items = new ParamMap() ;
        // The loaded applications are read only as the fallback source when no notifications are
        // left.
        fragment1Items = fragment1.getLoadedApplications();
        //更新一下会话
        String lastId = activity.getLatestMessageId();
        ContactGroupNoticeCache noticeCache =
                (ContactGroupNoticeCache) ServiceLocator.getInstance()
                        .getService(ContactGroupNoticeCache.class);

        UserStorage userStorage = (UserStorage)ServiceLocator.getInstance().getService(UserStorage.class);
        // Only deleting the notification that the summary session currently shows forces a
        // rebuild; other ids go straight to the cache removal below.
        if (lastId.equals(id)) {
            // The size check below must count the remaining notifications, so the deleted id is
            // removed first. With one notification loaded, the size drops to 0 and the application
            // list is consulted.
            fragment0Items.remove(id);
            if (fragment0Items.size() == 0) {
                //看看有没有配置groupNotice
                if(fragment1Items.size() == 0) {//置空
                    // Both lists are empty, so the summary is cleared: empty text, zero
                    // coordinates and times, null draft, and mute flag 1.
                    SessionManager manager = sessionManager;
                    // The same cached session, keyed "groupnoticeId", backs the summary for both
                    // notifications and applications.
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

                    // Subscribers to "chatgroup" update events receive the changed session
                    // together with its id.
                    Event event = new Event("chatgroup", "upd", session.getId());
                    event.addData("chatgroup", session);
                    EventBus.getInstance().post(event);
                }
                else {
                    //申请列表不为空，则以最新的一次申请作为时间加入会话中
                    ContactGroupCache contactGroupCache = (ContactGroupCache)ServiceLocator.getInstance().getService(ContactGroupCache.class);

                    TemplateResources metaData =  TemplateResources.getInstance();

                    // The first loaded application provides the summary. Its remark field holds
                    // the applicant's user id and its nickName field holds the group id.
                    NearbyUser nearbyUser = (NearbyUser)fragment1Items.get(0);
                    String userId = nearbyUser.getRemark();
                    String groupId = nearbyUser.getNickName();
                    // The group name for the title comes from the cached GroupInfo for that group
                    // id.
                    GroupInfo groupInfo = contactGroupCache.findGroup(groupId);
                    String nickName = userStorage.getUser(userId).getName();
                    String groupName = groupInfo.getName();
                    final String userId1 = userId;
                    final String groupId1 = groupId;
                    final JSONArray decAry = new JSONArray();
                    final String nickName1 = nickName;
                    final String groupName1 = groupName;
                    final String VALUES[] = new String[2];
                    final int BY_TYPE[] = new int[2];
                    final String VALUES2[] = new String[2];
                    // group_title_60 has two slots. Slot 0 gets the applicant's name, tagged type
                    // 1 with the user id. Slot 1 gets the group name, tagged type 2 with the group
                    // id.
                    final int copyId = R.string.group_title_60;
                    VALUES[0] = nickName1;     BY_TYPE[0] = 1;      VALUES2[0] = userId1;
                    VALUES[1] = groupName1;    BY_TYPE[1] = 2;      VALUES2[1] = groupId1;

                    final TemplateResources resourceTemplate = metaData;
                    final int byType[] = BY_TYPE;
                    final String values2[] = VALUES2;
                    final String values[] = VALUES;
                    // For each placeholder it is handed, the listener records {type, id,
                    // pos:[start,end]} in decAry, using index to pick the matching type and id.
                    // For instance, a group name filling characters 10 to 16 yields type 2, the
                    // group id, and pos [10,16].
                    String titleStr = resourceTemplate.formatString(copyId,
                            values,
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
                                        // A JSON failure drops only that placeholder's entry; the
                                        // title string is still stored.
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                    SessionManager manager = sessionManager;
                    ChatSession session = manager.getCachedSession("groupnoticeId");
                    // The application's join time becomes the create, update and latest-message
                    // time, and its id goes into the draft field.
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
            } else {//通知列表有东西才执行
                //以通知列表中的第一条通知作为最近消息
                ChatItem item = (ChatItem) fragment0Items.get(0);
                SessionManager manager = sessionManager;
                ChatSession session = manager.getCachedSession("groupnoticeId");
                // The notification's extra text is used directly as the preview, and its timestamp
                // fills all three time fields.
                String titleStr = item.getExtra();
                Long time = item.getTimestamp();

                session.setLatestMessage( titleStr);
                session.setLatitude(Double.valueOf(0.0));
                session.setLongitude(Double.valueOf(0.0));
                session.setUnread(0);
                session.setPinFlag(0);
                session.setCreateTime(time);
                session.setUpdateTime(time);
                session.setLatestMessageTime(time);
                // The draft field holds the id of the notification now shown as latest.
                session.setDraft(item.getId());
                session.setMuteFlag(Integer.valueOf(1));
                manager.updateSession(session);

                Event event = new Event("chatgroup", "upd", session.getId());
                event.addData("chatgroup", session);
                EventBus.getInstance().post(event);
            }
        }
        // The notice leaves the cache for every deleted id, after the summary has been decided
        // from the in-memory lists.
        noticeCache.removeNotice(id);
        // The wrapped method is not called; the result is always null.
        return null;
    }
}
