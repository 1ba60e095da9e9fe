package com.cydetro.chat.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.photoview.TalentRoundImageView;

/**
 * Child views of one member row, set once after inflation and kept as the row's tag. The tag's
 * type is what tells a member row apart from the "all" row when views are recycled, so row 0 must
 * never carry this type.
 */
final class MentionMemberViewHolder {

    final MentionMemberWithAllAdapter adapter;
    
    /**
     * @return the avatar
     */
    public TalentRoundImageView getAvatar() {
        return avatar;
    }
    /**
     * @param avatar the avatar to set
     */
    public void setAvatar(TalentRoundImageView avatar) {
        this.avatar = avatar;
    }
    /**
     * @return the nicknameView
     */
    public TextView getNicknameView() {
        return nicknameView;
    }
    /**
     * @param nicknameView the nicknameView to set
     */
    public void setNicknameView(TextView nicknameView) {
        this.nicknameView = nicknameView;
    }
    /**
     * @return the checkBox
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }
    /**
     * @param checkBox the checkBox to set
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }
    /**
     * @return the layout
     */
    public TouchEventRelativeLayout getLayout() {
        return layout;
    }
    /**
     * @param layout the layout to set
     */
    public void setLayout(TouchEventRelativeLayout layout) {
        this.layout = layout;
    }
    private TalentRoundImageView avatar;
    private TextView nicknameView;
    private CheckBox checkBox;
    private TouchEventRelativeLayout layout;
    
    MentionMemberViewHolder(MentionMemberWithAllAdapter adapter) {
        this.adapter = adapter;
    }
}
