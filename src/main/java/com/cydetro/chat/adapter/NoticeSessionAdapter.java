/*
 * Shows notice rows, one LikeSession each, in a list built on BaseListAdapter. getView inflates or
 * reuses a row, keeps a NoticeViewHolder in the view's tag, and stores both the holder and the
 * item in fields before calling bindItem, which reads the holder from that field. bindItem picks
 * one of two layouts. The "commentLikeId" type gets a summary row. Any other type gets a full row
 * with name, relative time and text, plus avatar and moment images decoded from local cache files;
 * tapping that row's moment image opens the moment.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.format.TemplateResources;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.LikeSession;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class NoticeSessionAdapter extends BaseListAdapter
{
    /**
     * Scratch state for the current getView call: bindItem uses holder, so it must be set first,
     * and both fields are overwritten on the next call.
     */
    private LikeSession                 currentItem;
    private NoticeViewHolder            holder;
    Context                             context;

    public NoticeSessionAdapter(BaseApplication baseApplication, Context paramContext, ParamMap paramMap)
    {
        super(baseApplication, paramContext, paramMap);
        context = paramContext;
    }

    private void bindItem(LikeSession item)
    {

        // getType() must not be null here, or equals throws NullPointerException.
        if (item.getType().equals("commentLikeId"))
        {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.unlikeLayout.setVisibility(View.GONE);
            // The title acts as a marker here and must also be non-null: "commentLikeIsNone" hides
            // the time and shows the fixed cAndl_title_4 text instead of a name.
            if (item.getTitle().equals("commentLikeIsNone"))
            {
                holder.likeTimeText.setVisibility(View.GONE);
                holder.likeNameText.setText(R.string.cAndl_title_4);
            }
            else
            {
                if (item.getTime() != null)
                {
                    holder.likeTimeText.setVisibility(View.VISIBLE);
                    String s = AppUtils.formatRelativeTime(item.getTime());
                    holder.likeTimeText.setText(s);
                }
                if (item.getName() != null)
                {
                    String[] ss =
                    { item.getName() };
                    // The name fills the single argument of the cAndl_title_5 template.
                    String s = TemplateResources.getInstance().formatString(R.string.cAndl_title_5, ss, null);
                    holder.likeNameText.setText(s);
                }

            }
            // The summary row shows a fixed like icon and an arrow instead of the comment text and
            // the moment image.
            holder.avatarBg.setVisibility(View.GONE);
            holder.commentText.setVisibility(View.GONE);
            holder.avatarImage.setImageBitmap(null);
            holder.avatarImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_message_like));
            holder.momentImage.setImageBitmap(null);
            holder.momentImage.setVisibility(View.GONE);
            holder.arrowLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            // A new listener on each bind ties a recycled row to its current item.
            holder.momentImage.setOnClickListener(new OpenMomentListener(this, item));

            holder.likeLayout.setVisibility(View.GONE);
            holder.unlikeLayout.setVisibility(View.VISIBLE);
            if (item.getTime() != null)
            {
                String s = AppUtils.formatRelativeTime(item.getTime());
                holder.timeText.setText(s);
            }
            if (item.getName() != null)
            {
                holder.nameText.setText(item.getName());
            }
            if (item.getTitle() != null)
            {
                holder.commentText.setVisibility(View.VISIBLE);
                // The colour is reset before the highlight check, so a reused row does not keep
                // the highlight colour from an earlier item.
                holder.commentText.setTextColor(context.getResources().getColor(R.color.text_color));
                holder.commentText.setText(item.getTitle());
                if(item.isHighlighted())
                {
                    holder.commentText.setTextColor(context.getResources().getColor(R.color.common_text_color_2));
                }
            }

            holder.momentImage.setVisibility(View.VISIBLE);

            // 读取本地缓存的用户头像
            File file = new File(AppUtils.getCachePath(item.getAvatarPath()));

            // The image is decoded only if the cached path exists and is a regular file; otherwise
            // the bitmap is cleared and default_avatar is set as the background.
            if (file.exists() && file.isFile())
            {
                Bitmap localBitmap2 = BitmapFactory.decodeFile(AppUtils.getCachePath(item.getAvatarPath()));

                holder.avatarImage.setImageBitmap(localBitmap2);
            }
            else
            {
                holder.avatarImage.setImageBitmap(null);
                holder.avatarImage.setBackgroundResource(R.drawable.default_avatar);
                try
                {
                    throw new FrameworkException(344, "File not found");
                }
                catch (FrameworkException e)
                {
                    e.printStackTrace();
                }
            }

            holder.arrowLayout.setVisibility(View.GONE);
            // 读取本地缓存的动态图片
            File file1 = new File(AppUtils.getCachePath(item.getMomentImagePath()));

            // Same lookup for the moment image, with the same default_avatar background when the
            // file is missing.
            if (file1.exists() && file1.isFile())
            {
                Bitmap localBitmap1 = BitmapFactory.decodeFile(AppUtils.getCachePath(item.getMomentImagePath()));

                holder.momentImage.setImageBitmap(localBitmap1);
            }
            else
            {
                holder.momentImage.setImageBitmap(null);
                holder.momentImage.setBackgroundResource(R.drawable.default_avatar);
                try
                {
                    throw new FrameworkException(344, "File not found");
                }
                catch (FrameworkException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        // Fetched before branching, so both the fresh path and the reused path bind the same item.
        currentItem = (LikeSession) getItem(position);
        // A null view means there is nothing to recycle: inflate the row, look up each view once,
        // and keep the holder in the tag for later calls.
        if (view == null)
        {
            holder = new NoticeViewHolder(this);
            // Inflated without a parent, so the XML layout parameters of the row's root are not
            // applied.
            view = inflater.inflate(R.layout.listview_item_noticesession, null);
            holder.timeText = (TextView) view.findViewById(R.id.comment_item_htv_time_message);
            holder.nameText = (TextView) view.findViewById(R.id.user_item_name_message);
            holder.avatarImage = (ImageView) view.findViewById(R.id.user_item_avatar_message);
            holder.momentImage = (ImageView) view.findViewById(R.id.moment_item_avatar_message);
            holder.arrowLayout = (RelativeLayout) view.findViewById(R.id.arrow_layout);
            holder.likeLayout = (RelativeLayout) view.findViewById(R.id.like_layout);
            holder.unlikeLayout = (RelativeLayout) view.findViewById(R.id.unlike_layout);
            holder.avatarBg = (ImageView) view.findViewById(R.id.moment_item_avatar_bg);
            holder.commentText = (TextView) view.findViewById(R.id.user_item_comment_text);
            holder.likeNameText = (TextView) view.findViewById(R.id.like_name);
            holder.likeTimeText = (TextView) view.findViewById(R.id.like_time);
            bindItem(currentItem);
            view.setTag(holder);
            return view;
        }
        else
        {
            // This is a reused row, so the holder stored when it was first inflated already has
            // every view.
            holder = (NoticeViewHolder) view.getTag();
            bindItem(currentItem);
        }

        return view;
    }
}
