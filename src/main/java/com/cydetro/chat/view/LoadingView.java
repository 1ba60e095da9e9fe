package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

/**
 * List footer: a "loading" row (load_layout) shown while the next page loads, and a spacer row
 * (take_location_view) that screens show or size as they need.
 */
public class LoadingView extends RelativeLayout {

    private final View loadLayout;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_loading_footer, this, true);
        loadLayout = findViewById(R.id.load_layout);
    }

    /** Shows or hides the loading row. */
    public final void setLoading(boolean loading) {
        loadLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
