/*
 * Builds the outer pages of the emoji and sticker panel, one per ParamMap in items, and picks each
 * page's look from its sticker_status. Statuses 1 and 3 show a download card for the page's
 * StickerInfo, with its name, its cover from the app cache and a DownloadView. That view's
 * progress comes from entries in ChatSessionManager's flags, and status 3 first asks CommandCenter
 * whether the suit is downloaded. Status 2 fills an inner pager with a StickerPagerAdapter whose
 * selections and page changes come back through this adapter's listeners. Download views are kept
 * by sticker name so callers can reach them later through getDownloadView.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.database.PendingRequest;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.InsideScrollViewPager;
import com.cydetro.chat.view.RoundCornerImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 类 {@code EmojiStickerPagerAdapter} 是ViewPager的适配器， 完成ViewPager中页级别的事务。
 *
 */
public final class EmojiStickerPagerAdapter extends PagerAdapter {

    /**
     * Page descriptors; instantiateItem reads each element as a ParamMap holding an Integer under
     * sticker_status and a StickerInfo under current_item_sticker.
     */
    public List items;

    public Context context;

    /**
     * Receives inner pager page changes through EmojiStickerPageChangeListener; it must be set
     * before a status 2 page is swiped.
     */
    public OnIndexSelectedListener pageListener;

    /**
     * Asked to fetch a suit's cover.png when the cached file is absent; it must be set before a
     * status 1 or 3 page with no cached cover is instantiated.
     */
    public PanelCallback downloadListener;

    /**
     * DownloadView per sticker name, filled for status 1 and 3 pages and read back through
     * getDownloadView.
     */
    private ParamMap downloadViews = new ParamMap();

    /**
     * Outer page index whose inner pager opens on initialPage when it is instantiated.
     */
    int selectedPage = 0;

    /**
     * Inner page to open on the selected outer page; it is ignored when that inner pager has no
     * page at this index.
     */
    int initialPage = 0;

