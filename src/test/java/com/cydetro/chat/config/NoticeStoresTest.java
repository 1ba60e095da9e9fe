/*
 * Tests the comment-notice store and the group-application store on per-user storage. Setup gives
 * TemplateResources the application context, registers both manager classes with ServiceLocator
 * and opens the storage of user "u1". Each test saves through the managers, mixing static calls
 * and instances taken from the locator, and reads the rows back.
 */
package com.cydetro.chat.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.NearbyUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeStoresTest {
    private final ServiceLocator locator = ServiceLocator.getInstance();

    @Before
    public void openUserStorage() {
        // An empty anonymous subclass is what gets the application context handed to setContext.
        // This is done before the storage below is opened.
        new TemplateResources() {
        }.setContext(RuntimeEnvironment.getApplication());
        locator.register(Arrays.asList(CommentNoticeManager.class, ContactGroupApplicationManager.class));
        locator.openUserStorage("u1", false);
    }

    /**
     * Each notice gets the comment "c " plus its id and an edit time of 0. Only the id and the
     * time differ between notices.
     */
    private static CommentItem notice(String id, long time) {
        CommentItem item = new CommentItem();
        item.setId(id);
        item.setComment("c " + id);
        item.setTime(time);
        item.setEditTime(0L);
        return item;
    }

    @Test
    public void latestNoticeLeavesOutTheLikesNoticeAndPagesGoBackInTime() throws Exception {
        CommentNoticeManager.saveNotice(notice("c1", 10L));
        CommentNoticeManager.saveNotice(notice("c2", 20L));
        CommentNoticeManager.saveNotice(notice("commentLikeId", 30L));
        CommentNoticeManager notices = locator.get(CommentNoticeManager.class);

        // The static getter returns c2 (time 20), not commentLikeId (time 30), even though
        // commentLikeId is newer. refreshLatestNotice on the instance does return commentLikeId.
        assertEquals("c2", CommentNoticeManager.getLatestNotice().getId());
        assertEquals("commentLikeId", notices.refreshLatestNotice().getId());
        final List<String> page = new ArrayList<String>();
        // A page asked for before time 30 with room for 5 gets c2 then c1: newest first, with no
        // commentLikeId entry.
        notices.loadNoticePage(o -> page.add(((CommentItem) o).getId()), 30L, 5);
        assertEquals(Arrays.asList("c2", "c1"), page);
        notices.removeNotice("c2");
        // Three notices minus c2 leaves c1 and commentLikeId. The count of 2 shows the likes
        // notice is counted here.
        assertEquals(2, CommentNoticeManager.countNotices());
    }

    @Test
    public void applicationUpdateReachesTheRowOfThatUserAndGroup() throws Exception {
        ContactGroupApplicationManager applications = locator.get(ContactGroupApplicationManager.class);
        NearbyUser application = new NearbyUser();
        application.setId("a1");
        application.setNickName("g1");
        application.setRemark("u2");
        application.setType(0);
        application.setJoinTime(5L);
        applications.saveApplication(application);

        NearbyUser resolved = new NearbyUser();
        resolved.setType(100);
        resolved.setCity("u1");
        // The update is matched by nickName "g1" and remark "u2", the values the saved application
        // carries. It changes type to 100 and city to "u1" but keeps the nickname.
        applications.updateApplication("g1", "u2", resolved);

        NearbyUser back = ContactGroupApplicationManager.getContactGroupApplication("a1");
        assertEquals(Integer.valueOf(100), back.getType());
        assertEquals("u1", back.getCity());
        assertEquals("g1", back.getNickName());
    }
}
