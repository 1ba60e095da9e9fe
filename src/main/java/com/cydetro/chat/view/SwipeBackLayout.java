/*
 * FrameLayout that lets the user drag an activity's content to the right and then release it,
 * either to snap back or to slide off and finish. onInterceptTouchEvent claims a gesture once the
 * finger moves right beyond the touch slop while staying vertically within it, unless the touch
 * lands on a ViewPager that is not on its first page. onTouchEvent then scrolls by the finger's
 * delta, and on release a Scroller animates to 0 or to -layoutWidth. computeScroll drives that
 * animation and ends the screen once fully out. swipeListener is called without null checks, so it
 * must be set before touches arrive.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cydetro.chat.R;

import java.util.LinkedList;
import java.util.List;

public final class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private Drawable shadowDrawable;
	private int shadowWidth;
	/**
	 * Stays -1 until the first changed layout. It serves as both the full slide-out distance and
	 * the basis for the one-third threshold.
	 */
	private int layoutWidth = -1;
	private Scroller scroller;
	private SwipeFinishListener finishListener;
	private SwipeStateListener swipeListener;
	private int touchSlop;

	private int lastTouchX;
	private int downRawX;
	private int downRawY;
	/**
	 * 为true时跳过滑动返回的拦截处理
	 */
	private boolean interceptDisabled = false;
	/**
	 * Filled by collectViewPagers on every changed layout. Entries are appended and never cleared,
	 * so one pager can appear more than once.
	 */
	private List viewPagers = new LinkedList();
	/**
	 * Cleared by lockSwipe. The next ACTION_UP then skips onSwipeRelease once and sets it back to
	 * true.
	 */
	private boolean swipeEnabled = true;

	public SwipeBackLayout(Activity activity) {
		super(activity, null, 0);
		this.activity = activity;
		scroller = new Scroller(this.activity);
		touchSlop = ViewConfiguration.get(this.activity).getScaledTouchSlop();
		shadowDrawable = getResources().getDrawable(R.drawable.left_shadow);
		// Density is truncated to int before multiplying. For example, 1.5 becomes 1 and gives a 5
		// px strip, while 3.0 gives 15 px.
		shadowWidth = (int) activity.getResources().getDisplayMetrics().density * 5;
	}

	/**
	 * Depth-first search of the view tree. The children of a ViewPager are not searched further.
	 */
	private void collectViewPagers(List viewPagers, ViewGroup viewGroup) {
		int childCount = viewGroup.getChildCount();
		for (int c = 0; c < childCount; c++) {
			View childAt = viewGroup.getChildAt(c);
			if (childAt instanceof ViewPager) {
				viewPagers.add(childAt);
			} else if (childAt instanceof ViewGroup) {
				collectViewPagers(viewPagers, (ViewGroup) childAt);
			}
		}
	}

	public void lockSwipe() {
		this.swipeEnabled = false;
	}

	public void setFinishListener(SwipeFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public void setSwipeListener(SwipeStateListener finishListener) {
		this.swipeListener = finishListener;
	}

	public void setInterceptDisabled(boolean disabled) {
		this.interceptDisabled = disabled;
	}

	@Override
	public void computeScroll() {
		// While the animation runs, the scroll follows it, and postInvalidate brings another
		// computeScroll on the next draw.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (-getScrollX() == layoutWidth) {
			// 滑动到头了。
			if (finishListener != null) {
				// Reached once the scroller is idle and the content sits exactly one full width to
				// the right. A finishListener, when set, replaces the default activity finish.
				finishListener.onSwipeFinish();
			} else {
				activity.finish();
			}
		}
		super.computeScroll();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Translating by -shadowWidth draws the strip just left of the content's edge, where it
		// shows as the content scrolls right.
		canvas.save();
		shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
		canvas.translate(-shadowWidth, 0);
		shadowDrawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With interception disabled, touches get only FrameLayout's default handling.
		if (interceptDisabled) {
			return super.onInterceptTouchEvent(ev);
		} else {
			ViewPager fragView = null;
			List<View> viewPagers = this.viewPagers;
			// getHitRect reports each pager's bounds in its parent's coordinates, which are
			// compared with this layout's touch point. The first pager that contains the point
			// wins.
			if (viewPagers != null && viewPagers.size() != 0) {
				Rect frame = new Rect();
				for (View viewPager : viewPagers) {
					viewPager.getHitRect(frame);
					if (frame.contains((int) ev.getX(), (int) ev.getY())) {
						fragView = (ViewPager) viewPager;
						break;
					}
				}
			}
			// When the touched pager's current item is nonzero, the gesture is left to the pager.
			if (fragView != null) {
				int i = fragView.getCurrentItem();
				if (i != 0) {
					return super.onInterceptTouchEvent(ev);
				}
			}
			// getAction() is compared without masking, so multi-pointer actions match no case and
			// fall through to the default return.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Local X is stored as the start for scroll deltas, and the raw positions are
				// stored for the slop test. ACTION_DOWN is never intercepted.
				lastTouchX = (int) ev.getX();
				downRawX = (int) ev.getRawX();
				downRawY = (int) ev.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				lastTouchX = (int) ev.getX();
				int touchX = (int) ev.getRawX();
				int touchY = (int) ev.getRawY();
				// Only rightward drags count. For example, with a slop of 16, moving 20 px right
				// and 5 px down intercepts, while 20 px left or 20 px straight down does not.
				if ((touchX - downRawX) > touchSlop && (Math.abs(touchY - downRawY) < touchSlop)) {
					swipeListener.onSwipeMove();
					return true;
				} else {
					return super.onInterceptTouchEvent(ev);
				}
			}
			case MotionEvent.ACTION_UP: {
				// An up that reaches this point ends a gesture that was never intercepted.
				if (swipeEnabled) {
					swipeListener.onSwipeRelease();
				} else {
					swipeEnabled = true;
				}
				break;
			}
			}
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// The width is captured and the pagers re-collected only when the bounds change.
			layoutWidth = getWidth();
			collectViewPagers(viewPagers, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// dx is positive when the finger moves left. A target at or past 0 clamps to rest, so
			// the content never moves left of its resting place.
			int dx = lastTouchX - (int) ev.getX();
			int targetX = getScrollX() + dx;
			if (targetX >= 0) {
				scrollTo(0, 0);
			} else if ((int) ev.getX() > touchSlop) {
				scrollBy(dx, 0);
			}
			lastTouchX = (int) ev.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// onSwipeUp fires on every up delivered here, followed by the same release/lock
			// handling as in onInterceptTouchEvent.
			swipeListener.onSwipeUp();
			if (swipeEnabled) {
				swipeListener.onSwipeRelease();
			} else {
				swipeEnabled = true;
			}
			// A release under a third of the way across snaps back, and otherwise the content
			// slides out over 300 ms. For example, with width 900, scrollX -250 animates by +250
			// to 0, while scrollX -400 animates by -500 to -900.
			if (-getScrollX() < layoutWidth / 3) {
				scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
				invalidate();
			} else {
				scroller.startScroll(getScrollX(), 0, -getScrollX() - layoutWidth, 0, 300);
				invalidate();
			}

			break;
		}
		}
		// Always consuming the event keeps this layout receiving the rest of the gesture.
		return true;
	}
}
