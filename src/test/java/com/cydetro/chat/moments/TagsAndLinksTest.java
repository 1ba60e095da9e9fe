package com.cydetro.chat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageBrowserActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.SearchTabActicity;
import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.activity.TagsListActivity;
import com.cydetro.chat.activity.WebViewActivity;
import com.cydetro.chat.activity.maintabs.ExploreActivity;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.TagSpan;
import com.cydetro.chat.view.TopBarView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Tags (a tag's moments, the hot tag list, tag search), links in moments, photos full screen. */
@RunWith(RobolectricTestRunner.class)
public class TagsAndLinksTest extends MomentsTestBase {

    /** E1: a hot tag of explore opens its newest and hottest moments, and posting to it. */
    @Test
    public void tagPagesAndPostToTag() throws Exception {
        final String tag = "tag" + System.nanoTime();
        String[] author = account("wes");
        final String id = postMoment(author[2], "#" + tag, tag);
        // Three moments make it the hottest tag, first on the strip.
        postMoment(author[2], "#" + tag, tag);
        postMoment(author[2], "#" + tag, tag);
        login(account("xia"));
        ExploreActivity explore = tab(2, "explore");
        final RecyclerView strip = (RecyclerView) field(explore, "headerListView");
        final View[] item = new View[1];
        waitFor("tag on the strip", () -> {
            for (int i = 0; i < strip.getChildCount(); i++) {
                TextView text = (TextView) strip.getChildAt(i).findViewById(R.id.header_avatar_text);
                if (text.getText().toString().equals("#" + tag + "#")) {
                    item[0] = strip.getChildAt(i);
                }
            }
            return item[0] != null;
        });
        item[0].findViewById(R.id.header_avatar_image).performClick();
        final TagTabActivity tab = open(TagTabActivity.class);
        final Object newest = field(tab, "firstFragment");
        final Object hottest = field(tab, "secondFragment");
        waitFor("hottest page", () -> map(hottest, "momentMap").containsKey(id));
        tab.findViewById(R.id.tag_tab_title1).performClick();
        waitFor("newest page", () -> map(newest, "momentCache").containsKey(id));
        ((TopBarView) tab.findViewById(R.id.tag_tab_activity_topbar)).rightFirstLayout.performClick();
        Intent post = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewMomentTabActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(tag, post.getStringExtra("newmomenttagname"));
    }

    /** E2: the hot tab's "more" opens the full hot tag list, whose tag rows open the tag. */
    @Test
    public void fullHotTagList() throws Exception {
        final String tag = "list" + System.nanoTime();
        postMoment(account("yan")[2], "listed", tag);
        login(account("zed"));
        HotMomentsActivity hot = tab(3, "moments");
        ((View) field(hot, "headerView")).findViewById(R.id.hot_moment_headr_more_layout).performClick();
        final TagsListActivity list = open(TagsListActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.tags_list_listview);
        final View[] row = new View[1];
        waitFor("tag row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.item_tags_header_mudule_name_tv);
                if (name != null && name.getText().toString().equals("#" + tag + "#")) {
                    row[0] = rows.getChildAt(i);
                }
            }
            if (row[0] == null && rows.getAdapter().getCount() > 1) {
                rows.smoothScrollToPosition(rows.getLastVisiblePosition() + 1);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.item_tags_header_rl).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TagTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tag, next.getStringExtra("tagName"));
    }

    /** E3: explore's search box suggests tags while typing, lists results, and keeps a history. */
    @Test
    public void searchTags() throws Exception {
        final String tag = "find" + System.nanoTime();
        postMoment(account("amy")[2], "x", tag);
        login(account("ben"));
        ExploreActivity explore = tab(2, "explore");
        explore.findViewById(R.id.explore_header).performClick();
        final SearchTabActicity search = open(SearchTabActicity.class);
        ((EditText) search.findViewById(R.id.search_tab_edit_text)).setText(tag.substring(0, 8));
        final ListView associate = (ListView) search.findViewById(R.id.associate_listview);
        waitFor("suggestions", () -> associate.getAdapter().getCount() > 1);
        // The header row searches the typed word; its results list the matching tags.
        ((View) field(field(search, "searchFragment"), "headerLayout")).performClick();
        final ListView results = (ListView) search.findViewById(R.id.result_listview);
        waitFor("results", () -> results.getAdapter().getCount() > 0 && results.isShown());
        assertTrue(RuntimeStorage.getInstance().getTagsSearchHistory().contains(tag.substring(0, 8)));
    }

    /** D20: a moment's link opens the web page, and a tag link opens that tag's hottest page. */
    @Test
    public void linkAndTagInMoment() throws Exception {
        String[] author = account("cal");
        final String web = postMoment(author[2], new JSONObject().put("text", "read this")
                .put("url", new JSONObject().put("url", "http://example.org/page").put("tittle", "page")
                        .put("icon", "pageicon")));
        final String tag = postMoment(author[2], new JSONObject().put("text", "see #sea")
                .put("url", new JSONObject().put("url", "talent://pages/tag/sea/hot").put("tittle", "sea")));
        login(author);
        HotMomentsActivity hot = tab(3, "moments");
        View row = MomentActionsTest.rowOf(hot, web);
        // J9: the card shows a small icon and gives the title the rest of its width.
        TextView title = (TextView) row.findViewById(R.id.url_tittle);
        ImageView icon = (ImageView) row.findViewById(R.id.url_icon);
        int card = ((View) icon.getParent()).getWidth();
        assertTrue(icon.getDrawable() != null && icon.getWidth() > 0 && icon.getWidth() < card / 4);
        assertEquals(card - icon.getWidth(), title.getWidth());
        tap(row, title);
        WebViewActivity page = open(WebViewActivity.class);
        assertEquals("http://example.org/page", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Back on the feed (a new visit: one launch per visit), the tag link.
        hot = tab(3, "moments");
        MomentActionsTest.rowOf(hot, tag).findViewById(R.id.moment_item_url_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sea", next.getStringExtra("tagName"));
        assertEquals("hot", next.getStringExtra("tag_type"));
    }

    /** Taps the view as a finger does: the touch goes down the row to the view's centre. */
    static void tap(View row, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        row.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** D20: on a measured feed row, a #tag in the text opens its page; a commenter's name the profile. */
    @Test
    public void tagAndNameInFeedRow() throws Exception {
        String[] author = account("bea");
        String[] friend = account("cyd");
        String id = postMoment(author[2], "I love #baking so much", "baking");
        call("PUT", "/rest/apis/comment/" + id, friend[2], new JSONObject().put("comment", "yum"));
        login(author);
        View row = MomentActionsTest.rowOf(tab(3, "moments"), id);
        final TextView text = (TextView) row.findViewById(R.id.moment_item_owner_comment_content);
        // The row's text gets its links once measured, before it is drawn.
        waitFor("tag link", () -> text.getText() instanceof Spanned
                && ((Spanned) text.getText()).getSpans(0, text.length(), TagSpan.class).length == 1);
        Spanned shown = (Spanned) text.getText();
        TagSpan tag = shown.getSpans(0, shown.length(), TagSpan.class)[0];
        assertEquals("#baking", shown.subSequence(shown.getSpanStart(tag), shown.getSpanEnd(tag)).toString());
        tag.onClick(text);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("baking", next.getStringExtra("tagName"));
        // Back on the feed (a new visit: one launch per visit), the commenter's name.
        row = MomentActionsTest.rowOf(tab(3, "moments"), id);
        row.findViewById(R.id.moment_comment_first_user_name).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PeopleProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend[0], next.getStringExtra("user_id"));
    }

    /** D20: a long text cut to three lines links no tag word written without its "#". */
    @Test
    public void cutTextStartingWithATagWord() throws Exception {
        String[] author = account("eda");
        String id = postMoment(author[2], "walk with us\nby the river\nat dusk\nthen home #walk", "walk");
        login(author);
        View row = MomentActionsTest.rowOf(tab(3, "moments"), id);
        final TextView text = (TextView) row.findViewById(R.id.moment_item_owner_comment_content);
        final String label = text.getResources().getString(R.string.cAndl_btn_3);
        waitFor("the cut text", () -> text.getText().toString().endsWith(label));
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, text.length(), TagSpan.class).length);
    }

    /** D21: moment photos full screen: the page count, and saving the shown photo. */
    @Test
    public void photosFullScreen() throws Exception {
        String[] me = account("dee");
        login(me);
        String first = upload(me[2]);
        String second = upload(me[2]);
        ArrayList<ArrayList<String>> photos = new ArrayList<>();
        photos.add(new ArrayList<>(Arrays.asList(first, first)));
        photos.add(new ArrayList<>(Arrays.asList(second, second)));
        ImageBrowserActivity browser = open(ImageBrowserActivity.class, new Intent()
                .putExtra("trid_and_rid", photos).putExtra("trid_and_rid_position", 1)
                .putExtra("trid_and_rid_size", 2));
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.imagebrowser_ptv_page)).getText().toString());
        // The shown photo is fetched from the server into the cache it is drawn from.
        final File cached = new File(com.cydetro.chat.util.AppUtils.getCachePath(second));
        waitFor("photo downloaded", () -> cached.isFile());
    }
}
