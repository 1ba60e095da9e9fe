/*
 * Email entry screen that keeps the top bar's submit text styled to match the field. An empty
 * field shows the disabled colour and any text shows the clickable selector, with hasText
 * recording the same state. The cursor stays hidden until the field is tapped.
 */
package com.cydetro.chat.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarView;

public class SetEmailActivity extends SlidingActivity implements TextWatcher, View.OnClickListener {

    RelativeLayout rootLayout;
    EditText emailInput;
    public TopBarView topBar;
    /**
     * Tracks whether the field is non-empty and is updated on every text change; it is false
     * before the first change.
     */
    boolean hasText = false;

    @Override
    protected final void initView() {
        emailInput = (EditText) findViewById(R.id.set_emial_content);
        rootLayout = (RelativeLayout) findViewById(R.id.setemail_rootlayout);
        topBar = (TopBarView) findViewById(R.id.set_email_activity_topbar);
    }

    @Override
    protected final void initData() {
        emailInput.setOnClickListener(this);
        emailInput.addTextChangedListener(this);
        // The cursor starts hidden. onClick shows it on the first tap, and nothing here hides it
        // again.
        emailInput.setCursorVisible(false);
        topBar.leftFirstIcon = new SetEmailCloseListener(this);
        topBar.rightFirstIcon = new SetEmailSubmitListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setemail);
        initView();
        initData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. The content is the same, since this watcher is
        // attached only to emailInput.
        if (emailInput.getText().toString().length() == 0) {
            // 设置rightFirstTextView文字颜色为不能点击样式
            hasText = false;
            topBar.setRightFirstTextColor(getResources().getColor(R.color.text_cant_click));
        } else {
            // 设置rightFirstTextView文字颜色为能点击样式
            hasText = true;
            ColorStateList textColor = getResources().getColorStateList(R.color.text_click_selector);
            // If the selector lookup returns null, the colour update is skipped and the previous
            // colour stays.
            if (textColor != null) {
                topBar.setRightFirstTextColor(textColor);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_emial_content:
                if (!emailInput.isCursorVisible()) {
                    emailInput.setCursorVisible(true);
                }
                break;
            default:
                break;
        }
    }

}
