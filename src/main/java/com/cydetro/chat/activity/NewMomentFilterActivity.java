/*
 * Shows a picked photo above a row of filter choices before the caption step. onCreate takes the
 * bitmap from the NewMomentTabActivity found through ActivityTracker (the first tab's pending
 * bitmap on page 0, otherwise the second tab's captured one), scales it down, and builds one item
 * per entry in filterTitleIds. Item 0 shows the unfiltered thumbnail and starts selected; each
 * later item is rendered at once with GPUImage using the filter at position i - 1 of filterMap.
 * selectedItem tracks the highlighted item for selectFilterItem, NewMomentDescribeActivity reads
 * the image through getOriginalBitmap, and a back press asks for confirmation instead of leaving.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FilterFactory;
import com.cydetro.chat.util.FilterType;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.data.ParamMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.d;

public class NewMomentFilterActivity extends BaseActivity {

	/**
	 * Sixteen titles: index 0 labels the unfiltered item and indexes 1 to 15 label the fifteen
	 * filterMap entries.
	 */
	private int[] filterTitleIds = {
R.string.moment_title_220,
R.string.moment_title_230,
R.string.moment_title_240,
R.string.moment_title_250,
R.string.moment_title_260,
R.string.moment_title_270,
R.string.moment_title_280,
R.string.moment_title_290,
R.string.moment_title_300,
R.string.moment_title_310,
R.string.moment_title_320,
R.string.moment_title_330,
R.string.moment_title_340,
R.string.moment_title_350,
R.string.moment_title_360,
R.string.moment_title_370 };
	private Bitmap thumbnailBitmap;
int selectedColor ;
	int unselectedColor;
	private Bitmap scaledBitmap;
private Bitmap sourceBitmap;
 private RelativeLayout imageLayout;
	private LinearLayout imagesLayout;
	ImageView gpuImageView;
	public ChatSessionManager draft ;
 public TopBarView topBar;
 Context context = this;
/**
 * Filter types filled in onCreate; items read them by position with valueAt(i - 1).
 */
ParamMap filterMap = new ParamMap();
String tagName ;
Bitmap originalBitmap;
/**
 * The highlighted filter item, set to item 0 in onCreate; selectFilterItem needs it non-null
 * because it reads the old item first.
 */
