/*
 * Browses the image messages of one chat group, taken from the message screen that launched it,
 * and fetches more from the topic cache when the pager rests on the first page. onCreate gets the
 * pending messages from the launching BaseMessageActivity, found through ActivityTracker from the
 * intent, and builds positionMap from them. When it opens at index 0, it runs one cache query and
 * adds the scanner's resulting index to the start page. onPageScrollStateChanged repeats that
 * query each time the pager settles on index 0 while hasMore is set. It then updates the counter
 * and starts a download for the shown page when needed. The scanner, callback and listener objects
 * each receive this activity, and most of its state fields are public.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.locator.ServiceLocator;
import chat.log.Logger;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.message.BaseMessageActivity;
import com.cydetro.chat.adapter.BigPhotoPagerAdapter2;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.ScrollViewPager;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.exception.FrameworkException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageMessageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    private ScrollViewPager pager;
    private TextView pageText;
    /**
     * The start index read from the intent. It is also used for the first counter text and as the
     * base of the start page.
     */
    public  int             currentPosition;
    /**
     * The total number of images in the conversation. The counter counts backwards from it.
     */
    public  int            totalSize;
    public  String         chatGroupId;
    private RelativeLayout downloadLayout;
    private RelativeLayout pagerLayout;
    public  Activity       activity = this;
    /**
     * Maps each message id to a list holding the file id at element 0 and the resource id at
     * element 1. Entries with more than two elements are neither downloaded nor saved. The pager
     * index is used as the position in this map.
     */
    public  ParamMap       positionMap;
    /**
     * Pending data from the message screen. The create time of element 0 is the time bound passed
     * to each topic cache query.
     */
    public  ParamMap       messages;
    /**
     * Cleared once a query returns fewer than 10 results, which stops any further queries.
     */
    public  boolean        hasMore  = true;
    public  String         currentUserId;
    BigPhotoPagerAdapter2 adapter;

    @Override
    public void onPageSelected(int position)
    {
        Logger.info("onPageSelected", Integer.toString(position));
    }

    /**
     * 保存图片到相册并通知媒体扫描
     */
    public static void saveImage(Context context, Bitmap bbb)
    {
        long         dateTaken = System.currentTimeMillis();
        final String filename  = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(dateTaken)) + ".png";
        Bitmap       bmp       = AppUtils.scaleBitmap(bbb, 1000);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try
        {
            stream.close();
        }
        catch (IOException closeException)
        {
            closeException.printStackTrace();
        }

        byte[] byteArray = stream.toByteArray();
        String path      = AppUtils.getGalleryDir();
        File   filename2 = new File(path, filename);
        FileOutputStream out = null;

        try
        {
            if (!filename2.exists()) {
                filename2.createNewFile();
            }

            out = new FileOutputStream(filename2);
            out.write(byteArray);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filename2.getAbsolutePath(), filename, (String)null);
        }
        catch (Exception writeException)
        {
            writeException.printStackTrace();
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
            }
            catch (IOException closeException)
            {
                closeException.printStackTrace();
            }

        }
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + filename2)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        Logger.info("onPageScrolled", Integer.toString(position));
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Only an idle state (0 is ViewPager's idle constant) on index 0 with hasMore set can
        // trigger a query.
        int currentIndex = pager.getCurrentItem();
        if (currentIndex == 0)
        {
            if (state == 0)
            {
                if (hasMore)
                {
                    ServiceLocator.getInstance().requireDao(TopicCache.class);
                    if (messages != null)
                    {
                        Long lastTime = ((ImageMessage)messages.getAt(0)).getCreateTime();
                        try
                        {
                            AtomicInteger indexHolder = new AtomicInteger();
                            // Queries the cache with the group id, the first message's create
                            // time, the type "image" and a limit of 10. The scanner receives this
                            // activity and an index holder.
                            List list = TopicCache.queryTopics(chatGroupId, lastTime, "image",
                                    10, new ImageMessageScannerAlt(ImageMessageBrowserActivity.this, indexHolder));
                            // Only a non-null result returns early. A null result or a
                            // FrameworkException falls through to the counter and download logic
                            // below.
                            if (list != null)
                            {
                                // A short page, for example 4 results against the limit of 10,
                                // clears hasMore.
                                if (list.size() < 10)
                                {
                                    hasMore = false;
                                }
                                adapter.notifyDataSetChanged();
                                // Jumps without animation to the index the scanner left in the
                                // holder.
                                pager.setCurrentItem(indexHolder.get(), false);
                                return;
                            }
                        }
                        catch (FrameworkException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Counts from the end of the map. With totalSize 20 and 10 entries, index 9 shows "20/20"
        // and index 0 shows 20 - (10 - 0 - 1) = 11, so "11/20".
        pageText.setText((totalSize - (positionMap.size() - currentIndex - 1)) + "/" + totalSize);
        List fileIdList = (List)positionMap.getAt(currentIndex);
        // Uses element 1, the resource id stored in onCreate, as the download and cache key.
        String fileId = (String) fileIdList.get(1);
        // 获取缓存地址
        File cache = new File(AppUtils.getCachePath(fileId));
        // Downloads only when the entry has at most two elements and no regular file exists at the
        // cache path. Already cached pages cause no request.
        if((fileIdList.size() < 3) && (!(cache.exists() && cache.isFile())))
        {
            Command command = new Command("IDownloadModule", "download", fileId);
            // The listener receives this activity so it can react when the asynchronous download
            // completes.
            command.addCallback(new ImageMessageCommandListener(ImageMessageBrowserActivity.this));
            CommandCenter.getInstance().executeAsync(command);
        }
    }

    @Override protected final void initView()
    {
        pager = (ScrollViewPager)findViewById(R.id.imagebrowser_svp_pager);
        pageText = (TextView)findViewById(R.id.imagebrowser_ptv_page);
        downloadLayout = (RelativeLayout)findViewById(R.id.imagebrowser_iv_download_layout);
        pagerLayout = (RelativeLayout)findViewById(R.id.imagebrowser_svp_pager_layout);
    }

    @Override protected final void initData()
    {
        pager.setOnPageChangeListener(this);
        downloadLayout.setOnClickListener(this);
        pageText.setOnClickListener(this);
        pager.setOnClickListener(this);
        pagerLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed()
    {
        // The caller receives RESULT_OK on every closing path, including back.
        setResult(RESULT_OK);
        finishActivity();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.imagebrowser_iv_download_layout: {
                int currentIndex = pager.getCurrentItem();
                List fileIdList = (List) positionMap.getAt(currentIndex);
                // Entries with more than two elements show the message_tip_12 toast instead of
                // being saved.
                if (fileIdList.size() > 2)
                {
                    ToastManager.getInstance().show(new ToastInfo(R.string.message_tip_12));
                }
                else
                {
                    // Guards against an index beyond the map, e.g. while entries are still being
                    // added.
                    if(currentIndex < positionMap.size())
                    {
                        fileIdList = (List) positionMap.getAt(currentIndex);
                        if (fileIdList != null)
                        {
                            // Element 1 is the same key that onPageScrollStateChanged uses to
                            // download and cache the file.
                            String fileId = (String) fileIdList.get(1);
                            File file = new File(AppUtils.getCachePath(fileId));
                            if (file.exists() && file.isFile())
                            {
                                Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(fileId));
                                if (bitmap != null)
                                {
                                    // The file is decoded on the UI thread; only the runnable's
                                    // work runs on the new thread.
                                    new Thread(new ImageMessageBitmapRunnable(this, bitmap)).start();
                                    // The toast appears only when the cached file was decoded.
                                    ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_13));
                                }
                            }
                        }
                    }
                }
                break;
            }
            // A tap on the counter, the pager or the pager's layout closes the screen with
            // RESULT_OK.
            case R.id.imagebrowser_ptv_page:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.imagebrowser_svp_pager_layout:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.imagebrowser_svp_pager:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Added to currentPosition for the start page. It stays 0 unless the initial query returns
        // a non-null list.
        int offset = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebrowser);
        initView();
        initData();
        /**
         * 获取当前UserId
         */
        currentUserId = RuntimeStorage.getInstance().getUser().getId();
        // Intent extras supply the total count, the start index and the chat group id.
        totalSize = this.getIntent().getIntExtra("total_size", 0);
        currentPosition = this.getIntent().getIntExtra("current_position", 0);
        chatGroupId = this.getIntent().getStringExtra("chatgroupId");
        /**
         * 获取当前Activity
         */
        BaseMessageActivity currentActivity = (BaseMessageActivity)ActivityTracker.getInstance().getActivityFromIntent(this.getIntent());
        // When no message screen is found, messages and positionMap stay null and the adapter is
        // built with a null map.
        if (currentActivity != null)
        {
            messages = currentActivity.getPendingData();
            for(int i = 0; i < messages.size(); i++)
            {
                ImageMessage imageMessage = (ImageMessage)messages.getAt(i);
                String fileId = imageMessage.getFileId();
                String resourceId = imageMessage.getResourceId();
                List<String> fileIds = new ArrayList<String>();
                fileIds.add(fileId);
                fileIds.add(resourceId);
                // The map is created on the first message only, so an empty message set leaves
                // positionMap null.
                if (positionMap == null)
                {
                    positionMap = new ParamMap();
                }
                positionMap.put(imageMessage.getId(), fileIds);
            }
            // Uses the same count-from-end formula as onPageScrollStateChanged, applied to the
            // start index.
            pageText.setText((totalSize - (positionMap.size() - currentPosition - 1)) + "/" + totalSize);
            // The preload runs only when opening at the first page, and it uses
            // ImageMessageScanner rather than the Alt variant used on scroll.
            if (currentPosition == 0)
            {
                ServiceLocator.getInstance().requireDao(TopicCache.class);
                if (messages != null)
                {
                    Long lastTime = ((ImageMessage) messages.getAt(0)).getCreateTime();
                    try {
                        AtomicInteger indexHolder = new AtomicInteger();
                        List list = TopicCache.queryTopics(chatGroupId, lastTime, "image", 10, new ImageMessageScanner(ImageMessageBrowserActivity.this, indexHolder));
                        if (list != null)
                        {
                            // For example, if the scanner leaves 10 in the holder and the start
                            // index is 0, the pager opens at page 10.
                            offset = indexHolder.get();
                        }
                        // A result under the limit of 10 clears hasMore, so scrolling back to
                        // index 0 will not query again.
                        if (list != null && list.size() < 10)
                        {
                            hasMore = false;
                        }
                    } catch (FrameworkException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        adapter = new BigPhotoPagerAdapter2(this, positionMap);

        // The adapter reports cached paths for downloaded images through this listener, which
        // receives the activity.
        adapter.pathListener = new ImageMessageDownloadListener(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition + offset);
    }
}
