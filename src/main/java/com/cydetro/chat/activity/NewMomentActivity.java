/*
 * Builds a new moment from a picture path passed in the intent: it shows that picture in a clip
 * layout, lets the user type a caption of at most 128 characters and 8 lines, switch the caption
 * between two stroke styles, attach or drop a location, and pick tags. The view fields are filled
 * in initView and wired to this activity's onClick and onTextChanged in initData, so onCreate must
 * set context before both. Saving crops the bordered image area from a snapshot of the window and
 * hands the square bitmap to NewMomentPublishTask on a new thread, after turning every control
 * off. Helper classes such as the tag, layout and location handlers reach the shared state through
 * package-visible fields and the static setters here. The location is a random planet name by
 * default. A stored position younger than one hour replaces it; without one, a server lookup is
 * started.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.BitmapLoader;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.ClipImageLayoutForMoment;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.PointListener;
import com.cydetro.chat.view.StrokeTextView;
import com.cydetro.chat.view.TagPopView;
import com.cydetro.chat.view.TagView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click listener and caption text watcher, so one onClick switch on the view id
 * handles every button.
 */
public class NewMomentActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{
  /**
   * Request code for AddTagActivity; onActivityResult checks it to refresh the tag views.
   */
  private static final int REQUEST_ADD_TAG = 0;

