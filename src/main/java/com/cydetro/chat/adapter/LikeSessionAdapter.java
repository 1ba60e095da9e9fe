/*
 * Renders like sessions from a ParamMap as rows showing the liker's name, a comment, the liker's
 * avatar and the liked moment's avatar. getView reuses rows through LikeSessionViewHolder and
 * calls bindItem on both new and recycled rows. bindItem reads the holder field that getView has
 * just set. Both avatars are decoded from the local cache and fall back to a default drawable when
 * the cached file is missing, and tapping the moment avatar opens that moment.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.LikeSession;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class LikeSessionAdapter extends BaseListAdapter {
    Context context;
    private LikeSessionViewHolder holder;
    private LikeSession item;

    /**
     * The context is later cast to Activity when a moment avatar is tapped, so it must be an
     * Activity.
     */
    public LikeSessionAdapter(BaseApplication app, Context context, ParamMap list) {
        super(app, context, list);
        this.context = context;
    }

    /**
     * Works on the holder field, so it must run only after getView has assigned holder for the
     * current row.
     */
    private void bindItem(LikeSession item) {
        holder.momentAvatar.setOnClickListener(new LikeSessionClickListener(this, item));

        // Null texts become empty strings so recycled rows do not keep the previous item's text.
        if (item.getName() != null) {
            holder.name.setText(item.getName());
        } else {
            holder.name.setText("");
        }

        if (item.getComment() != null) {
            holder.commentText.setText(item.getComment());
        } else {
            holder.commentText.setText("");
        }

        File file = new File(AppUtils.getCachePath(item.getAvatar()));
        if ((file.exists()) && (file.isFile())) {
            // Decodes on the calling thread, so the whole file is read during list binding.
            Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(item.getAvatar()));
            holder.avatar.setImageBitmap(bitmap);
        } else {
            // Clearing the bitmap lets the default background show instead of a recycled row's
            // image.
            holder.avatar.setImageBitmap(null);
            holder.avatar.setBackgroundResource(R.drawable.default_avatar);
            // Thrown and caught only to log the missing file
            try {
                throw new FrameworkException(344, "File not found");
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
        }

        File file2 = new File(AppUtils.getCachePath(item.getMomentAvatar()));
        if ((file2.exists()) && (file2.isFile())) {
            Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(item.getMomentAvatar()));
            holder.momentAvatar.setImageBitmap(bitmap);
        } else {
            holder.momentAvatar.setImageBitmap(null);
            holder.momentAvatar.setBackgroundResource(R.drawable.default_avatar);
            try {
                throw new FrameworkException(344, "File not found");
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
        }
    }

    public final View getView(int position, View cView, ViewGroup parent) {
        View v;
        item = (LikeSession) getItem(position);
        if (cView == null) {
            holder = new LikeSessionViewHolder(this);
            v = inflater.inflate(R.layout.listview_item_likesession, null);
            holder.name = (TextView) v.findViewById(R.id.like_item_name_message);
            holder.avatar = (ImageView) v.findViewById(R.id.like_item_avatar_message);
            holder.momentAvatar = (ImageView) v.findViewById(R.id.like_moment_item_avatar_message);
            holder.commentText = (TextView) v.findViewById(R.id.like_item_comment_text);
            bindItem(item);
            v.setTag(holder);
        } else {
            v = cView;
            holder = (LikeSessionViewHolder) v.getTag();
            bindItem(item);
        }
        return v;
    }
}