    /**
     * 构造函数。
     *
     * @param context the context of the {@link Context}
     * @param items the collection of the items.
     */
    public EmojiStickerPagerAdapter(final Context context, final List items)
    {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public DownloadView getDownloadView(String stickerId){
        if(stickerId != null)
            return (DownloadView) downloadViews.get(stickerId);
        else
            return null;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // The key object is the view returned by instantiateItem, so it is removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        // Every page inflates the same outer layout, which holds both the inner pager and the
        // download card; the status decides which of them is visible.
        View view = LayoutInflater.from(context).inflate(R.layout.emoji_stidker_outside_layout, null);
        InsideScrollViewPager viewPager = (InsideScrollViewPager) view.findViewById(R.id.chat_emoji_sticker_inside_viewpager);

        RelativeLayout popupLayout = (RelativeLayout) view.findViewById(R.id.chat_emoji_sticker_inside_download_layout);
        DownloadView popupDown = (DownloadView) view.findViewById(R.id.chat_emoji_sticker_inside_download_btn);
        TextView popupName = (TextView) view.findViewById(R.id.chat_emoji_sticker_inside_download_name);
        RoundCornerImageView popupImage = (RoundCornerImageView) view.findViewById(R.id.chat_emoji_sticker_inside_download_cover);


        ParamMap item = (ParamMap) items.get(position);
        int sticker_status = (int)item.get("sticker_status");

        StickerInfo sticker = (StickerInfo)item.get("current_item_sticker");
        switch (sticker_status) {

            // Status 1 hides the inner pager and shows the download card. Its DownloadView shows
            // progress when the flags hold an entry under the sticker name and is reset otherwise.
            case 1:
                viewPager.setVisibility(View.GONE);
                popupLayout.setVisibility(View.VISIBLE);

                //set pic, sticker should in local, or present a default image
                String name = sticker.getDisplayName();
                // Falls back to the sticker name when no display name is set.
                name = name == null ? sticker.getStickerName(): name;
                popupName.setText(name);

                // The cover sits in the cache at suits/<sticker name>/cover.png. When it is
                // absent, downloadListener is asked for it, and Picasso shows default_avatar as
                // placeholder and error image.
                String cover = AppUtils.getCachePath("suits/"+sticker.getStickerName()+"/cover.png");
                File cover_file = new File(cover);

                if(!cover_file.exists() || !cover_file.isFile()){
                    downloadListener.onStickerDownload(sticker.getStickerName(), "cover.png");
                }

                Picasso.with(context).load(cover_file).tag(context)
                        .error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(popupImage);

                //detect if download, if yes, set progress
                Map<String, PendingRequest> map = ChatSessionManager.getInstance2().getFlags();
                String sticker_name = sticker.getStickerName();
                // An entry under this sticker name drives the display: its getTimeoutMs value is
                // passed to setMaxProgress as text and its getPriority value to setProgress.
                if(map.containsKey(sticker_name)){
                    PendingRequest r = map.get(sticker_name);
                    int pro = r.getTimeoutMs();
                    int max = r.getPriority();

                    popupDown.setMaxProgress(String.valueOf(pro));
                    popupDown.setProgress(max);
                    popupDown.showProgress();
                }else{
                    popupDown.reset();
                }

                //save downloadview
                downloadViews.put(sticker.getStickerName(), popupDown);

                break;
            // Status 3 shows the same card, but the download state comes first from the
            // IStickerModule isDownloaded command. A downloaded suit shows as finished; otherwise
            // a flags entry supplies the progress values, as in status 1.
            case 3:
                viewPager.setVisibility(View.GONE);
                popupLayout.setVisibility(View.VISIBLE);

                String displayName = sticker.getDisplayName();
                displayName = displayName == null ? sticker.getStickerName(): displayName;
                popupName.setText(displayName);

                String sticker_name2 = sticker.getStickerName();
                Command download = new Command("IStickerModule", "isDownloaded", sticker_name2);
                CommandResult result = CommandCenter.getInstance().dispatch(download);
                // Only a SUCCESS result is read, and its value must be a Boolean; any other result
                // code leaves the DownloadView as inflated.
                switch (result.getCode()){
                    case CommandResultType.SUCCESS:
                        boolean isDwn = (boolean) result.getValue();
                        if(isDwn){
                            popupDown.showFinished();
                        }else{

                            Map<String, PendingRequest> map2 = ChatSessionManager.getInstance2().getFlags();
                            if(map2.containsKey(sticker_name2)){


                                PendingRequest r = map2.get(sticker_name2);
                                int pro = r.getTimeoutMs();
                                int max = r.getPriority();

                                popupDown.setMaxProgress(String.valueOf(pro));
                                popupDown.setProgress(max);
                            }
                        }
                        break;
                    default:
                        break;
                }



                String cover2 = AppUtils.getCachePath("suits/" + sticker.getStickerName() + "/cover.png");
                File cover_file2 = new File(cover2);

                if (!cover_file2.exists() || !cover_file2.isFile()){
                    downloadListener.onStickerDownload(sticker.getStickerName(), "cover.png");
                }

                Picasso.with(context).load(cover_file2).tag(context)
                        .error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(popupImage);

                downloadViews.put(sticker.getStickerName(), popupDown); //save downloadview

                break;
            case 2:
                // Stickers are available: show them in the inner pager.
                viewPager.setOnPageChangeListener(new EmojiStickerPageChangeListener(this));
                viewPager.setOnTouchListener(new PagerTouchListener(this, viewPager));
                // The inner adapter gets this page's whole ParamMap and reads gridview_itempaths
                // and gridview_style from it.
                StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(context, item);
                // Selections made in the inner grids reach itemListener, which here is a
                // ForwardingPanelCallback built on this adapter.
                stickerPagerAdapter.itemListener = new ForwardingPanelCallback(this);
                viewPager.setAdapter(stickerPagerAdapter);
                // Only the selected outer page restores its inner page. With initialPage 2 and
                // three inner pages it opens on page 2; with two inner pages it stays on page 0.
                if(selectedPage == position){
                    if(stickerPagerAdapter.getCount() > initialPage){
                        viewPager.setCurrentItem(initialPage);
                	}
            	}
                break;
            // Any other status keeps the layout's default visibility for both the pager and the
            // card.
            default:
                break;
        }
        
        // The callback is attached for every status, including status 2, where the card is not
        // shown.
        popupDown.setCallback(new StickerSelectListener(this, sticker));
        container.addView(view);
        return view;
	}

	@Override
	public boolean isViewFromObject(final View sView, final Object object)
	{
	    return sView == object;
	}

	public void setInitialPage(int initialPage)
	{
		this.initialPage = initialPage;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and re-instantiate every page on
		// notifyDataSetChanged, so status changes in items are redrawn.
		return POSITION_NONE;
	}
}
