/*
 * Captures the QR code background area from the window's drawing cache, scales it, and saves it as
 * a timestamped PNG in the visitor cache folder. It also inserts the image into the system image
 * store. On success it asks the media scanner to index the file and posts a toast to the UI
 * thread. On a save error it stops without the toast, and on both paths it destroys the drawing
 * cache.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import chat.application.TalentApplication;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ScreenshotSaveTask implements Runnable
{
    final QRCodeMenuListener owner;
    
    ScreenshotSaveTask( final QRCodeMenuListener owner )
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {        
        // The analytics event is logged only for a group QR code, that is, when groupId is set.
        if ( this.owner.owner.activity.groupId != null )
        {
            FlurryEvents.logSaveGroupQrcode( this.owner.owner.activity.groupId );
        }
        
        final int[] tempLocation = new int[2];
        // The background's on-screen position and size choose the crop taken from the full-window
        // cache. For example, a view at (0, 200) sized 1080x1400 crops exactly that rectangle.
        this.owner.owner.activity.backgroundLayout.getLocationOnScreen( tempLocation );
        final int backWidth = this.owner.owner.activity.backgroundLayout.getWidth();
        final int backHeight = this.owner.owner.activity.backgroundLayout.getHeight();
        final int locationX = tempLocation[0];
        final int locationY = tempLocation[1];
        
        final View tempView = this.owner.owner.activity.getWindow().getDecorView();
        // 此处关键的步骤开始了 （获取截屏图）
        tempView.setDrawingCacheEnabled( true );
        tempView.buildDrawingCache(); // 启用DrawingCache并创建位图
        // The crop rectangle must lie inside the cached bitmap, or createBitmap throws.
        final Bitmap temp = Bitmap.createBitmap( tempView.getDrawingCache(), locationX, locationY, backWidth, backHeight );
               
        final QRCodeActivity activity = this.owner.owner.activity;
        final Context context = this.owner.owner.activity;
        
        final DateFormat simpleDateFormat = new SimpleDateFormat( "yyyyMMdd_HHmmss" );
        final String dateString = simpleDateFormat.format( new Date( System.currentTimeMillis() ) );
        // The file name is a timestamp in yyyyMMdd_HHmmss form, accurate to the second. Two saves
        // in the same second therefore produce the same file name.
        final String imageFileName = dateString + ".png";
        
        // The crop goes through scaleBitmap with the argument 1000, then is compressed losslessly
        // to PNG in memory. The quality value of 100 has no effect for PNG.
        final Bitmap smallImage = AppUtils.scaleBitmap( temp, 1000 );
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        smallImage.compress( Bitmap.CompressFormat.PNG, 100, bos );
        try
        {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // all the bytes.
            bos.close();
        }
        catch ( final IOException e1 )
        {
            e1.printStackTrace();
        }
        final byte[] bt = bos.toByteArray();
        String saveFolder = AppUtils.getVisitorCacheDir();
        final File file = new File( saveFolder, imageFileName );
        FileOutputStream fileOutputStream = null;
        try
        {
            // A file that already has this name is overwritten, because the stream opens it for
            // writing from the start.
            if ( !file.exists() )
            {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream( file );
            fileOutputStream.write( bt );
            // insertImage adds a copy to the system image store, using the file name as its title.
            MediaStore.Images.Media.insertImage( context.getContentResolver(), file.getAbsolutePath(), imageFileName, null );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            tempView.destroyDrawingCache();
            // On any exception the cache is released and the method returns, so there is no scan
            // broadcast and no toast. The finally block still closes the stream.
            return;
        }
        finally
        {
            if ( fileOutputStream != null )
            {
                try
                {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                catch ( final IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
        
        context.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://" + file ) ) );
        // The toast is posted to the UI thread rather than shown from this Runnable directly.
        TalentApplication.runOnUiThread( new ShowUploadTipHandler( activity ) );
        
        // Releases the drawing cache bitmap built above, on the success path.
        tempView.destroyDrawingCache();
        
    }

}
