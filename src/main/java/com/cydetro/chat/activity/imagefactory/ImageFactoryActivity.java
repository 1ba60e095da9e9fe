package com.cydetro.chat.activity.imagefactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;

/**
 * Crops ("crop" mode, step 0) then filters (step 1) the image at "path"; "fliter" mode shows only
 * the filter step. The result comes back under "path".
 */
public class ImageFactoryActivity extends BaseActivity {

	ViewFlipper viewFlipper;
	CropPanel cropPanel;
	FilterPanel filterPanel;
	private TextView titleView;
	private Button nextButton;
	int step;
	String mode;
	String imagePath;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagefactory);
		imagePath = getIntent().getStringExtra("path");
		mode = getIntent().getStringExtra("mode");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		viewFlipper = (ViewFlipper) findViewById(R.id.imagefactory_vf_viewflipper);
		titleView = (TextView) findViewById(R.id.imagefactory_tv_title);
		nextButton = (Button) findViewById(R.id.imagefactory_btn_next);
		cropPanel = new CropPanel(this, findViewById(R.id.imagefactory_crop));
		filterPanel = new FilterPanel(this, findViewById(R.id.imagefactory_fliter));
		findViewById(R.id.imagefactory_btn_back).setOnClickListener(new BackClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
	}

	@Override
	protected void initData() {
		if ("fliter".equals(mode)) {
			step = 1;
			viewFlipper.setDisplayedChild(1);
		} else {
			step = 0;
			cropPanel.loadImage(imagePath, screenWidth, screenHeight);
		}
		updatePanel();
	}

	/**
	 * Shows the title and button of the current step; the filter step loads the latest image.
	 */
	final void updatePanel() {
		if (step == 0) {
			titleView.setText(R.string.imagefactory_crop);
			nextButton.setText(R.string.imagefactory_next);
		} else {
			titleView.setText(R.string.imagefactory_filter);
			nextButton.setText(R.string.imagefactory_done);
			filterPanel.loadImage(imagePath);
		}
	}
}
