/*
 * Shows a ParamMap of image strings as a list of ImageViews, one per row. getView reads the row's
 * string by position and loads the cached file with Picasso when it exists. Otherwise it hands the
 * string to the ImageLoadListener: onImageLoaded when the string is in the session manager's
 * blocked set, and onImageDownloadRequested when it isn't. setLoadListener must be called before
 * any row with an uncached image binds. The constructor keeps the caller's map, while setItems
 * copies the entries into a new map.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.HashSet;

/**
 * Profile动态适配器
 */
public final class ProfileMomentAdapter extends BaseAdapter {

    /**
     * 图片加载操作
     */
    private ImageLoadListener loadListener;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 数据列表
     */
    private ParamMap items;
    /**
     * 列表视图填充器
     */
    private LayoutInflater inflater;
    /**
     * 图片加载选项
     */
    private DisplayImageOptions options;
    /**
     * Item持有者
     */
    private ProfileImageHolder holder;

    /**
     * 构造方法
     *
     * @param items
     * @param context
     */
    public ProfileMomentAdapter(ParamMap items, Context context) {
        this.items = new ParamMap();
        // The caller's map is kept as it is, replacing the empty map made on the line before.
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Options for the Universal Image Loader: the default image is shown while loading, for an
        // empty uri and on failure. Images are cached in memory and on disk, scaled exactly, use
        // EXIF data and decode as RGB_565.
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_small).showImageForEmptyUri(R.drawable.default_small).showImageOnFail(R.drawable.default_small).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public final void setLoadListener(ImageLoadListener loadListener) {
        this.loadListener=loadListener;
    }

    /**
     * 复制并设置数据列表
     *
     * @param params
     */
    public final void setItems(ParamMap params) {
        // A null argument keeps the current map. Otherwise entries are copied into a fresh map, so
        // later changes to the caller's map don't reach the list.
        if (params!=null) {
            this.items=new ParamMap();
            this.items.putAll(params);
        }
    }

    @Override
    public final int getCount() {
        int count=0;
        if (this.items != null) {
            count=this.items.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        Object obj=null;
        if (this.items != null) {
            // The value at the position must be a String, or the cast throws ClassCastException.
            obj=(String) this.items.get(position);
        }
        return obj;
    }

    @Override
    public final long getItemId(int position) {
        long id=0;
        if (this.items != null) {
            id=position;
        }
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        // A new holder is created on every call; a recycled view replaces it with the holder from
        // its tag.
        this.holder=new ProfileImageHolder(this);
        // With an empty map no view is built and null is returned.
        if (this.items.size() != 0) {
            if (convertView == null) {
                view=this.inflater.inflate(R.layout.me_profile_moment_view, null);
                this.holder.imageView=(ImageView) view.findViewById(R.id.me_profile_moment_img);
                view.setTag(this.holder);
            }
            else {
                view=convertView;
                this.holder=(ProfileImageHolder) convertView.getTag();
            }
            // A null string leaves the row's image as it was.
            String imageUrl=(String) (this.items.get(position));
            if (imageUrl != null) {
                this.holder.imageView.setTag(imageUrl);
                String currentPhotoPath=imageUrl;
                // The tag was just set to this same reference, so the identity check holds
                // whenever imageUrl is non-null.
                if (this.holder.imageView.getTag() != null && this.holder.imageView.getTag() == currentPhotoPath) {
                    if (currentPhotoPath != null) {
                        String path=AppUtils.getCachePath(currentPhotoPath);
                        File file=new File(path);
                        // Only an existing regular file is loaded; otherwise the ImageView is not
                        // touched, and a recycled row keeps its old image.
                        if (file.exists() && file.isFile()) {
                            Picasso.with(this.context).load(file).tag(this.context).placeholder(R.drawable.default_small).error(R.drawable.default_small).into(this.holder.imageView);
                        }
                        else {
                            // The blocked set may be null here, and a null set counts as not
                            // blocked.
                            HashSet<String> blocked=ChatSessionManager.getInstance2().getBlockedIds();
                            if (blocked != null && blocked.contains(currentPhotoPath)) {
                                // loadListener has no null check, so it must be set before this
                                // line runs.
                                this.loadListener.onImageLoaded(currentPhotoPath);
                            }
                            else {
                                this.loadListener.onImageDownloadRequested(currentPhotoPath);
                            }
                        }
                    }
                }
            }
        }
        return view;
    }
}
