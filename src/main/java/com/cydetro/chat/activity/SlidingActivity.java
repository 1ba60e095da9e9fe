/*
 * Base for screens that close with a swipe. onCreate moves the window's existing content into a
 * SwipeBackLayout and puts that layout back into the decor view, so the whole screen follows the
 * gesture. Subclasses override onSwipeMove and onSwipeRelease. The remaining methods forward to
 * the layout and do nothing if called before onCreate has created it.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.view.SwipeBackLayout;
import com.cydetro.chat.view.SwipeFinishListener;

public abstract class SlidingActivity extends BaseActivity {

    /**
     * Null until onCreate, which is why each forwarding method checks it first.
     */
    SwipeBackLayout swipeLayout = null;

    public boolean isSwiping = false;

    public static void noop() {
    }

    public final void setFinishListener(final SwipeFinishListener listener) {
        if (swipeLayout != null) {
            swipeLayout.setFinishListener(listener);
        }
    }

    public final void setInterceptDisabled(Boolean disabled) {
        if (swipeLayout != null) {
            swipeLayout.setInterceptDisabled(disabled);
        }
    }

    public void onSwipeMove() {
    }

    public void onSwipeRelease() {
    }

    public final void lockSwipe() {
        if (swipeLayout != null) {
            swipeLayout.lockSwipe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeLayout = new SwipeBackLayout(this);
        SwipeBackLayout rightSwipeLayout = swipeLayout;
        // 把原内容视图包进可滑动返回的布局中
        ViewGroup decor = (ViewGroup) this.getWindow().getDecorView();
        // The child must be removed from the decor before addView, since a View with a parent
        // throws IllegalStateException when added elsewhere. Subclasses call setContentView after
        // this returns, and their layout still lands in the content frame inside the moved child.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        rightSwipeLayout.addView(decorChild);
        decorChild.setBackgroundColor(getResources().getColor(R.color.white));
        decor.addView(rightSwipeLayout);
        this.swipeLayout.setSwipeListener(new SlidingStateListener(this));
    }
}