  /** 标签 */
  TagPopView tagPopView;
  /** 标签 */
  RelativeLayout popTagLayout;
  /** 标签 */
  RelativeLayout arrowImageViewLayout;
  /** 标签 */
  TouchEventRelativeLayout  addPopTagLayout;
  /** 标签 */
  ImageView addTagUpIcon;
  /**
   * Kept in a field so that saving can detach it from clipImageLayout and resetClickable or a new
   * picture can attach it again.
   */
  private PointListener clipImageListener;
  /** 位置 */
  private ImageView locationLeftIcon;
  /** 地点 */
  ImageView locationRightIcon;
  /** 样式 */
  private ImageView textStyleIcon;
  /** 地点 */
  TextView locationText;
  /** 根 */
  RelativeLayout rootLayout;
  /** 地点 */
  String            currentLocation;
  /** 地点 */
  String            defaultSystem;
  /** 地点 */
  String            defaultGalaxy;
  /**
   * Read from the intent extra "fromMomentsActivity", false when the extra is absent.
   */
  private boolean fromMoments;
  /** 边 */
  Integer borderSize;
  Integer unusedSize;
  /** 上下文 */
  Context           context;
  /** 边 */
  View leftLine;
  /** 边 */
  View rightLine;
  /** 边 */
  View topLine;
  /** 边 */
  View bottomLine;
  /** 边 */
  RelativeLayout  borderLayout;
  /** 展开 */
  Drawable          unfoldDrawable;
  /** 折叠 */
  private Drawable foldDrawable;
  public int        maxPictureCount;
  public int        pictureIndex;
  /**
   * Picture paths from the "pictures" extra, replaced by "OutputList" from selector result 3; only
   * index 0 is ever read.
   */
  private ArrayList pictureList;
  /** 相册图层 */
  private ClipImageLayoutForMoment clipImageLayout;
  /** 编辑文字图层 */
  RelativeLayout    editTextLayout;
  /** 预览图层 */
  StrokeTextView    saySomethingText;
  /** 文字 */
  EditText          editText;
  /** 保存 */
  private TextView saveText;
  /** 保存 */
  TouchEventRelativeLayout saveLayout;
  /** 下一步 */
  TouchEventRelativeLayout nextLayout;
  /** 后退 */
  private TouchEventRelativeLayout backLayout;
  /** 位置 */
  TouchEventRelativeLayout locationLayout;
  /** 标签 */
  TouchEventRelativeLayout addTagLayout;
  /** 摄像 */
  private TouchEventRelativeLayout cameraLayout;
  /** 文字样式 */
  private TouchEventRelativeLayout textStyleLayout;
  RelativeLayout    footerLayout;
  /** 边框 */
  RelativeLayout borderRootLayout;
  /** 标签栏 */
  ScrollView        tagScrollView;
  /** 标签 */
  TagView           tagView;
  /** 文字 */
  boolean           textStyleNormal = true;
  /**
   * True only while the caption holds non-whitespace text; the save branch of onClick needs it.
   */
  private boolean canSaveFlag = false;
  /** 地点 */
  boolean           locationCollapsed = true;
  /** 地点 */
  private String[] planetNames = { "Mercury", "Venus", "Earth", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto" };
  /**
   * Second and third location entries until a stored state and country replace them in onCreate.
   */
  private String defaultSystemName = "Solar System";
  private String defaultRegion = "Milky Way";
  /** 地点 */
  List emptyList = new ArrayList();
  /** 地点 */
  List locationList = new ArrayList();
  /** 地点 */
  List activeLocations = new ArrayList();
  /**
   * Singleton that supplies the location flag, the locate timestamp and the located city, state
   * and country.
   */
  RuntimeStorage accountManager = RuntimeStorage.getInstance();
  /**
   * Set when the publish thread starts; while true, onBackPressed does nothing. resetSubmitting
   * clears it.
   */
  boolean submitting = false;
  /**
   * Tags returned by getSelectedTags and pushed into tagView or tagPopView when the tag screen
   * returns.
   */
  List              selectedTags = new ArrayList();
  /**
   * Chooses which tag view onActivityResult fills: tagPopView when true, tagView otherwise.
   */
  boolean tagsChanged = false;
  /**
   * Tracks whether popTagLayout is open; the caption and save clicks close it first when it is.
   */
  boolean popTagVisible = false;

  /**
   * Static so helper classes holding the activity can hide the four lines around the image;
   * showBorderLines undoes it.
   */
  static void hideBorderLines(NewMomentActivity activity)
  {
    activity.leftLine.setVisibility(View.GONE);
    activity.rightLine.setVisibility(View.GONE);
    activity.topLine.setVisibility(View.GONE);
    activity.bottomLine.setVisibility(View.GONE);
  }

  /**
   * Always returns false, so a caller can clear the flag inside an expression.
   */
  static boolean resetSubmitting(NewMomentActivity activity)
  {
    activity.submitting = false;
    return false;
  }

  // 判断坐标是否落在视图范围内
  static boolean isPointInView(float x, float y, View view, float left, float top)
  {
    // The bounds are strict: with left 10 and width 100, x = 10 and x = 110 are both outside,
    // while x = 50 is inside.
    return x > left && x < view.getWidth() + left && y > top && y < view.getHeight() + top;
  }

  public static void postEvent(String paramString)
  {
    // Wraps the text in a ToastInfo and shows it through the ToastManager singleton.
    ToastInfo toastInfo = new ToastInfo(paramString);
    ToastManager.getInstance().show(toastInfo);
  }

  final void showBorderLines()
  {
    this.leftLine.setVisibility(View.VISIBLE);
    this.rightLine.setVisibility(View.VISIBLE);
    this.topLine.setVisibility(View.VISIBLE);
    this.bottomLine.setVisibility(View.VISIBLE);
  }

  /**
   * On a screen too short for the rows under the image, the location row keeps no top margin.
   */
  final void shrinkLocationLayout()
  {
    // The cast works only while the location row sits in a RelativeLayout. Passing the params back
    // to setLayoutParams requests the relayout.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.locationLayout.getLayoutParams();
    params.topMargin = 0;
    this.locationLayout.setLayoutParams(params);
  }

  private void showExitDialog()
  {
      // Cancelable, so the dialog can close without either button; the two listeners get this
      // activity.
      DialogBuilder dialog = new DialogBuilder(this);
      dialog.setMessage(getString(R.string.public_tip_11)).setNegativeButton(R.string.public_btn_2, new HideKeyboardOnClickListener(this)).setPositiveButton(R.string.public_btn_5, new NewMomentExitDialogListener(this)).setCancelable(true).buildDialog().show();
  }

  static boolean setTagsChanged(NewMomentActivity activity)
  {
    // Always returns true, for use inside an expression.
    activity.tagsChanged = true;
    return true;
  }

  static boolean clearPopTagVisible(NewMomentActivity activity)
  {
    activity.popTagVisible = false;
    return false;
  }

  @Override
  protected final void initView()
  {
    // Uses this.context (see the drawables below), so context must be assigned before this method
    // runs.
    this.clipImageLayout = (ClipImageLayoutForMoment)findViewById(R.id.newmoment_clipImageLayout);

    this.editTextLayout = (RelativeLayout)findViewById(R.id.newmoment_clipImageLayout_layout_edittext_layout);
    
    this.saySomethingText = (StrokeTextView)findViewById(R.id.newmoment_clipImageLayout_layout_saysomething);
    this.editText = (EditText)findViewById(R.id.newmoment_clipImageLayout_layout_edittext);

    this.textStyleLayout = (TouchEventRelativeLayout)findViewById(R.id.newmoment_footer_layout_textstyle_layout);

    this.footerLayout = (RelativeLayout)findViewById(R.id.newmoment_footer_layout);

    this.saveText = ((TextView)findViewById(R.id.newmoment_header_save));
    this.textStyleIcon = ((ImageView)findViewById(R.id.newmoment_footer_layout_textstyle));

    this.saveLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_header_save_layout));
    this.nextLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_header_next_layout));
    this.backLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_header_back_layout));
    this.cameraLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_footer_layout_camera_layout));
    this.locationLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_clipImageLayout_layout_location_layout));
    this.addTagLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_clipImageLayout_layout_addtag_layout));

    this.borderRootLayout = ((RelativeLayout)findViewById(R.id.newmoment_clipImageLayout_borderrootlayout));
    this.tagScrollView = ((ScrollView)findViewById(R.id.add_tag_scroll_view));
    this.tagView = ((TagView)findViewById(R.id.newmoment_tag_view));
    // Each tag view gets a handler that holds this activity.
    this.tagView.setChangeListener(new TagRemoveHandler(this));

    this.tagPopView = ((TagPopView)findViewById(R.id.newmoment_tagpop_view));
    this.tagPopView.setAddListener(new TagRemoveSilentHandler(this));
    this.tagPopView.setTagListener(new TagAddHandler(this));
    this.popTagLayout = ((RelativeLayout)findViewById(R.id.pop_tag_layout));
    this.arrowImageViewLayout = ((RelativeLayout)findViewById(R.id.arrow_image_view_layout));
    this.addPopTagLayout = ((TouchEventRelativeLayout)findViewById(R.id.newmoment_clipImageLayout_layout_addPoptag_layout));
    this.addTagUpIcon = ((ImageView)findViewById(R.id.newmoment_clipImageLayout_layout_addtag_upicon));

    Drawable drawable = this.context.getResources().getDrawable(R.drawable.bg_tag_view);
    this.tagView.setTagBackground(drawable);
    this.tagView.enableDeleting();
    this.tagPopView.enableDeleting();
    
    this.locationLeftIcon = ((ImageView)findViewById(R.id.newmoment_clipImageLayout_layout_location_lefticon));
    this.locationRightIcon = ((ImageView)findViewById(R.id.newmoment_clipImageLayout_layout_location_righticon));
    this.locationText = ((TextView)findViewById(R.id.newmoment_clipImageLayout_layout_location_text));
    this.rootLayout = ((RelativeLayout)findViewById(R.id.activity_newmoment_rootlayout));
    this.leftLine = findViewById(R.id.leftline);
    this.rightLine = findViewById(R.id.rightline);
    this.topLine = findViewById(R.id.topline);
    this.bottomLine = findViewById(R.id.bottomline);

    this.borderLayout = ((RelativeLayout)findViewById(R.id.newmoment_clipImageLayout_borderlayout));

    this.unfoldDrawable = this.context.getResources().getDrawable(R.drawable.img_newmoment_unfold);
    this.foldDrawable = this.context.getResources().getDrawable(R.drawable.img_newmoment_fold);

    // The listener is called on every global layout pass of the root layout.
    this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new NewMomentLayoutListener(this));
  }

  @Override
  public void afterTextChanged(Editable s)
  {}

  @Override
  protected final void initData()
  {
    // Every control routes to onClick below; the caption also feeds onTextChanged.
    this.editText.setOnClickListener(this);
    this.saySomethingText.setOnClickListener(this);
    this.clipImageLayout.setOnClickListener(this);
    this.editText.addTextChangedListener(this);
    this.textStyleLayout.setOnClickListener(this);
    this.saveLayout.setOnClickListener(this);
    this.nextLayout.setOnClickListener(this);
    this.backLayout.setOnClickListener(this);
    this.cameraLayout.setOnClickListener(this);
    this.locationLayout.setOnClickListener(this);
    this.addTagLayout.setOnClickListener(this);
    this.addPopTagLayout.setOnClickListener(this);

    this.clipImageListener = new NewMomentTouchListener(this);
    this.clipImageLayout.setClipListener(this.clipImageListener);
  }
  
  // TextWatcher 文字改变监听器
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // When the caption passes 128 characters or 8 lines, one character is removed. With a
    // collapsed cursor inside the text, it is the one just before the cursor: for text of 129
    // characters with the cursor at 50, index 49 goes. Otherwise the last one goes, which also
    // keeps a cursor at 0 from reaching substring(0, -1).
    int activeLines = this.editText.getLineCount();
    String inputValue = s.toString();
    if ((inputValue.length() > 128) || (activeLines > 8)){
      int startPoint = this.editText.getSelectionStart();
      int endPoint = this.editText.getSelectionEnd();
      if ((startPoint != endPoint) || (startPoint >= inputValue.length()) || (startPoint <= 0)){
        inputValue = inputValue.substring(0, s.length() - 1);
      }
      else
      {
        inputValue = inputValue.substring(0, startPoint - 1) + inputValue.substring(startPoint);
      }
      // setText fires this watcher again, so each nested call trims one more character until both
      // limits hold. The cursor then moves to the end.
      this.editText.setText(inputValue);
      this.editText.setSelection(this.editText.getText().length());
    }
    // Whitespace-only text counts as empty and turns save off. The preview text is copied only
    // when the color list loads.
    if (inputValue.trim().length() > 0)
    {
      ColorStateList colorStateList = getResources().getColorStateList(R.color.text_click_selector);
      if (colorStateList != null){
        this.saveText.setTextColor(colorStateList);
        this.saySomethingText.setText(inputValue);
      }
      this.canSaveFlag = true;
    }
    else
    {
      this.saveText.setTextColor(getResources().getColor(R.color.text_cant_click));
      this.canSaveFlag = false;
    }
  }

  /**
   * Reverses the disabling done in the save branch and re-attaches the clip listener; public so
   * code outside this class can reopen the screen.
   */
  public final void resetClickable()
  {
    this.saveLayout.setClickable(true);
    this.clipImageLayout.setClipListener(this.clipImageListener);
    this.editText.setClickable(true);
    this.saySomethingText.setClickable(true);
    this.clipImageLayout.setClickable(true);
    this.editText.setClickable(true);
    this.textStyleLayout.setClickable(true);
    this.nextLayout.setClickable(true);
    this.backLayout.setClickable(true);
    this.cameraLayout.setClickable(true);
    this.locationLayout.setClickable(true);
    this.addTagLayout.setClickable(true);
    this.addPopTagLayout.setClickable(true);
  }

  /** 显示预览 */
  public final void showPreview()
  {
    // Swaps Next for Save and the editor for the stroked preview. Only a zero-length caption gets
    // the placeholder; spaces are shown as they are.
    this.nextLayout.setVisibility(View.GONE);
    this.saveLayout.setVisibility(View.VISIBLE);
    this.editTextLayout.setVisibility(View.GONE);
    this.saySomethingText.setVisibility(View.VISIBLE);

    String str = this.editText.getText().toString();

    // 输入为空
    if (str.length() == 0)
    {
      str = getString(R.string.moment_title_20);
    }

    this.saySomethingText.setText(str);

    AppUtils.hideKeyboardFromEditText(this.editText);
  }

  public final List getSelectedTags()
  {
    // Returns the field itself, so changes a caller makes to the list are seen here.
    return selectedTags;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // Runs whatever the result code is, because the tags live in selectedTags and not in the
    // returned intent.
    case REQUEST_ADD_TAG:
      if (this.tagsChanged)
      {
        this.tagPopView.setTags(this.selectedTags);
      }
      else
      {
        this.tagView.setTags(this.selectedTags);
        
        // When the list holds five tags, the add-tag button is hidden.
        if (this.selectedTags.size() == 5)
        {
          this.addTagLayout.setVisibility(View.GONE);
        }
      }
      break;
    // A picture selector result: a null intent, or any result but RESULT_OK, leaves the current
    // picture.
    case 3:
      // Only the first path in "OutputList" is used, and an
      // empty list throws.
      if ((resultCode != Activity.RESULT_CANCELED) && (data != null)&& (resultCode == Activity.RESULT_OK)) {
        pictureList = ((ArrayList<String>) data.getSerializableExtra("OutputList"));
        String picPath = (String) this.pictureList.get(0);
        Bitmap bitmap = BitmapLoader.loadBitmap(picPath);
        // The EXIF rotation of the file is applied, so the picture shows the right way up.
        int rotate = AppUtils.getExifRotation(picPath);
        
        Bitmap bitmapRotate = AppUtils.rotateBitmap(rotate, bitmap);
        
        // The clip view is reset before the new bitmap arrives, and the listener is attached
        // again.
        this.clipImageLayout.resetView();
        this.clipImageLayout.setClipListener(this.clipImageListener);
        this.clipImageLayout.setImageBitmap(bitmapRotate);
      }
      break;
    // Same steps as case 3, but pictureList is left as it was.
    case 66:
      if ((resultCode != Activity.RESULT_CANCELED) && (data != null) && (resultCode == Activity.RESULT_OK))
      {
        ArrayList localArrayList1 = (ArrayList)data.getSerializableExtra("OutputList");
        String str2 = (String)localArrayList1.get(0);
        Bitmap localBitmap = BitmapLoader.loadBitmap(str2);
        int i = AppUtils.getExifRotation(str2);
        localBitmap = AppUtils.rotateBitmap(i, localBitmap);
        this.clipImageLayout.resetView();
        this.clipImageLayout.setClipListener(this.clipImageListener);
        this.clipImageLayout.setImageBitmap(localBitmap);
      }

      break;
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // While publishing, back does nothing. In edit mode it goes back to the preview; otherwise it
    // asks before leaving.
    if (!this.submitting)
    {
      if (this.editTextLayout.isShown())
      {
        showPreview();
        showBorderLines();
      }
      else
      {
        showExitDialog();
      }

    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    /** 编辑文字 */
    case R.id.newmoment_clipImageLayout_layout_edittext:
      // Tapping the caption field only closes an open tag panel.
      if (this.popTagVisible)
      {
        this.popTagLayout.setVisibility(View.GONE);
        this.addTagUpIcon.setBackground(this.unfoldDrawable);
        this.popTagVisible = false;
      }
      break;
    /** 下一步 */  
    case R.id.newmoment_header_next_layout:
      showPreview();
      showBorderLines();

      break;
    /** 保存 */
    case R.id.newmoment_header_save_layout:
      // With the tag panel open, the first tap only closes it; a later tap saves if canSaveFlag is
      // true.
      if (this.popTagVisible)
      {
        this.popTagLayout.setVisibility(View.GONE);
        this.addTagUpIcon.setBackground(this.unfoldDrawable);
        this.popTagVisible = false;
      }
      else if (this.canSaveFlag)
      {
        // 不可点击
          this.saveLayout.setClickable(false);
          this.clipImageLayout.setClipListener(null);
          this.editText.setClickable(false);
          this.saySomethingText.setClickable(false);
          this.clipImageLayout.setClickable(false);
          this.editText.setClickable(false);
          this.textStyleLayout.setClickable(false);
          this.nextLayout.setClickable(false);
          this.backLayout.setClickable(false);
          this.cameraLayout.setClickable(false);
          this.locationLayout.setClickable(false);
          this.addTagLayout.setClickable(false);
          this.addPopTagLayout.setClickable(false);

        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        
        View decorView = getWindow().getDecorView();
          // The drawing cache holds the whole window as drawn, so the crop catches the caption,
          // location and tags over the image.
          decorView.setDrawingCacheEnabled(true);
          decorView.buildDrawingCache();
          int[] arrayOfInt = new int[2];
          this.borderRootLayout.getLocationOnScreen(arrayOfInt);
          
        // The y position of the border root on screen is the top edge of the crop.
        int clipTop = arrayOfInt[1];
        Bitmap localBitmap1 = decorView.getDrawingCache();
        
        int localInt = (int)getResources().getDimension(R.dimen.newmoment_location_border_width_height);
        // The side of the square is the border size minus the border width on both sides. With
        // borderSize 1080 and a border of 12, the crop is 1056 by 1056 at x 12, y clipTop + 12. A
        // null borderSize throws here.
        int screenWidth = this.borderSize.intValue() - localInt * 2;
        
        // createBitmap throws IllegalArgumentException if this square runs past the window
        // snapshot.
        Bitmap publishBitmap = Bitmap.createBitmap(localBitmap1, localInt, clipTop + localInt, screenWidth, screenWidth);
        // The cache is freed once the crop is made.
        decorView.destroyDrawingCache();
        AppUtils.showLoading(this, this.rootLayout);
        // Set before the thread starts, so a back press right away is already ignored.
        this.submitting = true;
        new Thread(new NewMomentPublishTask(this, publishBitmap)).start();
        
      }
      break;
    /** 摄像 */  
    case R.id.newmoment_footer_layout_camera_layout:
      // Opens the image selector with code 2.
      ImageSelectorActivity.startSelector(this, 2);
      break;
      
    /** 文字 */
    case R.id.newmoment_footer_layout_textstyle_layout:
      // Switches between white text with a black stroke and black text with a white stroke.
      // Setting the same text again redraws it in the new colors.
      if (this.textStyleNormal)
      {
        this.saySomethingText.setTextColorField(Color.parseColor("#FFFFFF"));
        this.saySomethingText.setStrokeColor(Color.parseColor("#000000"));
        this.saySomethingText.setText(this.saySomethingText.getText());
        this.textStyleNormal = false;
      }
      else
      {
        this.saySomethingText.setTextColorField(Color.parseColor("#000000"));
        this.saySomethingText.setStrokeColor(Color.parseColor("#FFFFFF"));
        this.saySomethingText.setText(this.saySomethingText.getText());
        this.textStyleNormal = true;
      }
      
      break;
    /** 地点 */  
    case R.id.newmoment_clipImageLayout_layout_location_layout:
    
      // When locationCollapsed is true, a location is attached and the icon offers removal.
      // Tapping clears the active list and shows the add prompt; tapping again puts the location
      // list back.
      if (this.locationCollapsed)
      {
        this.activeLocations = this.emptyList;
        
        this.locationCollapsed = false;
        this.locationText.setText(R.string.moment_btn_3);
        this.locationText.setTextColor(getResources().getColor(R.color.edittext_editable));
        this.locationRightIcon.setBackgroundResource(R.drawable.icon_newmoment_addlocation);
      }
      else
      {
        this.activeLocations = this.locationList;
        this.locationCollapsed = true;
        
        // A missing, empty or literal "null" city is not usable, so the first list entry is used instead.
        if ((this.currentLocation == null) || this.currentLocation.equals("") || this.currentLocation.equals("null"))
        {
        this.currentLocation = ((String)this.locationList.get(0));
        }
        this.locationText.setText(this.currentLocation);
        this.locationText.setTextColor(getResources().getColor(R.color.text));
        this.locationRightIcon.setBackgroundResource(R.drawable.icon_newmoment_deletelocation);
      }
      
      break;
    /** 标签 */  
    case R.id.newmoment_clipImageLayout_layout_addtag_layout:
    
      Intent intent = new Intent(this, AddTagActivity.class);
      // Started through ActivityTracker with REQUEST_ADD_TAG, so onActivityResult refreshes the
      // tags.
      ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, REQUEST_ADD_TAG);
      break;
      
    case R.id.newmoment_clipImageLayout_layout_addPoptag_layout:
      // Opens or closes the tag panel, and the arrow switches between the fold and unfold
      // drawables.
      if (this.popTagVisible)
      {
        this.popTagLayout.setVisibility(View.GONE);
        this.addTagUpIcon.setBackground(this.unfoldDrawable);
        this.popTagVisible = false;
      }
      else
      {
        this.popTagLayout.setVisibility(View.VISIBLE);
        this.addTagUpIcon.setBackground(this.foldDrawable);
        this.popTagVisible = true;
      }
      
      break;
    /** 后退 */  
    case R.id.newmoment_header_back_layout:
      // The back button leaves edit mode, then always shows the exit dialog, unlike onBackPressed,
      // which stops at the preview.
      if (this.editTextLayout.isShown())
      {
        this.editTextLayout.setVisibility(View.GONE);
        showBorderLines();
        this.saySomethingText.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboardFromEditText(this.editText);
      }
      
      showExitDialog();
      
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_newmoment);
    // Keeps the window out of fullscreen.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    // Must come before initView, which loads drawables through context.
    this.context = this;
    
    initView();
    initData();

    Random rand = new Random();
    // nextInt(9) gives 0 to 8, one index for each of the nine planet names.
    int i = rand.nextInt(9);
    this.currentLocation = this.planetNames[i];
    this.defaultSystem = this.defaultSystemName;
    this.defaultGalaxy = this.defaultRegion;

    this.locationList.add(this.currentLocation);
    this.locationList.add(this.defaultSystem);
    this.locationList.add(this.defaultGalaxy);
    // activeLocations points at the same list object, so the clear at 658 also empties and refills
    // locationList.
    this.activeLocations = this.locationList;

    int screenWidth = AppUtils.getScreenWidth(this);

    // Dividing by 1 keeps the full screen width, so the caption is never taller than the square
    // image.
    int newLiteHeight = screenWidth / 1;
    this.saySomethingText.setMaxHeight(newLiteHeight);

    this.pictureList = getIntent().getStringArrayListExtra("pictures");
    this.fromMoments = getIntent().getBooleanExtra("fromMomentsActivity", false);
    
    // The "pictures" extra must hold at least one path: an empty list throws here, and a missing
    // extra throws at the get call.
    String picturePath = (String) this.pictureList.get(0);
    Bitmap localBitmap = BitmapLoader.loadBitmap(picturePath);
    int j = AppUtils.getExifRotation(picturePath);
    localBitmap = AppUtils.rotateBitmap(j, localBitmap);
    
    this.clipImageLayout.setImageBitmap(localBitmap);

    if (this.accountManager.isLocation())
    {
      long locateTimestamp = this.accountManager.getLocateTime();
      
      // A stored position counts only if its timestamp is not -1 and is at most 3,600,000 ms (one
      // hour) old. Taken 59 minutes ago (3,540,000 ms) it is used; taken 61 minutes ago it is not.
      if (locateTimestamp != -1L && System.currentTimeMillis() - locateTimestamp <= 3600000L)
      {
        this.currentLocation = this.accountManager.getCityLocated();
        this.defaultSystem = this.accountManager.getStateLocated();
        this.defaultGalaxy = this.accountManager.getCountryLocated();
        
        // A null, empty or literal "null" city drops through to the server lookup, even though the
        // state and country fields were already overwritten.
        if ((this.currentLocation != null) && (!this.currentLocation.equals("")) && (!this.currentLocation.equals("null")))
        {
            this.activeLocations.clear();
            this.activeLocations.add(this.currentLocation);
            this.activeLocations.add(this.defaultSystem);
            this.activeLocations.add(this.defaultGalaxy);
          
            if (this.locationCollapsed)
            {
              TalentApplication.post(new NewMomentLocationTextUpdater(this));
            }
          
          // Returning here skips the server request below.
          return;
        }
        
      }

    }

    // Without a usable stored city, the location is requested asynchronously, and
    // NewMomentLocationResultHandler receives the answer.
    Command command = new Command("INearByModule", "getLocationFromServer");
    command.addCallback(new NewMomentLocationResultHandler(this));
    CommandCenter.getInstance().executeAsync(command);
  }
}
