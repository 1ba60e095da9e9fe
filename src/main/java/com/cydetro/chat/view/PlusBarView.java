/*
 * A bar of three round buttons (camera, location and snap), inflated from a layout, that forwards
 * each click to a single TripleActionCallback. The callback must be set with setActionListener
 * before any button is clicked.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.view.photoview.TalentRoundImageView;

public class PlusBarView extends LinearLayout implements View.OnClickListener{

	private TalentRoundImageView cameraButton;
	private TalentRoundImageView locationButton;
	private TalentRoundImageView snapButton;
	
	private TripleActionCallback actionListener;
	
	public PlusBarView(Context context) {
		super(context);
		initView();
	}
	
	public PlusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public PlusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.chatactivity_plusbar, this);
		cameraButton = (TalentRoundImageView) this.findViewById(R.id.plusbar_camera);
		locationButton = (TalentRoundImageView) this.findViewById(R.id.plusbar_location);
		snapButton = (TalentRoundImageView) this.findViewById(R.id.plusbar_snap);
		cameraButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		snapButton.setOnClickListener(this);
	}
	
	public final void setActionListener(TripleActionCallback listen) {
		actionListener = listen;
	}

	@Override
	public void onClick(View v) {
		// Buttons map to callback methods by position, not by name: camera calls onEnd, location
		// calls onCancel and snap calls onStart. Clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.plusbar_camera:
			actionListener.onEnd();
			break;
		case R.id.plusbar_location:
			actionListener.onCancel();
			break;
		case R.id.plusbar_snap:
			actionListener.onStart();
			break;
		default:
			break;
		}
	}
	
}
