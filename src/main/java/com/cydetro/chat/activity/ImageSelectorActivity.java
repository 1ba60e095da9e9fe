/*
 * Lets the user pick images from a grid or take a photo, then finishes with the chosen paths.
 * onCreate reads the limits and flags from intent extras, sets up a 4-column grid backed by
 * ImageSelectorAdapter over selectedImages, and loads media through MediaLoader into a callback.
 * Camera capture uses request code 67: the new file is scanned and returned alone with
 * isFromCamera set. Results under request code 69 either finish with the token of each selected
 * AuthToken or refresh the grid. cameraPath is kept in the saved instance state, so a capture
 * result can still find its file after the activity is recreated.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.ImageSelectorAdapter;
import com.cydetro.chat.entity.AuthToken;
import com.cydetro.chat.util.DensityUtils;
import com.cydetro.chat.util.GridSpacingDecoration;
import com.cydetro.chat.util.MediaLoader;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Picks images from the device or the camera. It returns paths under "OutputList" with result code
 * RESULT_OK.
 */
public class ImageSelectorActivity extends AppCompatActivity
{
    private Toolbar             toolbar;
    private RecyclerView folderList;
    private TouchEventRelativeLayout doneLayout;
    private TouchEventRelativeLayout previewLayout;
    private TextView            doneText;
    private TextView            doneNumber;
    private TextView            previewText;
    private RelativeLayout      bottomBar;
    private RelativeLayout rootLayout;
    /**
     * The default of 9 is overwritten by the "MaxSelectNum" extra in onCreate.
     */
    private int   maxSelectNum = 9;
    /**
     * Mode 1 shows the bottom bar with the done and preview buttons; startMultiSelector passes 2.
     */
    private int   selectMode   = 1;
    private boolean  showCamera  = true;
    private boolean enablePreview = true;
    /**
     * Set just before the camera is launched, and read when request 67 returns.
     */
    private String cameraPath;
    public  List    resultList;
    private int columnCount   = 4;
    FolderPopupWindow folderLoader;
    /**
     * Given to the adapter and read by updateDoneButton and returnSelectedImages. Each element
     * must be an AuthToken.
     */
    public  List          selectedImages = new ArrayList();
    ImageSelectorAdapter imageAdapter;

    /**
     * Uses fixed request code 66, a limit of 9, the camera tile on and preview off. The caller
     * chooses the mode.
     */
    public static void startSelector(Activity activity, int selectMode)
    {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("MaxSelectNum", 9);
        intent.putExtra("SelectMode", selectMode);
        intent.putExtra("ShowCamera", true);
        intent.putExtra("EnablePreview", false);
        activity.startActivityForResult(intent, 66);
    }

