/*
 * Displays a swipeable set of images handed over in the launching intent, with an "n/total" page
 * counter and a save button. onCreate reads the start index, the item count and the item list from
 * intent extras, clamps the index, and builds the adapter and jumps to the start page only when
 * the count is positive. Each item is itself a list whose second element is a resource id. Saving
 * decodes the cached file for that id and passes the bitmap to a runnable started on a new thread.
 * The static saveImage writes a PNG into the gallery directory and registers it with the media
 * store.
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

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.BigPhotoPagerAdapter;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.ScrollViewPager;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    private ScrollViewPager pager;
    private TextView pageText;
    private int currentPosition;
    private int totalSize;
    private RelativeLayout downloadLayout;
    private RelativeLayout pagerLayout;
    public Activity activity = this;
    BigPhotoPagerAdapter adapter;

    /**
     * Replaced in onCreate by the intent's serialized list. Every element must be a List whose
     * element 1 is a String resource id, because onClick casts it that way.
     */
    @SuppressWarnings({ "WeakerAccess", "ResultOfMethodCallIgnored" }) public List        items        = new ArrayList();

    /**
     * 通过命令中心下载文件
     */
    public static void downloadFile(String fileId)
    {
        // The command names the module "IDownloadModule", the action "download" and the file id.
        // It runs asynchronously with no callback attached, so its outcome is not observed here.
        Command command = new Command("IDownloadModule", "download", fileId);
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * 保存图片到相册并通知媒体扫描
     */
    public static void saveImage(Context context, Bitmap bbb)
    {
        long         dateTaken = System.currentTimeMillis();
        // The name comes from the current time to the second. Two saves within the same second get
        // the same file name, and the later write replaces the earlier bytes.
        final String filename  = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(dateTaken)) + ".png";
        // The scaled bitmap is what gets encoded and saved, not the bitmap passed in.
        Bitmap       bmp       = AppUtils.scaleBitmap(bbb, 1000);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try
        {
            // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray below still
            // returns the encoded bytes.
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
            // FileOutputStream creates or truncates the file anyway, so this pre-creation only
            // matters when the file is missing.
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
    public void onPageSelected(int position)
    {
        currentPosition = position;
        // Example: position 2 with totalSize 5 shows "3/5". The modulo keeps the shown number
        // between 1 and totalSize.
        pageText.setText((currentPosition % (totalSize) + 1) + "/" + totalSize);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    public void requestDownload(String resourceId)
    {
        EventBus eventBus = EventBus.getInstance();
        // Registers for "download" events keyed by this resource id. The callback object receives
        // this activity and the bus.
        eventBus.register(new ImageBrowserRequestCallback(this, eventBus, eventBus), "download", resourceId);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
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
        finishActivity();
        // No enter animation is used; the outgoing screen uses the zoom_exit animation.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.imagebrowser_iv_download_layout :
            {
                int position = pager.getCurrentItem();
                // Takes the entry at the pager's current index. Its element 1 is the resource id
                // whose cache path is checked next.
                String resourceId = (String)((List)items.get(position)).get(1);

                File file = new File(AppUtils.getCachePath(resourceId));
                // When no regular file exists at the cache path, the tap does nothing.
                if(file.exists()&&file.isFile())
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getCachePath(resourceId));
                    if (bitmap != null)
                    {
                        // The file is decoded on the UI thread; only the work inside the runnable
                        // runs on the new thread.
                        new Thread(new ImageBrowserBitmapRunnable(this, bitmap)).start();
                        // This toast appears only when the cached file was decoded.
                        ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_13));
                    }
                }
                break;
            }
            // A tap on the counter, the pager or the pager's layout closes the screen without
            // setting a result.
            case R.id.imagebrowser_ptv_page :
                finish();
                break;
            case R.id.imagebrowser_svp_pager_layout :
                finish();
                break;
            case R.id.imagebrowser_svp_pager :
                finish();
                break;
        }
    }

    @SuppressWarnings("unchecked") @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebrowser);
        initView();
        initData();

        currentPosition = this.getIntent().getIntExtra("trid_and_rid_position", 0);
        totalSize = this.getIntent().getIntExtra("trid_and_rid_size", 0);
        items = (List)this.getIntent().getSerializableExtra("trid_and_rid");
        // Moves an index past the end to the last page. For example, index 7 with 5 items becomes
        // 4.
        if (currentPosition > totalSize)
        {
            currentPosition = totalSize - 1;
        }
        // With zero items, no adapter is set and the counter keeps its layout text.
        if (totalSize > 0)
        {
            pageText.setText((currentPosition % (totalSize) + 1) + "/" + totalSize);
            adapter = new BigPhotoPagerAdapter(this, items);
            ImageBrowserCallback listener = new ImageBrowserCallback(this);
            adapter.listener = listener;
            pager.setAdapter(adapter);
            // Passing false jumps straight to the start page with no scroll animation.
            pager.setCurrentItem(currentPosition, false);
        }
    }
}
