/*
 * Edits a group presentation received in the "presentation" extra and returns it with result code
 * 3 when the user presses back. The trimmed text must be non-empty and at least 15 characters
 * long. Otherwise a tip toast appears and the activity stays open, because finish is skipped. As
 * in the name editor, the cursor stays hidden until the field is tapped.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarView;

public class ContactGroupEditPresentationActivity extends SlidingActivity implements View.OnClickListener{
	
	private Context context = this;
	EditText introEdit;
	
	public TopBarView topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.contact_group_profile_edit_presenation);
		this.initView();
		this.initData();
	}
	
	@Override
	protected final void initView() {
		introEdit = (EditText) findViewById(R.id.contact_group_profile_edit);
		topBar = (TopBarView) findViewById(R.id.edit_group_intro_activity_topbar);
		AppUtils.setKeyboardTouchListener(this, introEdit);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		String intro = intent.getStringExtra("presentation");
		introEdit.setText(intro);
		// The cursor is hidden at first and becomes visible in onClick on the first tap.
		introEdit.setCursorVisible(false);
		introEdit.setOnClickListener(this);
		// The left top-bar icon gets PresentationConfirmListener.
		topBar.leftFirstIcon = new PresentationConfirmListener(this);
	}
	public final void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}
	
	@Override
	public void onBackPressed() {
		String intro = introEdit.getText().toString().trim();
		if(intro.equals("")){
			ToastManager.getInstance().show(
					new ToastInfo(R.string.profile_tip_7));
		}else if(intro.length()<15){
			ToastManager.getInstance().show(
					new ToastInfo(R.string.group_title_12));
		}else{
			Intent presentation = new Intent(this,ContactGroupProfileEditActivity.class);
			presentation.putExtra("presentation", intro);
			// The caller receives the trimmed intro under "presentation" with result code 3. The
			// intent's target class does not affect how the result is delivered.
			setResult(3, presentation);			
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_group_profile_edit:
			if(!introEdit.isCursorVisible()){
				introEdit.setCursorVisible(true);
			}
			break;
		}
	}
}
