/*
 * Screen for entering a new ID, capped at 12 characters while typing, with the top bar's confirm
 * text tinted once anything has been entered. The current ID arrives as the hint through the
 * missid extra, and cancel and confirm are handled by separate listener classes.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MissIdActivity extends SlidingActivity implements TextWatcher,
		View.OnClickListener {

	EditText idEdit;
	private RelativeLayout idLayout;
	RelativeLayout rootLayout;
	String missId;
	public TopBarView topBar;

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	/**
	 * Accepts 6 to 12 characters: a letter, then letters, digits, underscores or hyphens. For
	 * example, abc_12 passes, 1abcdef fails on its first character, and abcde fails on length.
	 */
	public static boolean isValidMissId(String missid) {
		if (missid.length() < 6 || missid.length() > 12) {
			return false;
		}
		String reg = "[a-zA-Z][A-Z0-9a-z_-]+";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(missid);
		if (!matcher.matches()) {
			return false;
		}
		return true;
	}

	private void showCursorIfHidden() {
		if (!idEdit.isCursorVisible()) {
			idEdit.setCursorVisible(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.missid_missid_layout_content:
			showCursorIfHidden();
			break;
		case R.id.missid_missid_layout:
			idEdit.requestFocus();
			showCursorIfHidden();
			AppUtils.showKeyboard(idEdit);
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String txt = s.toString();
		// Over 12 characters, with a collapsed caret inside the text, the character before the
		// caret (normally the one just typed) is removed; otherwise the last character is. For
		// example, typing X at index 3 of a full 12 leaves the caret at 4, and removing index 3
		// restores the original text. setText re-enters this method with 12 characters, which
		// passes through unchanged.
		if (txt.length() > 12) {
			int start2 = idEdit.getSelectionStart();
			int end = idEdit.getSelectionEnd();
			if (start2 == end && start2 < txt.length() && start2 > 0) {
				String txt2 = txt.substring(0, start2 - 1)
						+ txt.substring(start2);
				txt = txt2;
			} else {
				txt = txt.substring(0, s.length() - 1);
			}
			idEdit.setText(txt);
			// The caret ends at the end of the text even when the cut was made mid-text.
			idEdit.setSelection(idEdit.getText().length());
		}

		if (idEdit.getText().toString().length() != 0) {
			topBar.setRightFirstTextColor(getResources().getColor(R.color.common_text_color_2));
		}
		if (idEdit.getText().toString().length() == 0) {
			topBar.setRightFirstTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	protected final void initView() {
		idEdit = (EditText) findViewById(R.id.missid_missid_layout_content);
		rootLayout = (RelativeLayout) findViewById(R.id.missid_root_layout);
		idLayout = (RelativeLayout) findViewById(R.id.missid_missid_layout);
		topBar = (TopBarView) findViewById(R.id.missid_activity_topbar);
	}

	@Override
	protected final void initData() {
		idEdit.addTextChangedListener(this);
		AppUtils.setKeyboardTouchListener(this, idEdit);
		idEdit.setOnClickListener(this);
		idLayout.setOnClickListener(this);
		topBar.leftFirstIcon = new MissIdCancelListener(this);
		topBar.rightFirstIcon = new MissIdConfirmListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_missid);
		initView();
		initData();

		idEdit.setHint(getIntent().getStringExtra("missid"));
		// The cursor stays hidden until the user taps the field or its row.
		idEdit.setCursorVisible(false);
		Intent intent = getIntent();
		// The caller receives RESULT_OK with the launching intent unless a later setResult
		// replaces it.
		setResult(RESULT_OK, intent);
	}

	public final void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}
}
