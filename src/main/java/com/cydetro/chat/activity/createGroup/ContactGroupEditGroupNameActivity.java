/*
 * Edits a group name received in the "groupName" extra and hands it back with result code 3 when
 * the user presses back. The trimmed text must be non-empty and at least 2 characters long.
 * Otherwise a tip toast is shown and the activity stays open, because finish is not called. The
 * cursor stays hidden until the field is first tapped.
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

public class ContactGroupEditGroupNameActivity extends SlidingActivity implements View.OnClickListener{
	
	Context context = this;
	EditText nameEdit;
	
	public TopBarView topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.contact_group_profile_edit_name);
		this.initView();
		this.initData();
	}
	
	@Override
	protected final void initView() {
		nameEdit = (EditText) findViewById(R.id.contact_group_profile_edit);
		topBar = (TopBarView) findViewById(R.id.edit_group_name_activity_topbar);
		AppUtils.setKeyboardTouchListener(this, nameEdit);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		String groupName = intent.getStringExtra("groupName");
		nameEdit.setText(groupName);
		// The cursor stays hidden until onClick makes it visible on the first tap.
		nameEdit.setCursorVisible(false);
		nameEdit.setOnClickListener(this);
		// The top bar's left icon gets the confirm listener rather than a plain back action.
		topBar.leftFirstIcon = new GroupNameConfirmListener(this);
	}
	public final void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}
	
	@Override
	public void onBackPressed() {
		String groupName = nameEdit.getText().toString().trim();
		if(groupName.equals("")){
			ToastManager.getInstance().show(
					new ToastInfo(R.string.profile_tip_7));
		}else if(groupName.length()<2){
			ToastManager.getInstance().show(
					new ToastInfo(R.string.profile_tip_12));
		}else{
			Intent intent = new Intent(this,ContactGroupProfileEditActivity.class);
			intent.putExtra("groupName", nameEdit.getText().toString().trim());
			// Only the extra matters to the caller. The intent's target class plays no part in
			// delivering a result, and the caller has to handle result code 3.
			setResult(3, intent);			
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_group_profile_edit:
			if(!nameEdit.isCursorVisible()){
				nameEdit.setCursorVisible(true);
			}
			break;
		}
	}
}
