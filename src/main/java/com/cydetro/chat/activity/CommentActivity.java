/*
 * Shows one moment's comments in a paged list and lets a logged-in user add a comment or reply to
 * another commenter. onCreate records which list screen opened the page, builds the views, wires
 * listeners, then takes the moment from the opener's loader map or fetches it by id. Comment
 * pages, the moment fetch and new comments are all async CommandCenter commands whose callbacks
 * get this activity. Reply state lives in replyTarget and the input hint; touches outside the
 * input bar and each send reset both. On back, the comment count and moment id go back to the
 * caller as the result.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.CommentListAdapter;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import chat.log.TimerScheduler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 */
public class CommentActivity extends SlidingActivity implements View.OnClickListener {
	public static final String TAG = CommentActivity.class.getSimpleName();
	ListView commentListView;
	CommentListAdapter commentAdapter;
	private View inputLayout;
	LinearLayout loadLayout;
	private View footerView;
	/**
	 * Set only when the opener is one of five known moment-list screens; it stays null otherwise
	 * and is passed as-is to the comment analytics in onClick.
	 */
	public String fromPage = null;
	/**
	 * Set with noticeSession when the opener is the notice session list, in place of a fromPage
	 * value.
	 */
	boolean fromNotice = false;
	UserProfile noticeSession = null;
	private boolean hasLoaded = false;
	private int retryCount = 0;
	private Context context = this;
    String momentId;
	Moment moment;
	RefreshLayout refreshLayout;
	ParamMap paramsA = new ParamMap();
	ParamMap paramsB = new ParamMap();
	boolean isLoading = false;
	/**
	 * Paging window shared by loadNextPage and refreshComments: offset moves by pageSize, so pages
	 * start at 0, 10, 20 with the default size.
	 */
	private Integer offset = 0;
    private Integer pageSize = 10;
    private RuntimeStorage sessionManager = RuntimeStorage.getInstance();
	/**
	 * Read once when the activity is constructed, after sessionManager is assigned above, so a
	 * later login or logout does not change these two values for this instance.
	 */
	boolean isLoggedIn = sessionManager.isAccountUser();
	private User currentUser = sessionManager.getUser();
	List ignoredViewIds = new ArrayList();
	Boolean flagged = false;
	
	RelativeLayout rootLayout;
	public TouchEventRelativeLayout sendCommentLayout;
	public EditText commentEdit;
	public User replyTarget;
	public Integer commentSize;
	public int commentPosition;
	public TopBarView topBar;
	public int pendingCount;

	private void loadComments(Moment moment,Integer filter,Integer offset,Integer pageSize)
	{
			// Filter -1 is the only value the shown callers pass.
			Command command = new Command("ICommentModule", "getCommentsByMomentId",moment,filter,offset,pageSize);
			// The callback is given the same offset and pageSize, so it knows which page a result
			// belongs to.
			command.addCallback(new CommentCommandCallback(this,offset,pageSize));
			CommandCenter.getInstance().executeAsync(command);
	}
	
	private void loadMoment(String momentId)
	{
			Command command = new Command("IMomentModule","getMomentByMomentId",momentId);
			// Used when the opener has no cached StickerList for this moment.
			command.addCallback(new CommentLoadResultListener(this));
			CommandCenter.getInstance().executeAsync(command);
	}

	public static void logPageView() {
		FlurryEvents.logDeleteCommentMoment();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        Activity activity = ActivityTracker.getInstance().getActivityFromIntent(getIntent());
        if (activity != null) {
            if (activity instanceof NearByActivity) {
                fromPage = "param_public_from_NearbyMomentList";
            } else if (activity instanceof HotMomentsActivity) {
                fromPage = "param_public_from_Explore";
            } else if (activity instanceof TagTabActivity) {
                fromPage = "param_public_from_TagMomentList";
            } else if (activity instanceof FollowsMomentActivity) {
                fromPage = "param_public_from_FollowingMomentList";
            } else if (activity instanceof MyMomentsProfileActivity) {
                fromPage = "param_public_from_MymomentList";
            } else if (activity instanceof NoticeSessionListActivity) {
                fromNotice = true;
                noticeSession = ((NoticeSessionListActivity) activity).getCurrentNotice();
            }
        }
	
		// initView must run before initData, which registers listeners on the views that initView
		// looks up.
		initView();
		
		initData();	
		
		
		// The moment id is read only after setup; the three loadMoment branches below depend on
		// it.
		momentId = getIntent().getStringExtra("momentId");

        // Looks up the opener again and reads its loader map, keyed by moment id; a hit gives the
        // moment directly and skips the network fetch.
        BaseActivity context = (BaseActivity)ActivityTracker.getInstance().getActivityFromIntent(getIntent());
        if(context != null) {
            ParamMap map = context.loader;
            if(map != null) {
                StickerList list = (StickerList)map.get(momentId);
                if(list != null) {
                    moment = list.header;
                    // commentSize is seeded from the cached moment so returnResult has a count
                    // even if no comment is added.
                    commentSize = moment.getCommentCount();
                    loadInitialComments();//加载评论列表
                }
                else {
                    loadMoment(momentId);
                }
            }
            else {
                loadMoment(momentId);
            }
        }
        else {
            loadMoment(momentId);
        }
	}
	