    /**
     * Same settings as startSelector but fixed to mode 2, with the caller's request code.
     */
    public static void startMultiSelector(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("MaxSelectNum", 9);
        intent.putExtra("SelectMode", 2);
        intent.putExtra("ShowCamera", true);
        intent.putExtra("EnablePreview", false);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void returnCameraImage(String imagePath)
    {
        ArrayList<String> list = new ArrayList();
        list.add(imagePath);
        Intent data = new Intent();
        data.putStringArrayListExtra("OutputList", list);
        // Lets the caller tell a fresh capture apart from a grid selection.
        data.putExtra("isFromCamera", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void updateDoneButton()
    {
        // Both buttons are enabled only with a non-empty selection. For example, 3 selected images
        // show "3" beside the done text.
        boolean isEnable = selectedImages.size() != 0;
        doneLayout.setEnabled(isEnable);
        previewLayout.setEnabled(isEnable);
        if (isEnable)
        {
            doneNumber.setVisibility(View.VISIBLE);
            ColorStateList color = this.getResources().getColorStateList(R.color.text_click_selector);
            // The colour list is applied only when resources return one; otherwise the previous
            // colours remain.
            if (color != null)
            {
                doneText.setTextColor(color);
                previewText.setTextColor(color);
            }

            doneNumber.setText("" + selectedImages.size());
        }
        else
        {
            doneNumber.setVisibility(View.GONE);
            doneText.setTextColor(this.getResources().getColor(R.color.text_cant_click));
            previewText.setTextColor(this.getResources().getColor(R.color.text_cant_click));
        }
    }

    public final void returnSelectedImages()
    {
        ArrayList<String> list = new ArrayList();
        Iterator iterator = selectedImages.iterator();

        while (iterator.hasNext())
        {
            AuthToken image = (AuthToken)iterator.next();
            // Returns each image's token in the list's iteration order.
            list.add(image.getToken());
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("OutputList", list);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void openCamera()
    {
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // When no installed app can handle image capture, the tap does nothing.
        if (captureIntent.resolveActivity(getPackageManager()) != null)
        {
            String state = Environment.getExternalStorageState();
            // Uses external storage when its state is "mounted", and otherwise the app's private
            // cache directory.
            File cache = state.equals("mounted") ? Environment.getExternalStorageDirectory() : this.getCacheDir();
            File dic = new File(cache.getAbsolutePath() + "/ImageSelector/CameraImage/");
            if (!dic.exists())
            {
                dic.mkdirs();
            }

            String jpg = "ImageSelector_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            File file = new File(dic, jpg + ".JPEG");
            // Stored before launching so that onActivityResult, and any recreated instance, knows
            // where the camera wrote the photo.
            cameraPath = file.getAbsolutePath();
            Uri photoUri = Uri.fromFile(file);
            // "output" is the capture intent's key for where the camera should write the full-size
            // image.
            captureIntent.putExtra("output", photoUri);
            startActivityForResult(captureIntent, 67);
        }
    }

    public final ImageSelectorAdapter getImageAdapter()
    {
        return imageAdapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 67:
            {
                // A cancelled capture leaves the selector open with its current selection.
                if (resultCode == Activity.RESULT_OK)
                {
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    File file = new File(cameraPath);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    // Asks the media scanner to index the new photo before its path is returned.
                    this.sendBroadcast(mediaScanIntent);
                    returnCameraImage(cameraPath);
                }
                break;
            }
            case 69:
            {
                // Only RESULT_OK is handled. Without data, the grid and done button are
                // refreshed instead of returning.
                if (resultCode == Activity.RESULT_OK)
                {
                    if (data != null)
                    {
                        // When data is present but the flag is false or missing, nothing happens,
                        // not even a refresh.
                        boolean isDone = data.getBooleanExtra("result_data", false);
                        if (isDone)
                        {
                            returnSelectedImages();
                        }
                    }
                    else
                    {
                        imageAdapter.notifyDataSetChanged();
                        updateDoneButton();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_selector);
        // Missing extras fall back to 9 images, mode 1, camera on and preview on. The two starters
        // override the preview default with false.
        maxSelectNum = this.getIntent().getIntExtra("MaxSelectNum", 9);
        selectMode = this.getIntent().getIntExtra("SelectMode", 1);
        showCamera = this.getIntent().getBooleanExtra("ShowCamera", true);
        enablePreview = this.getIntent().getBooleanExtra("EnablePreview", true);
        // Restores the camera path so a capture that returns after recreation still resolves its
        // file.
        if (savedInstanceState != null)
        {
            cameraPath = savedInstanceState.getString("CameraPath");
        }

        this.folderLoader = new FolderPopupWindow(this);
        toolbar = (Toolbar) this.findViewById(R.id.activity_image_selector_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        bottomBar = (RelativeLayout) this.findViewById(R.id.bottombar_layout);
        bottomBar.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        doneText = (TextView) this.findViewById(R.id.done_text);
        doneNumber = (TextView) this.findViewById(R.id.done_number_tv);
        doneLayout = (TouchEventRelativeLayout) this.findViewById(R.id.done_text_layout);
        // Both buttons start disabled until updateDoneButton sees a selection.
        doneLayout.setEnabled(false);

        previewText = (TextView) this.findViewById(R.id.preview_text);
        previewLayout = (TouchEventRelativeLayout) this.findViewById(R.id.preview_text_layout);
        previewLayout.setEnabled(false);
        folderList = (RecyclerView) this.findViewById(R.id.folder_list);
        this.folderList.setHasFixedSize(true);
        // Grid spacing is 4dp converted to pixels, matching the 4-column layout manager below.
        folderList.addItemDecoration(new GridSpacingDecoration(columnCount, DensityUtils.dpToPx(this, 4.0F)));
        folderList.setLayoutManager(new GridLayoutManager(this, columnCount));
        imageAdapter = new ImageSelectorAdapter(this, maxSelectNum, selectMode, showCamera, enablePreview);
        // The adapter works on the same selectedImages list that this activity reads when
        // finishing.
        imageAdapter.setSelectedImages(selectedImages);
        folderList.setAdapter(imageAdapter);
        rootLayout = (RelativeLayout) this.findViewById(R.id.image_selector_rootlayout);

        // The done, preview, folder result and back listeners each receive this activity to act on
        // it.
        doneLayout.setOnClickListener(new ImageSelectorConfirmClickListener(this));

        previewLayout.setOnClickListener(new ImageSelectorPreviewClickListener(this));

        folderLoader.addFolder(new ImageSelectorResultListener(this));
        toolbar.setNavigationOnClickListener(new ImageSelectorCloseClickListener(this));
        // A tap on the title opens the folder list below the toolbar, down to the bottom bar.
        toolbar.setOnClickListener(v -> folderLoader.showAsDropDown(toolbar));
        imageAdapter.setListener(new ImageSelectorAdapterListener(this));
        (new MediaLoader(this)).load(new ImageSelectorListCallback(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path so onCreate can restore it.
        outState.putString("CameraPath", cameraPath);
    }
}