View selectedItem;

	// Moves the selection marker from the previously selected filter item to the given one.
	static void selectFilterItem(NewMomentFilterActivity activity, View view) {
		// Both the old and the new view must contain the arrow, red background and title ids from
		// filter_item_layout.
		ImageView oldArrowImageView = (ImageView) activity.selectedItem
				.findViewById(R.id.arrow_up_image_view);
		View oldRedView = activity.selectedItem.findViewById(R.id.red_background_view);
		TextView oldTitleTextView = (TextView) activity.selectedItem.findViewById(R.id.image_tv);
		oldArrowImageView.setVisibility(View.INVISIBLE);
		oldRedView.setVisibility(View.INVISIBLE);
		oldTitleTextView.setTextColor(activity.unselectedColor);
		activity.selectedItem = view;
		ImageView arrowImageView = (ImageView) activity.selectedItem
				.findViewById(R.id.arrow_up_image_view);
		View redView = activity.selectedItem.findViewById(R.id.red_background_view);
		TextView titleTextView = (TextView) activity.selectedItem.findViewById(R.id.image_tv);
		arrowImageView.setVisibility(View.VISIBLE);
		redView.setVisibility(View.VISIBLE);
		titleTextView.setTextColor(activity.selectedColor);
	}
   
	@Override
	protected final void initView() {
			imageLayout = (RelativeLayout) findViewById(R.id.image_iv_layout);
		topBar = (TopBarView) findViewById(R.id.newmoment_descrip_profile_activity_topbar);
		gpuImageView = (ImageView) findViewById(R.id.gpuimage);
		imagesLayout = (LinearLayout) findViewById(R.id.images_layout);
		
		// Makes the image area a square whose side is the value this call returns for the context.
		int params1 = com.yixia.a.b.a_2
				.a(context);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout
				.getLayoutParams();
		layoutParams.height = params1;
		layoutParams.width = params1;
	}

	@Override
	protected final void initData() {
		// The top bar's two callbacks are assigned as fields; onCreate calls this last, after the
		// filter items exist.
		topBar.leftFirstIcon = new FilterBackListener(this);
		topBar.rightFirstIcon = new FilterNextListener(this);
		
	}
	public final Bitmap getOriginalBitmap() {
		return originalBitmap;
	}
	public final Bitmap getSourceBitmap() {
		return sourceBitmap;		
	}
	
	/**
	 * The positive button runs FilterCancelListener, the negative one has no listener, and the
	 * dialog can be cancelled.
	 */
	public final void showExitDialog(){
		String str = getString(R.string.public_tip_11) ;
		int i = R.string.public_btn_5;
		int j = R.string.public_btn_2 ;
		
	new DialogBuilder(context)
	.setMessage(str) 
	.setPositiveButton(i, new FilterCancelListener(this))
				.setNegativeButton(j, null).setCancelable(true).buildDialog().show();
	}
	 /**
	  * A back press only opens the confirmation dialog; leaving depends on its positive button.
	  */
	 @Override
	public void onBackPressed() {
	    showExitDialog();	
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_newmomentfiler_layout);
		draft =  ChatSessionManager.getInstance2();
		// The shared draft's passwordHash is overwritten with a fixed string for this screen.
		draft.passwordHash = "param_public_from_CreateMomentFilter";
		initView();
				
		filterMap.put("Amaro", FilterType.AMARO) ;
		filterMap.put("Earlybird", FilterType.EARLYBIRD) ;
		filterMap.put("Hefe", FilterType.HEFE) ;
		filterMap.put("Inkewell", FilterType.INKEWELL) ;
		filterMap.put("1977", FilterType.ONENINESS) ;
		filterMap.put("Brannan", FilterType.BRANNAN) ;
		filterMap.put("Hudson", FilterType.HUDSON) ;
		filterMap.put("Nashville", FilterType.NASHVILLE) ;
		filterMap.put("Rise", FilterType.RISE) ;
		filterMap.put("Sierra", FilterType.SIERRA) ;
		filterMap.put("Sutro", FilterType.SUTRO) ;
		filterMap.put("Toaster", FilterType.TOASTER) ;
		filterMap.put("Valencia", FilterType.VALENCIA) ;
		filterMap.put("Walden", FilterType.WALDEN) ;
		filterMap.put("ProII", FilterType.PROII) ;
		
		
		Intent intent = getIntent();
	
		tagName = intent.getStringExtra(
				"newmomenttagname");
				
	Activity activity = ActivityTracker.getInstance().getActivityFromIntent(intent);
		// Only a NewMomentTabActivity caller supplies the bitmap; sourceBitmap then holds the same
		// reference as originalBitmap.
		if (activity != null && activity instanceof NewMomentTabActivity ) {	
			 NewMomentTabActivity tabActivity = (NewMomentTabActivity) activity ;
			if(tabActivity.getCurrentPage() ==0){
				
				originalBitmap = tabActivity.getFirstTab().getPendingBitmap();
			}else{
				
			originalBitmap = tabActivity.getSecondTab().getCapturedBitmap();
			
			}
			sourceBitmap = originalBitmap;
		}
		gpuImageView.setImageBitmap(originalBitmap);
		// Every filter preview is rendered from this scaled copy rather than from the full bitmap.
		scaledBitmap = AppUtils.scaleBitmap(originalBitmap, 200);
		thumbnailBitmap = scaledBitmap;
		
		
		// Both colours are read before the loop, which sets unselected titles to unselectedColor.
		selectedColor = context.getResources().getColor(R.color.white);
		unselectedColor = context.getResources().getColor(R.color.text_cant_click);
		
		for (int i = 0; i < this.filterTitleIds.length; i++) {
			View view0 = LayoutInflater.from(this).inflate(
					R.layout.filter_item_layout, null);
			if (i == 0) {
			
				ImageView realImage = (ImageView) view0.findViewById(R.id.image_iv);			
				realImage.setImageBitmap(thumbnailBitmap);
				
		 TextView titleTextView = (TextView) view0
					.findViewById(R.id.image_tv);
				titleTextView.setText(getResources().getString(
						this.filterTitleIds[i]));
				view0.setOnClickListener(new FilterOptionClickListener(this,i));
				ImageView arrowImageView = (ImageView) view0
						.findViewById(R.id.arrow_up_image_view);
				arrowImageView.setVisibility(View.VISIBLE);
				View redImageView = view0
						.findViewById(R.id.red_background_view);
				redImageView.setVisibility(View.VISIBLE);
				this.selectedItem = view0;
			}else{
			
				// Item i shows filter i - 1, so the sixteen items cover the unfiltered image plus
				// fifteen filters; each preview is rendered synchronously while onCreate runs.
				int filterId  = i -1;
				d loadedFilter = FilterFactory.createFilter(this,(FilterType)this.filterMap.valueAt(filterId));
				GPUImage gpuImage = new GPUImage(this.context);
				
				gpuImage.setImage(thumbnailBitmap);
				gpuImage.setFilter(loadedFilter );
				Bitmap filteredBitmap = gpuImage.getBitmapWithFilterApplied();	
				
				ImageView realImage = (ImageView) view0
						.findViewById(R.id.image_iv);
				realImage.setImageBitmap(filteredBitmap);
				
				TextView titleTextView = (TextView) view0
						.findViewById(R.id.image_tv);
				titleTextView.setText(getResources().getString(
						this.filterTitleIds[i]));
				
				titleTextView.setTextColor(unselectedColor);
				view0.setOnClickListener(
						new FilterOptionClickListener(this,i));
			} 
			imagesLayout.addView(view0);
		}
		
		
		
		// Called last so the top bar callbacks are attached once the screen is fully built.
		initData();
		
	}
	
	
	
}
