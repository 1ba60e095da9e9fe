/*
 * Checks that what each store saves can still be read after the user's storage is reopened. Setup
 * registers five store classes with ServiceLocator and opens the storage of "u1". Each test saves
 * through a store, calls openUserStorage for "u1" again and then gets the store from the locator
 * again before reading. Sessions are also checked for how say-hi sessions are kept apart from the
 * main list and counted.
 */
package com.cydetro.chat.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.model.TextMessage;
import com.cydetro.chat.model.UserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the stores save comes back from fresh stores after the user's database is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresRoundTripTest {
    private final ServiceLocator locator = ServiceLocator.getInstance();

    @Before
    public void openUserStorage() {
        new TemplateResources() {
        }.setContext(RuntimeEnvironment.getApplication());
        // All five stores are registered before the storage is opened. The tests fetch them from
        // the locator instead of creating them.
        locator.register(Arrays.asList(SessionManager.class, TopicCache.class, UserStorage.class,
                ContactGroupCache.class, StickerStorage.class));
        locator.openUserStorage("u1", false);
    }

    /**
     * Every session gets type 1 and the latest message "hello " plus its id. A null category puts
     * a session in the main list, and category 1 marks it as say-hi, as the second test shows.
     */
    private static ChatSession session(String id, Integer category, int unread, long updateTime) {
        ChatSession session = new ChatSession();
        session.setId(id);
        session.setType(1);
        session.setLatestMessage("hello " + id);
        session.setUnread(unread);
        session.setUpdateTime(updateTime);
        session.setSessionCategory(category);
        return session;
    }

    @Test
    public void sessionComesBack() throws Exception {
        locator.get(SessionManager.class).saveSession(session("s1", null, 2, 10L));
        // Reopening for the same user and then asking the locator again means the session is read
        // after the reopen, not from the instance that saved it.
        locator.openUserStorage("u1", false);
        ChatSession back = locator.get(SessionManager.class).getCachedSession("s1");
        assertEquals("hello s1", back.getLatestMessage());
        assertEquals(Integer.valueOf(2), back.getUnread());
    }

    @Test
    public void sayHiSessionsStayOutOfTheMainListAfterReopen() throws Exception {
        SessionManager sessions = locator.get(SessionManager.class);
        sessions.saveSession(session("friend", null, 1, 10L));
        sessions.saveSession(session("stranger", 1, 3, 20L));
        sessions.saveSession(session("stranger2", 1, 0, 30L));
        locator.openUserStorage("u1", false);

        final List<String> main = new ArrayList<String>();
        // Only "friend", whose category is null, reaches the callback. Both category-1 sessions
        // stay out of the main list.
        locator.get(SessionManager.class).loadSessions(o -> main.add(((ChatSession) o).getId()));
        assertEquals(Arrays.asList("friend"), main);
        // Worked through: two category-1 sessions give a say-hi count of 2. Their unread counts of
        // 3 and 0 give a say-hi unread count of 1, so it counts sessions with unread messages, not
        // the messages. The update times 20 and 30 make stranger2 the latest. The total badge of 1
        // equals the friend's one unread message.
        assertEquals(2, SessionManager.getHiSessionCount());
        assertEquals(1, SessionManager.getSayHiUnreadCount());
        assertEquals("stranger2", SessionManager.findLatestHiSession().getId());
        assertEquals(1, locator.get(SessionManager.class).getTotalBadgeCount());
    }

    @Test
    public void messageComesBack() throws Exception {
        TextMessage message = new TextMessage();
        message.setId("m1");
        message.setServerId("srv1");
        message.setChatGroupId("s1");
        message.setUserId("u2");
        message.setCreateTime(1700000000000L);
        message.setContent("hi there");
        TopicCache.saveTopic(message);
        locator.openUserStorage("u1", false);

        // The message is found by its server id "srv1", not the local id "m1". toMessage turns the
        // stored row back into a TextMessage.
        MessageDao back = locator.get(TopicCache.class).findTopicByServerId("srv1");
        TextMessage text = (TextMessage) back.toMessage();
        assertEquals("hi there", text.getContent());
        // The create time comes back as a Long with all its millisecond digits.
        assertEquals(Long.valueOf(1700000000000L), text.getCreateTime());
    }

    @Test
    public void userComesBack() throws Exception {
        UserProfile user = new UserProfile();
        user.setId("u2");
        user.setName("Ann");
        user.setDetailUpdateTime(5L);
        locator.get(UserStorage.class).saveUser(user);
        locator.openUserStorage("u1", false);
        assertEquals("Ann", locator.get(UserStorage.class).getUser("u2").getName());
    }

    @Test
    public void groupComesBack() throws Exception {
        GroupInfo group = new GroupInfo();
        group.setId("g1");
        group.setName("Runners");
        group.setCreatorId("u1");
        group.setDeleteTime(0L);
        group.setUpdateTime(3L);
        locator.get(ContactGroupCache.class).addGroup(group);
        locator.openUserStorage("u1", false);
        ContactGroupCache groups = locator.get(ContactGroupCache.class);
        assertEquals("Runners", groups.findGroup("g1").getName());
        // One group was created by u1 and has a name, so u1's named-group count is 1.
        assertEquals(1, groups.countNamedGroups("u1"));
    }

    @Test
    public void groupLimitsComeBackAndAGroupWithoutDeleteTimeIsNotCounted() throws Exception {
        ContactGroupCache groups = locator.get(ContactGroupCache.class);
        GroupInfo open = new GroupInfo();
        open.setId("g2");
        open.setCreatorId("u1");
        open.setDeleteTime(0L);
        open.setMaxMemberCount(200);
        groups.addGroup(open);
        GroupInfo left = new GroupInfo();
        left.setId("g3");
        left.setCreatorId("u1");
        left.setDeleteTime(7L);
        left.setDeleteType(2);
        groups.addGroup(left);
        // as the server may send it, without a delete time
        GroupInfo bare = new GroupInfo();
        bare.setId("g4");
        groups.addGroup(bare);
        // Of g2 (delete time 0), g3 (delete time 7) and g4 (no delete time), only g2 is counted,
        // even though the predicate accepts every group.
        assertEquals(1, groups.countGroupsWhile(g -> true));
        locator.openUserStorage("u1", false);
        groups = locator.get(ContactGroupCache.class);
        assertEquals(Integer.valueOf(200), groups.findGroup("g2").getMaxMemberCount());
        // The member limit and the delete type, fields the earlier group test leaves unset, are
        // also checked after the reopen.
        assertEquals(Integer.valueOf(2), groups.findGroup("g3").getDeleteType());
    }

    @Test
    public void stickerSuitComesBack() throws Exception {
        StickerInfo suit = new StickerInfo();
        suit.setId("st1");
        suit.setStickerName("cats");
        suit.setDisplayName("Cats");
        suit.setStickerCount(12);
        locator.get(StickerStorage.class).saveSticker(suit);
        locator.openUserStorage("u1", false);
        StickerStorage stickers = locator.get(StickerStorage.class);
        // After the reopen, containsSticker reports false for "cats", while findSticker and the
        // map from getStickers still have the suit.
        assertFalse(stickers.containsSticker("cats"));
        assertEquals("Cats", stickers.findSticker("cats").getDisplayName());
        assertTrue(stickers.getStickers().containsKey("cats"));
    }
}
