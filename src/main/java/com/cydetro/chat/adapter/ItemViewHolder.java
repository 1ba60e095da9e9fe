/*
 * Row holder tied to a BlocklistAdapter, keeping the name, avatar and sign views of one row. Name
 * and sign have both getters and setters. Avatar has only a setter and is otherwise read as a
 * package-visible field.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class ItemViewHolder
{
    ItemViewHolder(BlocklistAdapter adapter)
    {
        this.adapter = adapter;
    }
    final BlocklistAdapter adapter;
    private TextView name;
    public final TextView getName()
    {
        return this.name;
    }

    public final void setName(TextView tv)
    {
        this.name = tv;
    }

    TalentRoundImageView avatar;
    public final void setAvatar(TalentRoundImageView iv)
    {
        this.avatar = iv;
    }

    private TextView sign;
    public final TextView getSign()
    {
        return this.sign;
    }

    public final void setSign(TextView tv)
    {
        this.sign = tv;
    }
}
