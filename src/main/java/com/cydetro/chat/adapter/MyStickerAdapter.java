/*
 * Binds stickers from a ParamMap to rows that show a cover image, a name, and either a remove
 * control or a DownloadView with progress. Each bind asks the listener to fetch a missing cover,
 * picks the visible control from the pending requests ChatSessionManager holds and from an
 * isDownloaded command sent through CommandCenter, then records the row's DownloadView and remove
 * layout under the sticker name. getDownloadView and getRemoveLayout look those records up so
 * callers can update a row later.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.PendingRequest;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.RoundCornerImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.Map;

public final class MyStickerAdapter extends BaseAdapter {
    /**
     * Must be set before the first bind, since getView and the row listeners call it directly.
     */
    public StickerActionListener listener;

    public Context context;

    public ParamMap stickers;

    /**
     * Latest DownloadView and remove layout bound for each sticker name; a rebind under the same
     * name replaces the entry.
     */
    private ParamMap downloadViews = new ParamMap();
    private ParamMap removeLayouts = new ParamMap();

    /**
     * Returns the stored view only while its tag still names this sticker: if the row for sticker
     * a is recycled to show b, its tag becomes b, so getDownloadView(a) returns null rather than
     * b's view. A null name also returns null.
     */
    public DownloadView getDownloadView(String str) {
        DownloadView v = str != null ? (DownloadView) this.downloadViews.get(str) : null;
        return v != null && str.equals(v.getTag(R.id.mysticker_download_view)) ? v : null;
    }

    /**
     * Same tag check as getDownloadView, made against the remove layout's tag.
     */
    public RelativeLayout getRemoveLayout(String str) {
        RelativeLayout v = str != null ? (RelativeLayout) this.removeLayouts.get(str) : null;
        return v != null && str.equals(v.getTag(R.id.my_sticker_removelayout)) ? v : null;
    }

    public MyStickerAdapter(Context context, ParamMap object) {
        this.context = context;
        this.stickers = object;
    }

    public final int getCount() {
        return this.stickers.size();
    }

    public final Object getItem(int i) {
        return this.stickers.getAt(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        StickerViewHolder2 propertyHolder2 = null;
        // A new row inflates its layout and caches its views in a StickerViewHolder2 on the view's
        // tag; a recycled row takes that holder back.
        if (view == null) {
            propertyHolder2 = new StickerViewHolder2(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.mysticker_item_layout, null);
            propertyHolder2.avatarView = (RoundCornerImageView) view.findViewById(R.id.my_sticker_avatar);
            propertyHolder2.nameText = (TextView) view.findViewById(R.id.my_sticker_name);
            propertyHolder2.removeLayout = (RelativeLayout) view.findViewById(R.id.my_sticker_removelayout);
            propertyHolder2.downloadView = (DownloadView) view.findViewById(R.id.mysticker_download_view);
            view.setTag(propertyHolder2);
        } else {
            propertyHolder2 = (StickerViewHolder2) view.getTag();
        }
        // Clears whatever progress the recycled DownloadView showed for its previous sticker
        // before this one is bound.
        propertyHolder2.downloadView.reset();
        StickerInfo stickerInfo = (StickerInfo) this.stickers.getAt(i);
        // These tags are what getDownloadView and getRemoveLayout compare against, so they are
        // updated on every bind.
        propertyHolder2.downloadView.setTag(R.id.mysticker_download_view, stickerInfo.getStickerName());
        propertyHolder2.removeLayout.setTag(R.id.my_sticker_removelayout, stickerInfo.getStickerName());
        String str = AppUtils.getCachePath("suits/" + stickerInfo.getStickerName() + "/cover.png");
        File file = new File(str);
            // A missing cover is requested under the sticker name and the file name cover.png;
            // Picasso loads the path anyway, showing default_avatar while loading or when the file
            // is absent.
            if (!file.isFile() || !file.exists()) {
                this.listener.onFileDownloadRequested(stickerInfo.getStickerName(),
                        "cover.png");
            }

            Picasso.with(this.context).load(file).tag(this.context).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(propertyHolder2.avatarView);
            propertyHolder2.nameText.setText(stickerInfo.getDisplayName());
            // A fresh listener captures this row's sticker, so a recycled row never reports its
            // previous sticker.
            propertyHolder2.removeLayout.setOnClickListener(new StickerClickListener(this, stickerInfo));

        // A sticker with a pending request shows progress instead of the remove control.
        if (ChatSessionManager.getInstance2().hasFlag(stickerInfo.getStickerName())) {
            Map map = ChatSessionManager.getInstance2().getFlags();
            String a2 = stickerInfo.getStickerName();
            if (map.containsKey(a2)) {
                propertyHolder2.removeLayout.setVisibility(View.GONE);
                propertyHolder2.downloadView.setVisibility(View.VISIBLE);
                PendingRequest pendingRequest = (PendingRequest) map.get(a2);
                // The pending request supplies the progress maximum (its timeout, as text) and the
                // current value (its priority).
                int timeoutMs = pendingRequest.getTimeoutMs();
                int priority = pendingRequest.getPriority();
                propertyHolder2.downloadView.setMaxProgress(String.valueOf(timeoutMs));
                propertyHolder2.downloadView.setProgress(priority);
                propertyHolder2.downloadView.showProgress();
            } else {
                propertyHolder2.downloadView.reset();
            }
        } else {
            // Without a pending request, the isDownloaded result alone picks the control:
            // downloaded shows remove, otherwise the DownloadView.
            Command command = new Command("IStickerModule", "isDownloaded", stickerInfo.getStickerName());
            Command isDownloaded = command;
            if (((Boolean) CommandCenter.getInstance().dispatch(isDownloaded).getValue()).booleanValue()) {
                propertyHolder2.removeLayout.setVisibility(View.VISIBLE);
                propertyHolder2.downloadView.setVisibility(View.GONE);
            } else {
                propertyHolder2.removeLayout.setVisibility(View.GONE);
                propertyHolder2.downloadView.setVisibility(View.VISIBLE);
            }
        }
            propertyHolder2.downloadView.setCallback(new DownloadListener(this, stickerInfo));
            String stickerName = stickerInfo.getStickerName();
            com.cydetro.chat.view.DownloadView downloadView = propertyHolder2.downloadView;
            String suitKey = stickerName;
            DownloadView frobView = downloadView;
            // A second isDownloaded dispatch drives the DownloadView's own state, apart from the
            // visibility chosen above.
            Command command = new Command("IStickerModule", "isDownloaded", stickerName);
            CommandResult dispatch = CommandCenter.getInstance().dispatch(command);
            int parseInt = 0;
        // getCode() must lie between 1 and the count of CommandResultType values, since it indexes
        // DownloadStateMap after subtracting one. Case 1 is the entry set for SUCCESS; every other
        // code skips the state update but still records the views.
        switch (DownloadStateMap.resultTypeCases[dispatch.getCode() - 1]) {
                case 1:
                    boolean isInstalled = ((Boolean) dispatch.getValue()).booleanValue();
                    if (isInstalled) {
                        frobView.showFinished();
                    } else {
                        // Not installed: a pending request, if any, restores its progress; without
                        // one the DownloadView keeps the state reset gave it.
                        Map map = ChatSessionManager.getInstance2().getFlags();
                        if (map.containsKey(suitKey)) {
                            PendingRequest flagValue = (PendingRequest) map.get(suitKey);
                            int priorityKey = flagValue.getPriority();
                            parseInt = flagValue.getTimeoutMs().intValue();
                            frobView.setMaxProgress(String.valueOf(parseInt));
                            frobView.setProgress(priorityKey);
                        }
                    }
                    // Both exits record this row under the sticker name, replacing any earlier row
                    // stored for it.
                    this.downloadViews.put(stickerInfo.getStickerName(), propertyHolder2.downloadView);
                    this.removeLayouts.put(stickerInfo.getStickerName(), propertyHolder2.removeLayout);
                    return view;
                default:
                    break;
            }
            this.downloadViews.put(stickerInfo.getStickerName(), propertyHolder2.downloadView);
            this.removeLayouts.put(stickerInfo.getStickerName(), propertyHolder2.removeLayout);
        return view;
    }
}
