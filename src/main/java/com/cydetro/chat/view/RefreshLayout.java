/*
 * Wraps a SwipeRefreshLayout around one list (ListView, GridView or RecyclerView) and adds
 * pull-up-to-load-more. On the first layout it picks the content child and hooks scroll listeners
 * to it. dispatchTouchEvent records the raw Y of each press and drag. On release, and in onScroll,
 * canLoadMore checks three things: the last item is visible, no load is running, and the finger
 * moved up by at least the touch slop. loadMore then sets the loading flag and fires the trigger
 * callback, and the caller must call setLoading(false) once its load finishes.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydetro.chat.R;
import com.cydetro.chat.util.ScrollListenerAdapter;

public class RefreshLayout extends SwipeRefreshLayout implements
		AbsListView.OnScrollListener {

	/**
	 * The content list; onLayout sets at most one of these three, and canLoadMore checks them in
	 * the order list, grid, recycler.
	 */
	private RecyclerView recyclerView;
	private GridView gridView;
	private ListView listView;

	/**
	 * Set by loadMore and cleared only through setLoading; while it is true no further load is
	 * triggered.
	 */
	private boolean loading = false;
	/**
	 * 按下y坐标，上拉大于上拉距离后会显示加载更多
	 */
	private int downY, moveY;
	/**
	 * 上拉加载的长度
	 */
	private int touchSlop;
	private Context context;
	
	/**
	 * Optional callbacks set through the setters below; the ones called in this class are
	 * null-checked first.
	 */
	TwoIntCallback scrollListener;
	RefreshCallback loadListener;
	IntValueCallback scrollStateListener;
	private TriggerCallback refreshListener;

	/**
	 * Chains to the two-argument constructor, so touchSlop is read there as well.
	 */
	public RefreshLayout(Context context) {
		this(context, null);
		this.context = context;
		setColorSchemeResources(new int[]{R.color.common_text_color_2});
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The platform's minimum drag distance; canLoadMore requires at least this much upward
		// travel.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setColorSchemeResources(new int[]{R.color.common_text_color_2});
	}

	/**
	 * 判断是否可以加载更多,条件是到了底部,不在加载更多,listview滑动时，并且当前为上拉时,GridView滑动到底部
	 */
	final boolean canLoadMore() {
		// downY - moveY is the upward travel in raw screen pixels: a press at 800 dragged to 760
		// gives 40, which passes a touch slop of 24, while a downward drag gives a negative value
		// and fails.
		boolean ext = false;
		// ext is true when the last visible position is the adapter's last index, for example last
		// visible 19 with 20 items.
		if (null != listView && null != listView.getAdapter()) {
			ext = (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1);
		} else if (null != gridView && null != gridView.getAdapter()) {
			ext = (gridView.getLastVisiblePosition() == gridView.getAdapter()
					.getCount() - 1);
		} else if(null != recyclerView && null != recyclerView.getAdapter()){
			// For a RecyclerView the test depends on the layout manager; a manager of any other
			// type leaves ext false.
			if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
				ext = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
			}else if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
				ext = ((GridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
			}else if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager  staggeredManager =  (StaggeredGridLayoutManager) recyclerView.getLayoutManager(); 
				if(staggeredManager != null){
					// Every span's last position is read, and the largest one counts as the
					// last visible item.
					int[] last = new int[staggeredManager.getSpanCount()];
					staggeredManager.findLastVisibleItemPositions(last);
					// With spans reporting {17, 19}, lastPosition becomes 19 and matches an
					// adapter of 20 items.
					int lastPosition = -1;
					for (int position : last) {
						lastPosition = Math.max(lastPosition, position);
					}
					ext = lastPosition == recyclerView.getAdapter().getItemCount() - 1;
				}
			}
		}

		// 判断滚动到底部
		return ext &&
		!loading&& ((downY - moveY) >= touchSlop);
	}

	final void loadMore() {
		if (refreshListener != null) {
			// loading is set before the callback so scroll events arriving during the trigger
			// cannot start a second load.
			setLoading(true);
			refreshListener.onTrigger();
		}
	}

	/**
	 * This is the callback loadMore fires; many of the aliases below store into it.
	 */
	public final void setTriggerCallback(TriggerCallback listener) {
		this.refreshListener = listener;
	}

	public final void setScrollListener(TwoIntCallback listener) {
		this.scrollListener = listener;
	}

	public final void setScrollStateListener(IntValueCallback listener) {
		this.scrollStateListener = listener;
	}

	public final void setLoadListener(RefreshCallback listener) {
		this.loadListener = listener;
	}

	/*
	 * The names the screens set the same listeners by, each by its listener's type: the pull
	 * (SwipeRefreshLayout's refresh listener), the load-more trigger, the scroll position and the
	 * scroll state.
	 */
	public final void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}

	public final void setRefreshListener(RefreshCallback listener) {
		setLoadListener(listener);
	}

	public final void setLoadListener(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setOnLoadListener(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setOnLoadingListener(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setOnLoadingVisibilityListener(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setLoadMoreListener(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setReloadCallback(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setOnScrollListener(TriggerCallback listener) {
		setTriggerCallback(listener);
	}

	public final void setOnScrollListener(TwoIntCallback listener) {
		setScrollListener(listener);
	}

	public final void setOnPageRangeListener(TwoIntCallback listener) {
		setScrollListener(listener);
	}

	public final void setOnPositionListener(TwoIntCallback listener) {
		setScrollListener(listener);
	}

	public final void setScrollCallback(TwoIntCallback listener) {
		setScrollListener(listener);
	}

	public final void setScrollHandler(TwoIntCallback listener) {
		setScrollListener(listener);
	}

	public final void setOnScrollStateListener(IntValueCallback listener) {
		setScrollStateListener(listener);
	}

	public final void setOnStateChangeListener(IntValueCallback listener) {
		setScrollStateListener(listener);
	}

	public final void setOnPanelListener(IntValueCallback listener) {
		setScrollStateListener(listener);
	}

	public final void setSwitchListener(IntValueCallback listener) {
		setScrollStateListener(listener);
	}

	public final void setLoadingMore(boolean loading) {
		setLoading(loading);
	}

	/**
	 * Clearing loading also zeroes the drag distance, so a finished load cannot retrigger from a
	 * stale drag and a new upward drag is needed.
	 */
	public final void setLoading(boolean loading) {
		this.loading = loading;
		if(!this.loading){
			downY = 0;
			moveY = 0;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates keep the distance in screen space whatever this view's position;
			// moveY starts equal to downY so a tap gives zero travel.
			downY = (int) ev.getRawY();
			moveY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// On release the drag is complete, so the full upward distance is tested here.
			if (canLoadMore()) {
				loadMore();
			}
			break;
		}
		// The event is always passed on, so the swipe-down refresh and the list still receive it.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Binds only once: after one of the three fields is set this block is skipped on later
		// layouts.
		if(listView == null && gridView == null && recyclerView == null && getChildCount() > 0) {
			// Index 1 is used because SwipeRefreshLayout holds its own spinner view as child 0,
			// with the content view after it.
			View view = getChildAt(1);
			RefreshLayoutListener scrollListener = new RefreshLayoutListener(this);
			if (view instanceof ListView) {
				listView = (ListView) view;
				listView.setOnScrollListener(new ScrollListenerAdapter(ImageLoader
						.getInstance(), scrollListener));
				Log.d("View", "### 找到listview");
			} else if (view instanceof GridView) {
				gridView = (GridView) view;
				gridView.setOnScrollListener(new ScrollListenerAdapter(ImageLoader
						.getInstance(), scrollListener));
				Log.d("View", "### 找到gridview");
			} else if (view instanceof RecyclerView) {
				recyclerView = (RecyclerView) view;
				recyclerView.addOnScrollListener(new RefreshRecyclerScrollListener(this));
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwards the first visible index and visible count, then re-tests load-more, since a
		// fling can reach the bottom after the finger has lifted.
		if (scrollListener != null) {
			scrollListener.onScrolled(firstVisibleItem, visibleItemCount);
		}
		if (canLoadMore()) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The AbsListView scroll state is passed through unchanged.
		if(scrollStateListener != null) {
			scrollStateListener.onValueChanged(scrollState);
		}
	}
	
}
