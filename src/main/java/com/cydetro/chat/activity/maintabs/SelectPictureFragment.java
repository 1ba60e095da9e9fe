/*
 * Hosts a photo picker: a square crop view sits above a four-column photo grid, and scrolling the
 * grid pushes the crop layout up out of the way. initListener builds the adapter and starts
 * LoadImagesTask, which fills the path lists off the UI thread. Picking a photo fades the crop
 * image out, loads the new file and slides the crop layout back. The scroll, touch and timer
 * helpers in this package read and write the package-private geometry and state fields directly.
 */
package com.cydetro.chat.activity.maintabs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.PhotoPickerAdapter;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.CropFatherLayout;
import com.cydetro.chat.view.TopBarView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SelectPictureFragment extends BaseFragment {
  RecyclerView recyclerView;

  private RelativeLayout recyclerLayout;

  PhotoPickerAdapter pickerAdapter;

  List imagePaths = new ArrayList();

  private int spanCount = 4;
  int adapterType = 1;

  ArrayList allImagePaths = new ArrayList();
  /**
   * Folder paths already turned into FolderInfo entries during the scan. It is null once
   * ImageScanTask finishes.
   */
  HashSet scannedFolders = new HashSet();
  int totalImageCount = 0;

  List folderList = new ArrayList();

  float screenWidth;
  /**
   * How far the crop layout is shifted up, from 0 (fully shown) to maxOffset.
   */
  float scrollOffset;
  float topBarHeight;
  float bottomLimit;
  float maxOffset;
  float minOffset;
  int pickerHeight;
  int pickerTopMargin;
  float snapThreshold;
  /**
   * Set while a finger drags the grid. handleTouch starts crop tracking only while this is set.
   */
  boolean dragging = false;
  int[] location = new int[2];
  boolean pendingScroll = false;
  boolean flinging = false;
  boolean snapping = false;
  boolean collapsed = false;
  float totalScroll;
  float overscroll;

  private Context fragmentContext;
  Activity hostActivity;
  GestureCropImageView cropImageView;
  Bitmap pendingBitmap;

  private float lastTouchY;
  CropFatherLayout cropLayout;

  LinearLayoutManager layoutManager;

  private UCropView cropView;
  public ChatSessionManager pictureManager;
  public TopBarView topBar;

  public SelectPictureFragment(final BaseApplication application, final Activity activity,
      final Context context) {
    super(application, activity, context);
    this.fragmentContext = context;
    hostActivity = activity;
  }

  @Override
  protected void initView() {
    recyclerLayout =
        (RelativeLayout) rootView.findViewById(R.id.recyclerview_layout);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
    cropLayout = (CropFatherLayout) rootView.findViewById(R.id.crop_layout);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setHasFixedSize(true);
    screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                           .getWidth();
    topBarHeight = AppUtils.dpToPx(fragmentContext, 44);
    // For example, with a 1080-pixel-wide screen and 44 dp = 132 px, bottomLimit is 1212 and
    // maxOffset is 810. minOffset is then 402 and snapThreshold is 780. pickerHeight is 864, and
    // pickerTopMargin is 216 plus 2 dp.
    bottomLimit = topBarHeight + screenWidth;
    scrollOffset = 0;
    maxOffset = screenWidth * (float) 3 / 4;
    minOffset = bottomLimit - maxOffset;
    snapThreshold = bottomLimit - screenWidth * (float) 2 / 5;
    pickerHeight = (int) (screenWidth * 0.8);
    pickerTopMargin = (int) (screenWidth - pickerHeight + AppUtils.dpToPx(getActivity(), 2));

    RelativeLayout.LayoutParams cropLayoutParams =
        (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
    // Sizes the crop layout as a square one screen width on each side, matching the header width
    // given to the adapter.
    cropLayoutParams.width = (int) screenWidth;
    cropLayoutParams.height = (int) screenWidth;

    cropView = (UCropView) rootView.findViewById(R.id.ucrop);
    cropImageView = cropView.a();
    topBar = (TopBarView) rootView.findViewById(R.id.select_picture_activity_topbar);
  }

  /**
   * Expects every touch event of a gesture. A down resets the drag, fling and snap state. A move
   * during a drag, at or above the crop layout's current bottom edge (bottomLimit - scrollOffset),
   * hands the crop layout to the scroll listener and asks for a snap when scrolling stops.
   */
  public void handleTouch(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        dragging = false;
        lastTouchY = event.getRawY();
        flinging = false;
        snapping = false;
        break;
      case MotionEvent.ACTION_UP:
        break;

      case MotionEvent.ACTION_MOVE:
        if (dragging && event.getRawY() <= bottomLimit - scrollOffset) {
          // touch is above the crop layout's bottom edge: let the list scroll move the crop layout
          flinging = true;
          pendingScroll = true;
        }
        break;

      default:
        break;
    }
  }

  /**
   * Fades the crop image out over 200 ms. FadeOutEndListener then loads the picked file and calls
   * expandCropAnimated.
   */
  public void cropPictureAnimated(String imagePath, int position) {
    AnimatorSet closeAnim = new AnimatorSet();
    closeAnim.play(
        ObjectAnimator.ofFloat(cropImageView, "alpha", 1F, 0F)
            .setDuration(200L));
    closeAnim.addListener(new FadeOutEndListener(this, imagePath, position));
    closeAnim.start();
  }

  public void setCropEnabled(boolean enabled) {
    cropLayout.setInterceptEnabled(enabled);
    cropImageView.c(enabled);
  }

  @Override
  protected void initData() {
    cropLayout.setOnTouchListener(new CropTouchListener(this));
    topBar.leftFirstIcon = new PictureCropCloseListener(this);
    topBar.rightFirstIcon = new FilterOpenCallback(this);
    recyclerView.addOnScrollListener(new PickerScrollListener(this));
    cropImageView.a(new CropLoadListener(this));
  }

  /**
   * Fades the crop image back in while sliding the crop layout to translation 0, both over 200 ms.
   * ShowAnimEndListener then resets the offset state and scrolls to the picked item.
   */
  public void expandCropAnimated(int position) {
    AnimatorSet showAnim = new AnimatorSet();
    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(cropImageView, "alpha", 0F, 1F).setDuration(
        200L);
    ObjectAnimator slideAnim = ObjectAnimator.ofFloat(cropLayout, "translationY", 0F).setDuration(
        200L);
    showAnim.play(fadeAnim).with(slideAnim);
    showAnim.addListener(new ShowAnimEndListener(this, position));
    showAnim.start();
  }

  @Override
  protected void initListener() {
    // The adapter is built only on the first call. It reads pickerTopMargin and screenWidth, so
    // initView must have run first.
    if (pickerAdapter == null) {
      pickerAdapter =
          new PhotoPickerAdapter(getActivity(), imagePaths, spanCount,
              adapterType);
      pickerAdapter.setSpacing(pickerTopMargin);
      pickerAdapter.setFolderPath("");
      pickerAdapter.disableCamera();
      pickerAdapter.setHeaderWidth((int) screenWidth);
      pickerAdapter.setSelectionListener(new PickerItemListener(this));
      pickerAdapter.maxSelectCount = 1;
    }
    recyclerView.setHasFixedSize(true);
    // Replaces the linear manager set in initView. ScrollToPositionTask still casts this grid
    // manager to LinearLayoutManager.
    GridLayoutManager layoutManager =
        new GridLayoutManager(getActivity(),
            spanCount);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(pickerAdapter);

    // Without mounted external storage, no loading starts and the grid stays empty.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      Thread th = new Thread(new LoadImagesTask(this));
      th.start();
    }
  }

  public Bitmap getPendingBitmap() {
    return pendingBitmap;
  }

  /**
   * Returns whatever a() on the crop image gives. FilterOpenCallback treats null as nothing to
   * open.
   */
  public Bitmap getCroppedBitmap() {
    return cropImageView.a();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    pictureManager = ChatSessionManager.getInstance2();
    rootView = inflater.inflate(R.layout.fragment_select_picture_fake_layout, container, false);
    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
