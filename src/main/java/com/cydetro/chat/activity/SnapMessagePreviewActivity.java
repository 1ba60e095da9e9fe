/*
 * Previews the picture chosen for a self-destructing message before it is sent. initData reads the
 * path list from the "OutputList" extra and shows the first image, rotated by its EXIF
 * orientation. The footer lets the user pick a duration from the snap_seconds array through
 * SnapDurationListener, or choose another picture with ImageSelectorActivity under request code 1;
 * an OK result from the selector replaces imagePaths and the shown image. processImages compresses
 * every path in imagePaths with ImageCompressor and hands the outcome to
 * SnapPreviewUploadCallback, while the top bar icons go to SnapPreviewBackListener and
 * SnapPreviewActionListener.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ImageCompressor;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class SnapMessagePreviewActivity extends BaseActivity implements View.OnClickListener {

    // 阅后即焚相关布局
    private TouchEventRelativeLayout clockLayout;

    private TouchEventRelativeLayout changeLayout;

    private ImageView imageView;

    Button clockButton;

    public TopBarView topBar;

    /**
     * Replaced as a whole when the selector returns, so processImages compresses the current list.
     */
    private List imagePaths;

    List selectedPaths;

    private ArrayList tempList = new ArrayList();

    Integer secs = 5;

    @Override
    protected final void initView() {
        clockLayout = (TouchEventRelativeLayout) findViewById(R.id.snap_message_footer_layout_clock_layout);
        changeLayout = (TouchEventRelativeLayout) findViewById(R.id.snap_message_footer_layout_change_layout);
        clockButton = (Button) findViewById(R.id.snap_message_footer_layout_clock);
        imageView = (ImageView) findViewById(R.id.snap_message_image);
        imageView.setBackgroundColor(Color.BLACK);
        topBar = (TopBarView) findViewById(R.id.snap_preview_activity_topbar);
    }

    @Override
    protected final void initData() {
        clockLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        imagePaths = (ArrayList) getIntent().getSerializableExtra("OutputList");
        // The extra must hold at least one path; only the first one is shown.
        final String imagePath = (String) imagePaths.get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // Rotating by the EXIF orientation keeps camera pictures upright in the preview.
        int rotate = AppUtils.getExifRotation(imagePath);
        bitmap = AppUtils.rotateBitmap(rotate, bitmap);
        imageView.setImageBitmap(bitmap);
        topBar.leftFirstIcon = new SnapPreviewBackListener(this);
        topBar.rightFirstIcon = new SnapPreviewActionListener(this);
    }

    /**
     * Unlike onBackPressed, this result carries snap_repick = true, so the caller can tell a
     * request to pick again from a plain cancel.
     */
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("snap_repick", true);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    // 压缩选中的图片，结果由回调处理
    public final void processImages() {
        // A fresh Intent and an empty selectedPaths list are made on each call and the intent is
        // handed to the callback, so nothing from an earlier run carries over.
        final Intent intent = new Intent();
        selectedPaths = new ArrayList();
        SnapPreviewUploadCallback callback = new SnapPreviewUploadCallback(this, intent);
        ImageCompressor.compressAll(imagePaths, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1: {
                // Only an OK result that carries data replaces the image.
                if (resultCode != RESULT_CANCELED && data != null && resultCode == RESULT_OK) {
                    // Only the first path of the returned list is decoded and displayed.
                    imagePaths = (ArrayList) data.getSerializableExtra("OutputList");
                    Bitmap bitmap = BitmapFactory.decodeFile((String) imagePaths.get(0));
                    imageView.setImageBitmap(bitmap);
                }
            } break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapmessagepreview);
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.snap_message_footer_layout_clock_layout:
                new DialogBuilder(this)
                        .setTitle(R.string.public_btn_21)
                        .setItems(R.array.snap_seconds, new SnapDurationListener(this))
                        .setCancelable(true)
                        .buildDialog()
                        .show();
                break;
            case R.id.snap_message_footer_layout_change_layout:
                // Request code 1 is the one onActivityResult handles.
                ImageSelectorActivity.startMultiSelector(this, 1);
                break;
        }
    }

}
