/*
 * Shows a swipeable preview of the image picker's images and lets the user send a selection.
 * onCreate reads a start position and a preview type from the intent, finds the launching
 * ImageSelectorActivity through ActivityTracker, and builds the pager either from all of the
 * picker's results or from a copy of the current selection. Each page change refreshes the top-bar
 * check icon by looking up the page's token in the selection list. Separate listener classes given
 * this activity handle the top-bar icons and page taps. Send finishes with RESULT_OK and a
 * result_data flag, while Back finishes with RESULT_OK and no intent.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.PreviewPagerAdapter;
import com.cydetro.chat.entity.AuthToken;
import com.cydetro.chat.view.ScrollViewPager;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageSelectorPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ScrollViewPager viewPager;
    public TopBarView topBar;
    private TextView sendText;
    private TouchEventRelativeLayout sendLayout;
    RelativeLayout bottomBar;
    private int startPosition;
    /**
     * Pages shown by the pager. In "all" mode this is the picker's resultList object itself, and
     * in "selected" mode it is a separate list filled from the selection at startup.
     */
    public List images;
    private PreviewPagerAdapter adapter;
    /**
     * Selection list taken from the picker's image adapter. It is read to decide the check icon,
     * and send appends to it when it is empty.
     */
    public List selectedImages;
    public String previewType;
    TextView numberText;

    @Override
    protected final void initView() {
        sendLayout =  this.findViewById(R.id.image_selector_preview_send_layout);
        sendText =  this.findViewById(R.id.image_selector_preview_send_tv);
        viewPager =  this.findViewById(R.id.image_selector_viewpager);
        numberText =  this.findViewById(R.id.image_selector_preview_number_tv);
        bottomBar = this.findViewById(R.id.bottom_bar_layout);
        topBar = this.findViewById(R.id.image_preview_activity_topbar);
    }

    @Override
    protected final void initData() {
        sendLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        this.topBar.leftFirstIcon = new ImagePreviewOkListener(this);
        this.topBar.rightFirstIcon = new ImagePreviewSelectionListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector_preview);
        this.initView();
        this.initData();
        Intent intent = this.getIntent();
        this.startPosition = intent.getIntExtra("preview_start_position", 0);
        this.previewType = intent.getStringExtra("preview_type");
        // The cast assumes the intent was sent by an ImageSelectorActivity. Its adapter and
        // resultList supply both lists below.
        ImageSelectorActivity activity = (ImageSelectorActivity) ActivityTracker.getInstance().getActivityFromIntent(intent);
        this.selectedImages = activity.getImageAdapter().getSelectedImages();
        if (this.previewType.equals("preview_type_all"))
            this.images = activity.resultList;
        else if (this.previewType.equals("preview_type_selected")) {
            // Copying keeps the set of pages fixed at the startup selection even if the selection
            // list changes while the preview is open.
            this.images = new ArrayList();
            this.images.addAll(this.selectedImages);
        }
        this.adapter = new PreviewPagerAdapter(this, this.images);
        ImagePreviewToggleListener listener = new ImagePreviewToggleListener(this);
        this.adapter.setListener(listener);
        this.viewPager.setAdapter(this.adapter);
        // The adapter has to be set before the current item, or the start position has no pages to
        // apply to.
        this.viewPager.setCurrentItem(this.startPosition);
        this.viewPager.setPageMargin(0);
        // The first page's icon is set directly here: with a start position of 0 the pager does
        // not change page, so onPageSelected would not run.
        this.updateCheckIcon((AuthToken) this.images.get(this.startPosition));
        // The counter appears only when something is selected. With 3 images selected it shows
        // "3".
        if (this.selectedImages.size() > 0) {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(this.selectedImages.size() + "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        this.updateCheckIcon((AuthToken) this.images.get(i));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_selector_preview_send_layout:
                // With nothing selected, send adds the page on screen, so the result always
                // carries at least one image. For example, on page 2 with an empty selection,
                // images.get(2) becomes the only selected item.
                if (this.selectedImages.size() == 0) {
                    int pos = this.viewPager.getCurrentItem();
                    AuthToken image = (AuthToken) this.images.get(pos);
                    this.selectedImages.add(image);
                }
                Intent intent = new Intent();
                // A true result_data marks a send. Back also reports RESULT_OK, but without an
                // intent, so this extra is present only after send.
                intent.putExtra("result_data", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void updateCheckIcon(AuthToken image) {
        // Matching is by token string equality rather than object identity, so a different
        // AuthToken object with the same token still counts as checked. Each call scans the whole
        // selection in the worst case.
        boolean checked = false;
        for (Iterator it = this.selectedImages.iterator(); it.hasNext(); ) {
            AuthToken token = (AuthToken) it.next();
            if (token.getToken().equals(image.getToken())) {
                checked = true;
                break;
            }
        }
        if (checked)
            this.topBar.setRightFirstBackground(getResources().getDrawable(R.drawable.icon_preview_albumcell_p));
        else
            this.topBar.setRightFirstBackground(getResources().getDrawable(R.drawable.icon_preview_albumcell_n));
    }
}
