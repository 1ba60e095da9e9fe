package com.cydetro.chat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.data.ParamMap;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.CommentActivity;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.MyMomentActivity;
import com.cydetro.chat.activity.MyMomentsProfileActivity;
import com.cydetro.chat.activity.maintabs.ExploreActivity;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.StubServer;

/** The moment feeds: explore grid, hot feed, followed users, nearby, one moment, one user. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends MomentsTestBase {

    /** D1, D5: the explore grid shows hot moments and tags; a grid item opens that moment. */
    @Test
    public void exploreGridShowsHotMomentsAndOpensOne() throws Exception {
        String[] author = account("ann");
        final String id = postMoment(author[2], "sunset over the bay #sea", "sea");
        login(account("bob"));
        final ExploreActivity explore = tab(2, "explore");
        waitFor("explore grid", () -> explore.loader.containsKey(id));
        assertTrue(((RecyclerView.Adapter) field(explore, "headerAdapter")).getItemCount() > 0);

        RecyclerView grid = (RecyclerView) explore.findViewById(R.id.explore_layout_rv);
        int position = explore.loader.indexOfKey(id) + 1;
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.moment_layout).performClick();
        final MyMomentActivity detail = open(MyMomentActivity.class);
        assertEquals(id, detail.momentId);
        assertTrue(detail.momentHolder.header.getText().startsWith("sunset"));
    }

    /** D1: a cached banner set that came without items folds the banner instead of crashing. */
    @Test
    public void exploreOpensOnCachedBannersWithoutItems() throws Exception {
        login(account("kay"));
        cache("ExploreBannners", "{\"banners\":{\"whRatio\":3.0}}");
        cache("ExploreMoments", "{}");
        final ExploreActivity explore = tab(2, "explore");
        assertFalse((Boolean) field(explore, "hasBanners"));
    }

    /** D1: a cached moment that came without a like count shows in the grid with 0 likes. */
    @Test
    public void exploreGridShowsACachedMomentWithoutLikeCount() throws Exception {
        login(account("lou"));
        cache("ExploreMoments", "{\"moments\":[{\"id\":\"m1\",\"text\":\"no likes yet\"}]}");
        final ExploreActivity explore = tab(2, "explore");
        // The cached moment is bound on the tab's first frame, below the grid's header.
        View cell = ((RecyclerView) explore.findViewById(R.id.explore_layout_rv)).getChildAt(1);
        TextView likes = (TextView) cell.findViewById(R.id.fall_like_count);
        assertEquals("0", likes.getText().toString());
    }

    /** D2: the hot tab lists the hot moments under the hot tag strip. */
    @Test
    public void hotFeedListsMoments() throws Exception {
        final String id = postMoment(account("cat")[2], "hot one", "hot");
        login(account("dan"));
        final HotMomentsActivity hot = tab(3, "moments");
        waitFor("hot feed", () -> map(hot, "momentMap").containsKey(id));
        assertTrue(((RecyclerView.Adapter) field(hot, "hotTagsAdapter")).getItemCount() > 0);
    }

    /**
     * D2: a hot-feed row reused for another moment shows only that moment's author, text and
     * comments (strangers' moments and the app user's own).
     */
    @Test
    public void reusedRowShowsOnlyItsOwnComments() throws Exception {
        String[] fan = account("gia");
        String commented = postMoment(account("hum")[2], "with a comment");
        call("PUT", "/rest/apis/comment/" + commented, fan[2], new JSONObject().put("comment", "Love it"));
        String[] quiet = {postMoment(account("ivo")[2], new JSONObject()), postMoment(account("jon")[2], new JSONObject()),
                postMoment(fan[2], new JSONObject())};
        String[] authors = {"ivo", "jon", "gia"};
        login(fan);
        HotMomentsActivity hot = tab(3, "moments");
        String[] own = {"Love it", "View all 1 comments", "with a comment"};
        View row = MomentActionsTest.rowOf(hot, commented);
        for (String text : own) {
            assertTrue(text, shows(row, text));
        }
        assertEquals("hum", ((TextView) row.findViewById(R.id.moment_item_user_name)).getText().toString());
        // Scrolling on hands the row on to the moments below, which have no text and no comments.
        for (int i = 0; i < quiet.length; i++) {
            row = MomentActionsTest.rowOf(hot, quiet[i]);
            for (String text : own) {
                assertFalse(text, shows(row, text));
            }
            assertEquals(authors[i], ((TextView) row.findViewById(R.id.moment_item_user_name)).getText().toString());
        }
    }

    /**
     * D2: a moment with a link card and a sized photo but no type shows in the hot feed, and one
     * tap on its text opens its comments without the keyboard.
     */
    @Test
    public void untypedLinkMomentShowsAndOneTapOnItsTextOpensComments() throws Exception {
        String[] author = account("kit");
        String rid = upload(author[2]);
        String id = call("PUT", "/rest/apis/moment?lo=121.47&la=31.23", author[2], new JSONObject().put("text", "no type")
                .put("url", new JSONObject().put("url", "http://example.org/a").put("tittle", "a"))
                .put("icons", new JSONArray().put(new JSONObject().put("rid", rid).put("trid", rid).put("rw", 4).put("rh", 3))))
                .getString("id");
        login(author);
        View row = MomentActionsTest.rowOf(tab(3, "moments"), id);
        row.findViewById(R.id.moment_item_owner_comment_content).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("momentId"));
        assertFalse(next.getBooleanExtra("meedShowSoftWindow", true));
    }

    /** D5: a video moment plays, also when its file comes without a length (chunked). */
    @Test
    public void playsAVideoMomentSentWithoutALength() throws Exception {
        String[] author = account("liv");
        byte[] clip = new byte[8192];
        System.arraycopy("\0\0\0\030ftypmp42".getBytes("ISO-8859-1"), 0, clip, 0, 12);
        String rid = StubServer.upload("moment", clip, author[2]);
        String id = call("PUT", "/rest/apis/moment?lo=121.47&la=31.23", author[2], new JSONObject().put("text", "clip")
                .put("type", 2).put("icons", new JSONArray().put(new JSONObject().put("rid", rid).put("trid", upload(author[2])))))
                .getString("id");
        login(author);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppUtils.getCachePath(rid) + ".mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        final MyMomentActivity detail = open(MyMomentActivity.class, new Intent().putExtra("moment_id", id));
        waitFor("the moment", () -> detail.momentListView.findViewById(R.id.play_image_view_layout) != null);
        detail.momentListView.findViewById(R.id.play_image_view_layout).performClick();
        // The device hands the player its surface once the texture is drawn; Robolectric draws no TextureView.
        ViewGroup player = (ViewGroup) detail.momentListView.findViewById(R.id.video_player_view);
        ((TextureView) player.getChildAt(player.getChildCount() - 1)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        waitFor("the video playing", () -> detail.momentListView.findViewById(R.id.volume_open_layout).isShown());
    }

    /** Writes the explore screen's cache file, as a server answer stored by the app leaves it. */
    static void cache(String name, String json) throws Exception {
        java.io.File file = new java.io.File(AppUtils.getCachePath("CacheData/" + name));
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** D3: explore's followed-moments entry opens the moments of the people I follow. */
    @Test
    public void followedUsersMoments() throws Exception {
        String[] author = account("eve");
        String[] me = account("fay");
        final String id = postMoment(author[2], "for my fans");
        call("POST", "/rest/apis/follow/user/" + author[0], me[2], null);
        login(me);
        final ExploreActivity explore = tab(2, "explore");
        // The entry sits in the grid's header, laid out once the hot moments have come.
        waitFor("friends' moments entry", () -> explore.findViewById(R.id.friend_moment_layout) != null);
        explore.findViewById(R.id.friend_moment_layout).performClick();
        final FollowsMomentActivity follows = open(FollowsMomentActivity.class);
        waitFor("followed moments", () -> map(follows, "commandHelper").containsKey(id));
    }

    /** D4: the nearby tab's moments page lists nearby moments and its gender filter reloads them. */
    @Test
    public void nearbyMomentsWithGenderFilter() throws Exception {
        final String id = postMoment(account("gus")[2], "near you");
        login(account("hal"));
        NearByActivity nearby = tab(1, "nearby");
        nearby.findViewById(R.id.nearby_activity_moment_radiobtn).performClick();
        final Object fragment = field(nearby, "momentFragment");
        waitFor("nearby moments", () -> map(fragment, "moments").containsKey(id));
        // The filter button opens the moment filter; "female" asks page one again for gender 2.
        final ParamMap before = map(fragment, "moments");
        nearby.topBar.leftFirstLayout.performClick();
        nearby.findViewById(R.id.moment_activity_select_gender_Female).performClick();
        waitFor("female moments", () -> map(fragment, "moments") != before);
        assertEquals(Integer.valueOf(2), field(fragment, "filterUserId"));
    }

    /** D6: one user's moment list, opened with that user's id. */
    @Test
    public void oneUsersMoments() throws Exception {
        String[] author = account("ida");
        final String id = postMoment(author[2], "mine");
        login(author);
        final MyMomentsProfileActivity profile = open(MyMomentsProfileActivity.class,
                new Intent().putExtra("userId", author[0]).putExtra("userName", "ida"));
        waitFor("profile moments", () -> profile.getMomentList().containsKey(id));
        assertFalse(profile.findViewById(R.id.no_image_layout).isShown());
    }
}