	final void loadInitialComments() {
		// The list only ever calls loadComments from offset 0 here; later pages come from
		// loadNextPage.
		ignoredViewIds.add(R.id.comment_item_smallImg);
		loadComments(moment,-1,offset,pageSize);
	}
	
	@Override
	protected final void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		footerView = new LoadingView(this);
		loadLayout = (LinearLayout) footerView.findViewById(R.id.load_layout); 
		((LinearLayout)footerView.findViewById(R.id.take_location_view)).setVisibility(View.VISIBLE);
		commentListView = (ListView) findViewById(R.id.comment_listView);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_refresh_comment_listview);
		inputLayout = findViewById(R.id.comment_input_layout);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		sendCommentLayout = (TouchEventRelativeLayout) findViewById(R.id.btn_send_comment);
		commentAdapter = new CommentListAdapter(this);
		CommentListener listener = new CommentListener(this);
		commentAdapter.setListener(listener);
		// The footer is added before setAdapter, because older Android versions do not allow
		// addFooterView after an adapter is set.
		commentListView.addFooterView(footerView);
		commentListView.setAdapter(commentAdapter);
		topBar = (TopBarView) findViewById(R.id.comment_activity_topbar);
	}

	public final void openProfile(User user)
	{
		// The followings are loaded before the profile starts. The user is passed both by id
		// and as JSON.
		sessionManager.getFollowings();
		Intent intent = new Intent(this, PeopleProfileActivity.class);
		intent.putExtra("user_id", user.getId());
		if(user!=null)
        {
            JSONObject json_user = user.toJson();
            String jsonString = json_user.toString();
            intent.putExtra("user_info_json", jsonString);
        }
		ActivityTracker.getInstance().startTrackedActivity(this, intent);
	}
	
	/**
	 * Picks an action from who wrote the comment. For your own comment it opens the my_comment
	 * menu; on your own moment it opens the owner menu for another user's comment; in any other
	 * case it starts a reply.
	 */
	public final void showCommentMenu(final CommentItem item)
	{
		if (moment != null) {
			if (isLoggedIn) {
				// Nothing happens when currentUser is null or when any of the three user ids below
				// is missing.
				if (currentUser != null) {
					final String userId = currentUser.getId();
					final User user = item.getUser();
					String commentUserId = null;
					if (user != null) {
						commentUserId = user.getId();
					}
					String momentUserId = null;
					final User muser = moment.getUser();
					if (muser != null) {
						momentUserId = muser.getId();
					}
					if (commentUserId != null && userId != null
							&& momentUserId != null) {
						// The own-comment check comes first, so on your own moment your own
						// comments get the my_comment menu and not the owner menu.
						if (commentUserId.equals(userId)) {
							new DialogBuilder(this)
									.setTitle(R.string.public_btn_21)
									.setItems(R.array.my_comment,
											new CommentOptionsListener(this,item))
									.setNegativeButton(
											R.string.public_btn_2,
											null)
									.setCancelable(true)
									.buildDialog()
									.show();
						} else if (momentUserId.equals(userId)) {
							new DialogBuilder(this)
							.setTitle(R.string.public_btn_21)
							.setItems(R.array.my_comment_for_other,
									new CommentOwnerOptionsListener(this,user,item))
							.setNegativeButton(R.string.public_btn_2, null)
							.setCancelable(true).buildDialog().show();
						} else {
							replyTo(user);
						}
					}
				}
			} else {
				// Logged-out users get a login prompt in place of any menu.
				AppUtils.showLoginToast(this, rootLayout, null);
			}
		}
	}

	@Override
	protected final void initData() {
		// The top bar's left icon gets a finish callback that holds this activity.
		topBar.leftFirstIcon = new CommentFinishCallback(this);
		commentEdit.setOnClickListener(this);
		AppUtils.setKeyboardTouchListener(this, commentEdit);
		sendCommentLayout.setOnClickListener(this);
		ViewTreeObserver observer = rootLayout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new CommentLayoutListener(this));
		refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
		refreshLayout.setOnScrollListener(new CommentScrollListener(this));
		refreshLayout.setOnPanelListener(new CommentPanelListener(this));
		refreshLayout.setOnPositionListener(new CommentPositionListener(this));
		commentListView.getViewTreeObserver().addOnGlobalLayoutListener(new CommentGlobalLayoutListener(this));
		// Logged-out users see no input bar at all; logged-in users keep it as laid out.
		if (isLoggedIn) {
		} else {
			inputLayout.setVisibility(View.GONE);
		}
	}
	
	public final void replyTo(User user) {
		replyTarget = user;
		commentEdit.requestFocus();
		String replyToName = replyTarget.getName();
		if (replyToName == null) {
			replyToName = "unknown";
		}
		commentEdit.setHint("@" + replyToName + ":");
		// CommentRefreshTask runs 300 ms later through TimerScheduler, after the focus request
		// above.
		TimerScheduler.schedule(new CommentRefreshTask(this), 300L);
	}

	/**
	 * Moves the window forward by one page before loading, e.g. offset 10 becomes 20 with pageSize
	 * 10.
	 */
	public final void loadNextPage()
	{
		offset = offset+pageSize;
		loadComments(moment,-1,offset,pageSize);
	}

	/**
	 * Goes back to the first page; loadNextPage then continues from there.
	 */
	public final void refreshComments()
	{
		offset = 0;
		loadComments(moment,-1,offset,pageSize);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Any press outside the input bar's window bounds drops the reply
		// target and resets the text and hint. The strict comparisons treat a press exactly on an
		// edge as outside.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN is checked. The bar's bounds come from its window location plus its
			// size, e.g. top 1500 and height 120 give rows 1501 to 1619 as inside.
			View targetView = inputLayout;
			int[] location = new int[] { 0, 0 };
			targetView.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + targetView.getHeight();
			int right = left + targetView.getWidth();
			if (event.getX() > left && event.getX() < right) {
				if (event.getY() > top && event.getY() < bottom) {
				} else {
					replyTarget = null;
					commentEdit.setText("");
					commentEdit.setHint(getResources().getString(R.string.moment_title_6));
				}
			} else {
				replyTarget = null;
				commentEdit.setText("");
				commentEdit.setHint(getResources().getString(R.string.moment_title_6));
			}
		}
		// The event is always passed on, so list and input touches still work after the reset.
		return super.dispatchTouchEvent(event);
	}
	
	public final void returnResult()
	{
		// commentSize is sent as it stands when the page closes, together with momentId, so the
		// caller can match the count to the moment.
		Integer ch_size = commentSize;
		Intent resultIntent = new Intent();
		resultIntent.putExtra("comment_size", ch_size);
		resultIntent.putExtra("moment_id", momentId);
		setResult(RESULT_OK, resultIntent);
	}

	@Override
	public final void onSwipeMove() {
		// Sliding the page away hides the soft keyboard so it does not stay open over the previous
		// screen.
		AppUtils.hideKeyboard(CommentActivity.this);
	}
	
	@Override
	public void onBackPressed() {
		// setResult must run before super.onBackPressed finishes the activity, or the caller would
		// not receive the result.
		returnResult();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_comment:
			final String comment = commentEdit.getText().toString().trim();
			// Text that is empty or only whitespace is ignored, and no loading view or command is
			// started.
			if (comment.trim().length() > 0) {
				Boolean isReply = false;
				AppUtils.showLoading(this, rootLayout);
				final CommentItem ca = new CommentItem();
				ca.setMomentId(momentId);
				if (replyTarget != null) {
					isReply = true;
					ca.setTargetId(replyTarget.getId());
					ca.setTargetUser(replyTarget);
				}
				ca.setComment(comment);
				ca.setUser(currentUser);
				Double latitude = sessionManager.getLatitude();
				Double longitude = sessionManager.getLongitude();
				// The command carries the new CommentItem and the stored location;
				// CommentAddResultListener gets the same item to handle the server result.
				Command command = new Command("ICommentModule","addNewComment",ca,latitude,longitude);
				command.addCallback(new CommentAddResultListener(this,ca));
				CommandCenter.getInstance().executeAsync(command);
				AppUtils.hideKeyboardFromEditText(commentEdit);
				// kept for logging, the field is cleared below
				User repliedUser = replyTarget;
				// Reply state is cleared at once after sending, without waiting for the command
				// result, so the next comment starts as a plain comment.
				replyTarget = null;
				commentEdit.setText("");
				commentEdit.setHint(getResources().getString(R.string.moment_title_6));
				// Analytics type 2 marks a reply and is logged with the replied-to user; type 1
				// marks a comment on the moment and is logged with its author.
				if (isReply) {
					FlurryEvents.logCommentMoment(fromPage,
							2,
							repliedUser);
				} else {
					if (moment != null) {
						User from = moment.getUser();
						if (from != null) {
							String userName = from.getName();
							// A nameless author is replaced by a profile fetched by id; if the
							// fetch throws FrameworkException, the original author object is
							// logged.
							if (userName == null) {
								final String userId = from.getId();
								ChatSessionManager sessionManager = ChatSessionManager
										.getInstance2();
								try {
									from = sessionManager
											.fetchProfile(userId);
								} catch (FrameworkException ex1) {
									ex1.printStackTrace();
								}
							}
						}
						FlurryEvents.logCommentMoment(
								fromPage,
								1, from);
					}
				}
			}
			break;
		}
	}
}
