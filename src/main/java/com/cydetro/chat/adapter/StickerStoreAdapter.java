/*
 * List adapter for sticker suits held in a ParamMap. Each row shows the suit's cached cover
 * through Universal Image Loader, its display name and a DownloadView. When the cover file is
 * missing, downloadListener is asked to fetch the suit, so downloadListener must be set before
 * rows are shown. Download state comes from an "isDownloaded" command sent through CommandCenter.
 * When the suit is not downloaded, a PendingRequest found by suit name in ChatSessionManager's
 * flags supplies the progress. Every bind records the row's DownloadView under its suit name so
 * that getDownloadView can reach the view now showing that suit.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.PendingRequest;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.RoundCornerImageView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

import java.io.File;
import java.util.Map;

public final class StickerStoreAdapter extends BaseAdapter {

    /**
     * RGB_565 stores pixels in 16 bits instead of ARGB_8888's 32, which halves bitmap memory at
     * the cost of alpha.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Maps a suit name to the DownloadView currently showing it. A null value means the view that
     * showed that suit has moved to another suit.
     */
    private ParamMap downloadViews;
    public Context context;
    public ParamMap suits;
    public OnSuitDownloadProgressListener actionListener;
    public OnSuitNeedDownloadListener downloadListener;

    public StickerStoreAdapter(final Context context, final ParamMap suits) {
        this.downloadViews = new ParamMap();
        this.context = context;
        this.suits = suits;

        // The default avatar covers the loading, empty and failed states alike, and covers are
        // cached both in memory and on disk.
        this.displayOptions =
                new DisplayImageOptions.Builder()
                        .displayer(new SimpleBitmapDisplayer())
                        .showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
    }

    /**
     * A null name returns null without touching the map.
     */
    public final DownloadView getDownloadView(final String name) {
        return null != name ? (DownloadView)this.downloadViews.get(name) : null;
    }

    @Override
    public final int getCount() {
        return this.suits.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.suits.valueAt(position);
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        StickerStoreHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.sticker_store_item_layout, null);

            holder = new StickerStoreHolder(this);
            holder.avatar = (RoundCornerImageView) convertView.findViewById(R.id.sticker_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.sticker_name);
            holder.downloadView = (DownloadView)convertView.findViewById(R.id.download_view);

            convertView.setTag(holder);
        } else {
            holder = (StickerStoreHolder) convertView.getTag();
        }

        // A null suit leaves the row's views as they were from their last use.
        StickerInfo suitInfo = (StickerInfo) this.suits.valueAt(position);

        if(null != suitInfo) {
            final String suitName = suitInfo.getStickerName();
            if(null != suitName) {

                // For example, a suit named "cats" gets the cache key "suits/cats/cover.png".
                String coverName = "suits/" + suitName + "/cover.png";
                String cachePath = AppUtils.getCachePath(coverName);

                ImageLoader.getInstance().displayImage("file://" + cachePath, holder.avatar, this.displayOptions);

                File coverFile = new File(cachePath);

                // 封面不存在时请求下载
                if (!coverFile.exists() || !coverFile.isFile()) {
                    // Called on every bind while the cover is missing, so scrolling back to the
                    // row asks again.
                    this.downloadListener.onNeedDownload(suitName);
                }

                holder.name.setText(suitInfo.getDisplayName());

                // A new callback on each bind ties progress reports to the suit this row now
                // shows.
                holder.downloadView.setCallback(new StickerDownloadCallback(this, suitInfo));
            }

            DownloadView downloadView = holder.downloadView;

            Command command = new Command("IStickerModule", "isDownloaded", suitName);
            // Only a SUCCESS result updates the view. Any other result leaves the DownloadView in
            // its previous state.
            CommandResult result = CommandCenter.getInstance().dispatch(command);
            if (result.getCode() == CommandResultType.SUCCESS) {
                boolean isDownloaded = (Boolean)result.getValue();

                if (isDownloaded) {
                    downloadView.showFinished();
                } else {

                    // The flags map is read here as pending downloads keyed by suit name.
                    Map downloading = ChatSessionManager.getInstance()
                            .getFlags();

                    if (downloading.containsKey(suitName)) {

                        PendingRequest request = (PendingRequest)downloading.get(suitName);

                        // The request's getTimeoutMs value is shown as the maximum and getPriority
                        // as the current progress. For example, 100 and 40 display as 40 of 100.
                        int max = request.getTimeoutMs();
                        int progress = request.getPriority();

                        downloadView.setMaxProgress(String.valueOf(max));
                        downloadView.setProgress(progress);

                        downloadView.showProgress();
                    } else {

                        downloadView.reset();
                    }
                }
            }

            // Registered on every bind so getDownloadView returns the view currently showing this
            // suit. A recycled view is first unregistered from the suit it showed before.
            String previousName = (String) holder.downloadView.getTag(R.id.download_view);
            // The identity check clears the old entry only if the map still points at this view.
            // For example, a view moving from suit A to B nulls A's entry, unless another row has
            // since registered for A.
            if (null != previousName && !previousName.equals(suitName)
                    && this.downloadViews.get(previousName) == holder.downloadView) {
                this.downloadViews.put(previousName, null);
            }
            holder.downloadView.setTag(R.id.download_view, suitName);
            this.downloadViews.put(suitName, holder.downloadView);
        }

        return convertView;
    }
}
