/*
 * Single-field text editor that hands what was typed back to its caller. The caller supplies the
 * title, starting text, hint, group id and activity type as extras. The two name titles get a
 * single-line field and a 15-character cap, and every other title gets 140. onTextChanged enforces
 * the cap, and back press goes through finishWithResult, which either cancels or returns the title
 * and trimmed text.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TopBarView;

public class EditActivity extends SlidingActivity implements TextWatcher, View.OnClickListener {

    public TopBarView titleBar;

    EditText editText;
    RelativeLayout rootLayout;
    String title;
    String groupId;
    private String content;
    private String hint;
    private TextView hintView;
    private RelativeLayout editLayout;
    private Integer activityType;
    private Context context;

    public EditActivity() {
        this.context = this;
    }

    /**
     * The cursor starts hidden in initData and is turned on by the first tap on the field or its
     * layout.
     */
    private void showCursor() {
        if (!this.editText.isCursorVisible()) {
            this.editText.setCursorVisible(true);
        }
    }


    @Override
    protected final void initView() {


        this.editText = (EditText) this.findViewById(R.id.edit_activity_edittext);
        this.editLayout = (RelativeLayout) this.findViewById(R.id.edit_activity_edittext_layout);
        this.hintView = (TextView) this.findViewById(R.id.edit_activity_hint_textview);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.activity_edit_rootlayout);
        this.titleBar = (TopBarView) this.findViewById(R.id.edit_activity_topbar);
        // The right title-bar action stays hidden unless onCreate sees activity type 1 with a
        // group id.
        this.titleBar.rightFirstLayout.setVisibility(View.GONE);

        AppUtils.setKeyboardTouchListener(this, this.editText);
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    protected final void initData() {
        this.titleBar.leftFirstIcon = new EditActivityConfirmListener(this);
        this.titleBar.rightFirstIcon = new SetNicknameAction(this);


        this.editText.addTextChangedListener(this);
        // The cursor is hidden until the user taps, so the screen opens without an active caret.
        this.editText.setCursorVisible(false);
        this.editText.setOnClickListener(this);
        this.editLayout.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }


    /**
     * 按系统回退键的时候会调用这个方法
     */
    public final void finishWithResult() {
        // Type 1 returns RESULT_CANCELED (0) with no data; every other type returns the edited
        // text.
        if (this.activityType == 1) {
            this.setResult(0);
            this.finish();
        } else {
            String result = this.editText.getText().toString().trim();

            // For the profile_title_18 field an empty or all-space entry is refused with a toast
            // and the screen stays open.
            if (title.equals(getString(R.string.profile_title_18)) && (result == null || result.length() == 0)) {
                ToastManager.getInstance().show(new ToastInfo(R.string.profile_tip_7));
            } else {
                Intent intent = new Intent();
                intent.putExtra("title", title);
                intent.putExtra("result", result);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }

        }
    }

    public final void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        this.finishWithResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.edit_activity_edittext_layout: {
                this.showCursor();
                this.editText.requestFocus();
                AppUtils.showKeyboard(this.editText);
                break;
            }
            case R.id.edit_activity_edittext: {
                this.showCursor();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit);


        this.initView();
        this.initData();
        title = this.getIntent().getStringExtra("title");
        content = this.getIntent().getStringExtra("content");
        hint = this.getIntent().getStringExtra("hint");
        groupId = this.getIntent().getStringExtra("group_id");
        // activity_type defaults to 2 when the extra is absent.
        activityType = this.getIntent().getIntExtra("activity_type", 2);

        if (this.activityType == 1 && groupId != null) {
            this.titleBar.rightFirstLayout.setVisibility(View.VISIBLE);
        }

        // For the two name titles the field gets a fixed height, a single line and vertical
        // centring.
        if (title.equals(getString(R.string.profile_title_18)) || title.equals(getString(R.string.group_title_43))) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout
                    .getLayoutParams();
            layoutParams.height = (((int) this.getResources().getDimension(R.dimen.edit_name_layout_height)));
            editLayout.setLayoutParams(layoutParams);
            editText.setSingleLine(true);
            editLayout.setGravity(Gravity.CENTER_VERTICAL);
        }

        this.titleBar.setTitle(title);

        hintView.setText(hint);

        // The watcher attached in initData fires here, and onTextChanged reads title, so title
        // must be assigned above first. Initial content over the cap is trimmed as well.
        editText.setText(content);

        if (content != null) {
            editText.setSelection(content.length());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();

        int maxLength;
        // The two name titles allow 15 characters; every other title allows 140.
        if (!title.equals(getString(R.string.profile_title_18)) && !title.equals(getString(R.string.group_title_43))) {
            maxLength = 140;
        } else {
            maxLength = 15;
        }

        if (content.length() > maxLength) {
            int position = this.editText.getSelectionStart();
            String result;
            // With the caret collapsed strictly inside the text, the character just before it is
            // removed. For example, a 16th character typed at position 5 of a 15-character name
            // leaves the caret at 6, and index 5 is deleted. Otherwise the last character is
            // dropped.
            if (position == this.editText.getSelectionEnd() && position < content.length() && position > 0) {

                StringBuffer buffer = new StringBuffer(content);
                buffer.deleteCharAt(position - 1);
                result = String.valueOf(buffer);
            } else {
                // 否则去掉末尾一个字符
                result = content.substring(0, s.length() - 1);
            }
            // setText fires onTextChanged again, so text several characters over the cap is
            // trimmed one character per pass until it fits. The caret then moves to the end.
            this.editText.setText(result);
            this.editText.setSelection(this.editText.getText().length());
        }
    }
}
