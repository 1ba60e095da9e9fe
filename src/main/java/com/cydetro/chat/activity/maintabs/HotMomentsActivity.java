/*
 * Shows a hot-moments feed: a list of moments whose header holds a sideways strip of hot tags plus
 * a follow entry. onCreate first fills both adapters from a JSON cache file when one exists, then
 * calls loadMoments for fresh data through the command center; the callback it attaches receives
 * the offset and page size of that request. Paging state sits in offset and pageSize:
 * refreshFirstPage resets offset to 0 and loadNextPage advances it by one page. initView must run
 * before initData, which wires listeners onto the views initView found, and onCreate subscribes
 * more event-bus listeners that onDestroy removes.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentActivity;
import com.cydetro.chat.activity.TagsListActivity;
import com.cydetro.chat.adapter.HotMomentAdapter;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.MessageAck;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotMomentsActivity extends BaseActivity implements View.OnClickListener {
   public static final String TAG = HotMomentsActivity.class.getSimpleName();
   /**
    * The activity itself, kept as a Context for inflating the header and building adapters.
    */
   Context context = this;
   public TopBarView topBar;
   RefreshLayout refreshLayout;
   private RecyclerView headerRecyclerView;
   ListView listView;
   private RelativeLayout mainTabLayout;
   private RelativeLayout headerMoreLayout;
   private RuntimeStorage accountManager = RuntimeStorage.getInstance();
   /**
    * Read once when the object is built and read again in onCreate, so the onCreate value is the
    * one the rest of the screen uses.
    */
   boolean loggedIn = accountManager.isAccountUser();
   /**
    * Moment paging cursor: 10 per page, so successive pages start at 0, 10, 20 and so on.
    */
   Integer offset = 0;
   Integer pageSize = 10;
   /**
    * The tag and moment offsets and sizes are passed unchanged on every request; nothing in this
    * class changes them.
    */
   Integer tagOffset = 0;
   Integer tagPageSize = 9;
   Integer momentOffset = 0;
   Integer momentPageSize = 2;
   /**
    * Maps moment id to a StickerList whose header is the moment and whose items are its comments;
    * the cache loader replaces it as a whole.
    */
   ParamMap momentMap = new ParamMap();
   /**
    * Header data for hotTagsAdapter under the keys "HotMomentHeaderFollowId" and "tagsId".
    */
   ParamMap headerMap = new ParamMap();
   RelativeLayout momentLayout;
   HotMomentAdapter hotTagsAdapter;
   MomentAdapter momentAdapter;
   private LinearLayoutManager layoutManager;//头部
   private EventBus eventBus;
   private ArrayList pictures;
   private View loadingView;
   LinearLayout loadLayout;
   View headerView;
   boolean refreshing = false;
   /**
    * URLs already subscribed by downloadOnce; nothing here removes an entry, so each url is
    * subscribed at most once while the activity lives.
    */
   List pendingDownloads = new ArrayList();
   /**
    * Ids of image views inside a moment row, filled in onCreate.
    */
   List viewIds = new ArrayList();
   public int screenWidth7;
   public float density2;
   public int screenHeight4;
   public String userId;
   private EventListener deleteListener;
   EventListener momentChangedListener;
   private EventListener momentRefreshListener;
   private EventListener commentChangedListener;
   Boolean firstLoad = false;

   // Subscribes once per url to the "download" event.
   static void downloadOnce(HotMomentsActivity activity, String url) {
      // A repeat call for the same url does nothing, so one handler is never registered twice for
      // it.
      if (!activity.pendingDownloads.contains(url)) {
         activity.pendingDownloads.add(url);
         EventBus downloadBus = EventBus.getInstance();
         downloadBus.subscribe(new HotMomentsCommandHandler(activity, downloadBus), "download", url);
      }
   }

   /**
    * Fires the download asynchronously and returns at once; no callback is set here.
    */
   static void requestDownload(String url) {
      Command command = new Command("IDownloadModule", "download", new Object[]{url});
      CommandCenter.getInstance().executeAsync(command);
   }

   /**
    * Only the moment offset goes back to 0; the tag and moment offsets stay as they are.
    */
   static void refreshFirstPage(HotMomentsActivity activity) {
      activity.offset = 0;
      activity.loadMoments(activity.offset, activity.pageSize, activity.tagOffset, activity.tagPageSize,
            activity.momentOffset, activity.momentPageSize);
   }

   static void loadNextPage(HotMomentsActivity activity) {
      // Example: with offset 10 and pageSize 10 the next request asks for items starting at 20.
      activity.offset = activity.offset.intValue() + activity.pageSize.intValue();
      activity.loadMoments(activity.offset, activity.pageSize, activity.tagOffset, activity.tagPageSize,
            activity.momentOffset, activity.momentPageSize);
   }

   @Override
   protected final void initView() {
      this.momentLayout = (RelativeLayout) this.findViewById(R.id.moment_layout);
      this.listView = (ListView) this.findViewById(R.id.moment_listview);
      //添加头部
      this.headerView = LayoutInflater.from(this.context).inflate(R.layout.hot_moment_header_layout, null);
      this.listView.setVisibility(View.VISIBLE);
      // The header stays invisible, keeping its space, until cached data has been read.
      this.headerView.setVisibility(View.INVISIBLE);
      this.headerRecyclerView = (RecyclerView) this.headerView.findViewById(R.id.header_list_view);
      this.headerMoreLayout = (RelativeLayout) this.headerView.findViewById(R.id.hot_moment_headr_more_layout);
      this.loadingView = new LoadingView(this);
      this.loadLayout = (LinearLayout) this.loadingView.findViewById(R.id.load_layout);
      // The footer loading row starts hidden.
      this.loadLayout.setVisibility(View.GONE);
      // Header and footer are added here, before setAdapter in initData, because older ListView
      // versions reject addHeaderView once an adapter is set.
      this.listView.addHeaderView(this.headerView);
      this.listView.addFooterView(this.loadingView);
      this.refreshLayout = (RefreshLayout) this.findViewById(R.id.swipe_refresh_listview);
      this.topBar = (TopBarView) this.findViewById(R.id.hotmoment_activity_topbar);
   }

   protected final void loadMoments(Integer offset, Integer pageSize, Integer tagOffset, Integer tagPageSize,
                                    Integer momentOffset, Integer momentPageSize) {
      FlurryEvents.logLookUpMomentList("param_public_from_Explore", null, pageSize, offset);
      // The fifth argument is true only when offset is 0, so only a first-page request is flagged
      // that way.
      Command command = new Command("IMomentModule", "getAllMomentsSortedByHot", new Object[]{offset, pageSize, tagOffset, tagPageSize, Boolean.valueOf(offset.intValue() == 0), momentOffset, momentPageSize, Boolean.FALSE, null, null});
      // The callback is given this request's offset and pageSize so it can tell which page the
      // reply belongs to.
      command.setCallback(new HotMomentsCommandCallback(this, offset, pageSize));
      CommandCenter.getInstance().executeAsync(command);
   }

   public final void setRefreshEnabled(boolean enabled) {
      this.refreshLayout.setEnabled(enabled);
   }

   @Override
   protected final void initData() {
      this.topBar.rightFirstIcon = new NewMomentCallback(this);
      this.headerMoreLayout.setOnClickListener(this);
      this.eventBus = EventBus.getInstance();
      // Each null check keeps a listener from being created and subscribed twice if initData runs
      // again.
      if (this.momentChangedListener == null) {
         this.momentChangedListener = new ActivityMomentSubscriber(this, this.eventBus);
         this.eventBus.subscribe(this.momentChangedListener, "moment_changed");
      }

      if (this.commentChangedListener == null) {
         this.commentChangedListener = new ActivityCommentSubscriber(this, this.eventBus);
         this.eventBus.subscribe(this.commentChangedListener, "comment_changed");
      }

      this.momentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HideAfterLayoutListener(this));
      this.refreshLayout.setOnRefreshListener(new RefreshStartListener(this));
      this.refreshLayout.setOnLoadingVisibilityListener(new LoadingVisibilityListener(this));
      this.refreshLayout.setOnScrollStateListener(new ScrollStateListener(this));
      this.refreshLayout.setOnPageRangeListener(new PageRangeListener(this));
      this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionLayoutListener(this));
      this.momentAdapter = new MomentAdapter(this.context);
      HotMomentsCallbacks callbacks = new HotMomentsCallbacks(this);
      this.momentAdapter.listener = callbacks;
      // The adapter is set only after initView has added the header and footer.
      this.listView.setAdapter(this.momentAdapter);
      this.layoutManager = new LinearLayoutManager(context);
      // HORIZONTAL lays the tag strip out sideways.
      this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      this.headerRecyclerView.setLayoutManager(this.layoutManager);
      this.hotTagsAdapter = new HotMomentAdapter(this.context);
      this.headerRecyclerView.setAdapter(this.hotTagsAdapter);
      this.headerRecyclerView.setOnTouchListener(new HotMomentsTouchListener(this));
      this.hotTagsAdapter.setListener(new TagNavigationCallbacks(this));
   }


   public final void setupTabLayout() {
      // Works only when this activity is hosted inside MainTabActivity; with any other parent the
      // cast fails, and with no parent the lookup throws.
      this.mainTabLayout = (RelativeLayout) ((MainTabActivity) this.getParent()).findViewById(R.id.maintab_layout);
      AppUtils.showLoginToast(this, this.mainTabLayout, null);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Request 11 posts one of two refresh tasks depending on whether result data came back, 66
      // handles a picture pick, and 132 posts a third refresh task.
      switch (requestCode) {
         case 11:
            if (intent == null) {
               TalentApplication.runOnUiThread(new HotMomentsRefreshTask3(this));
            } else {
               TalentApplication.runOnUiThread(new HotMomentsRefreshTask4(this));
            }
            break;
         case 66:
            // Only a successful pick that carries data moves on to composing a
            // new moment.
            if (resultCode != Activity.RESULT_CANCELED && intent != null && resultCode == Activity.RESULT_OK) {
               // The picked list from "OutputList" is handed on as "pictures", and the new-moment
               // screen starts with request code 10, which this switch does not handle.
               this.pictures = (ArrayList) intent.getSerializableExtra("OutputList");
               Intent newMomentIntent = new Intent(this, NewMomentActivity.class);
               newMomentIntent.putStringArrayListExtra("pictures", this.pictures);
               newMomentIntent.putExtra("fromMomentsActivity", true);
               ActivityTracker.getInstance().startTrackedActivityForResult(this, newMomentIntent, 10);
            }
            break;
         case 132:
            TalentApplication.runOnUiThread(new HotMomentsRefreshTask2(this));
      }

   }

   @Override
   public void onBackPressed() {
      // Back sends the user home instead of finishing this tab.
      AppUtils.goToHome(this);
   }

   @Override
   public void onClick(View view) {
      // Only the header's "more" layout is handled; it opens the full tag list.
      switch (view.getId()) {
         case R.id.hot_moment_headr_more_layout:
            this.startActivity(new Intent(this, TagsListActivity.class));
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_moments);
      this.initView();
      // initData uses the views found by initView, so this order is required.
      this.initData();
      this.viewIds.add(Integer.valueOf(R.id.moment_item_user_icon));
      this.viewIds.add(Integer.valueOf(R.id.moment_content_layout_image));
      this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_1));
      this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_2));
      this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_3));
      this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_4));
      this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_5));
      this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_6));
      this.viewIds.add(Integer.valueOf(R.id.url_icon));
      this.loggedIn = this.accountManager.isAccountUser();
      if (this.loggedIn) {
         // userId is set only for a logged-in account and stays null otherwise.
         this.userId = this.accountManager.getUser().getId();
      }

      // eventBus is assigned in initData, so these subscriptions depend on initData having run
      // first.
      if (this.momentRefreshListener == null) {
         this.momentRefreshListener = new HotMomentsRequestHandler(this, this.eventBus);
         this.eventBus.subscribe(this.momentRefreshListener, "moment_refresh");
      }

      if (this.deleteListener == null) {
         this.deleteListener = new MomentDeleteRequestHandler(this, this.eventBus);
         this.eventBus.subscribe(this.deleteListener, "moment_delete", "del");
      }

      this.listView.setVisibility(View.VISIBLE);
      this.headerView.setVisibility(View.INVISIBLE);
      String relativePath = "CacheData/HotMoments";
      String absolutePath = AppUtils.getCachePath(relativePath);
      File file = new File(absolutePath);

      try {
         // With no cache file both maps stay empty, and the adapters and network request below
         // still run.
         if (file.exists() && file.isFile()) {
            String text = AppUtils.readFileToString(file);
            JSONObject json = new JSONObject(text);
            this.listView.setVisibility(View.VISIBLE);//ListView可见
            this.headerView.setVisibility(View.VISIBLE);//头部可见
            JSONArray followJson;
            JSONObject followObject;
            if (json.has("follow")) {
               followJson = json.getJSONArray("follow");
               if (followJson != null && followJson.length() > 0) {
                  // Only the first "follow" entry is used. An empty array is skipped.
                  followObject = (JSONObject) followJson.get(0);
                  if (followObject != null) {
                     MessageAck follow = new MessageAck();
                     follow.fromJson(followObject);
                     this.headerMap.put("HotMomentHeaderFollowId", follow);
                     this.hotTagsAdapter.setParams(this.headerMap);
                  }
               }
            }

            if (json.has("hotTags")) {
               followJson = json.getJSONArray("hotTags");
               List tags = new ArrayList();

               for (int tor = 0; tor < followJson.length(); ++tor) {
                  followObject = (JSONObject) followJson.get(tor);
                  // Entries carrying a "dirty" key are left out of the tag list.
                  if (!followObject.has("dirty")) {
                     TagSummary localtags = new TagSummary();
                     localtags.fromJson(followObject);
                     tags.add(localtags);
                  }
               }

               // The tag list replaces any earlier one, even when every entry was skipped and the
               // list is empty.
               this.headerMap.put("tagsId", tags);
               this.hotTagsAdapter.setParams(this.headerMap);
            }

            if (json.has("moments")) {
               followJson = json.getJSONArray("moments");
               ParamMap identifiers = new ParamMap();

               for (int i = 0; i < followJson.length(); ++i) {
                  followObject = (JSONObject) followJson.get(i);
                  // Dirty moments are skipped here in the same way.
                  if (!followObject.has("dirty")) {
                     StickerList streams = new StickerList();
                     Moment moment = new Moment();
                     moment.fromJson(followObject);
                     // Without a "comment" key the StickerList's items keep their default value.
                     if (followObject.has("comment")) {
                        ArrayList comments = new ArrayList();
                        JSONArray commentsJson = (JSONArray) followObject.get("comment");

                        for (int j = 0; j < commentsJson.length(); ++j) {
                           JSONObject commentObject = commentsJson.getJSONObject(j);
                           CommentItem comment = new CommentItem();
                           comment.fromJson(commentObject);
                           comments.add(comment);
                        }

                        streams.items = comments;
                     }

                     streams.header = moment;
                     identifiers.put(moment.getId(), streams);
                  }
               }

               // The map is swapped in only after the whole array parses; a JSONException partway
               // leaves the previous map in place, while headerMap may already hold the follow
               // entry and tags.
               this.momentMap = identifiers;
            }
         }
      } catch (JSONException e) {
         // JSON errors are only printed, and loading goes on with whatever was parsed.
         e.printStackTrace();
      }

      // Adapters are refreshed whether or not the cache loaded, so the list shows the cached page
      // or stays empty until the network reply.
      this.momentAdapter.setMoments(this.momentMap);
      this.momentAdapter.resetPlayingItem(false);
      this.momentAdapter.notifyDataSetChanged();
      this.hotTagsAdapter.notifyDataSetChanged();
      //读取完缓存，继续获取新数据
      this.loadMoments(this.offset, this.pageSize, this.tagOffset, this.tagPageSize, this.momentOffset, this.momentPageSize);
      // The new-moment button in the top bar is shown only to logged-in accounts.
      if (this.loggedIn) {
         this.topBar.rightFirstLayout.setVisibility(View.VISIBLE);
      } else {
         this.topBar.rightFirstLayout.setVisibility(View.GONE);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.deleteListener != null) {
         this.eventBus.unsubscribe(this.deleteListener);
      }

      if (this.momentRefreshListener != null) {
         // Reads the same singleton that initData stored in eventBus.
         EventBus.getInstance().unsubscribe(this.momentRefreshListener);
      }

      if (this.momentChangedListener != null) {
         this.eventBus.unsubscribe(this.momentChangedListener);
      }

      if (this.commentChangedListener != null) {
         this.eventBus.unsubscribe(this.commentChangedListener);
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      this.pauseImageLoading();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // On resume the playing item is reset with false; pause and stop pass true through
      // pauseImageLoading.
      this.momentAdapter.resetPlayingItem(false);
      this.momentAdapter.notifyDataSetChanged();
   }

   @Override
   public void onStop() {
      super.onStop();
      this.pauseImageLoading();
   }

   private void pauseImageLoading() {
      // Guards against a call before initData has created the adapter.
      if (this.momentAdapter != null) {
         this.momentAdapter.resetPlayingItem(true);
      }

   }
}
