/*
 * Runs during registration to write the chosen avatar as two scaled PNG files in the cache and add
 * both to the activity's upload list. It then starts an asynchronous upload command aimed at the
 * account. UploadResultCallback receives the upload result, together with both file paths, and
 * continues the registration.
 */
package com.cydetro.chat.activity;

import android.graphics.Bitmap;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

// 保存用户头像信息

final class UploadAvatarTask implements Runnable
{
    final RegisteEditProfileActivity activity;
    
    UploadAvatarTask( final RegisteEditProfileActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // The cache names are fixed, so each run overwrites the previous files. The 400 image goes
        // to trid and the 1000 image to rid.
        final String trid = AppUtils.getCachePath( "registeTrid" );
        final String rid = AppUtils.getCachePath( "registeRid" );
        
        try
        {
            // Both images come from the same source, passed to scaleBitmap with 400 and 1000, and
            // both are compressed losslessly to PNG.
            final Bitmap a = AppUtils.scaleBitmap( activity.avatarBitmap, 400 );
            final Bitmap b = AppUtils.scaleBitmap( activity.avatarBitmap, 1000 );
            final ByteArrayOutputStream osa = new ByteArrayOutputStream();
            a.compress( Bitmap.CompressFormat.PNG, 100, osa );
            final byte[] aB = osa.toByteArray();
            final ByteArrayOutputStream osb = new ByteArrayOutputStream();
            b.compress( Bitmap.CompressFormat.PNG, 100, osb );
            final byte[] bB = osb.toByteArray();
            osa.close();
            osb.close();
            final File fa = new File( trid );
            FileOutputStream foa = new FileOutputStream( fa );
            try
            {
                foa.write( aB );
                foa.flush();
            }
            finally
            {
                foa.close();
            }
            final File fb = new File( rid );
            FileOutputStream fob = new FileOutputStream( fb );
            try
            {
                fob.write( bB );
                fob.flush();
            }
            finally
            {
                fob.close();
            }
            // Files are added only after both writes succeed. itemsA is appended to and never
            // cleared here, so repeated runs add more entries.
            activity.itemsA.add( fa );
            activity.itemsA.add( fb );
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
        }
        
        String targetStr;
        if ( activity.fromFacebook )
        {
            targetStr = "facebook://" + activity.facebookAccount ;
        }
        else
        {
            targetStr = "email://" + activity.email ;
        }
        // 头像上传
        final Command uploadCommand = new Command(
                "IUploadModule", "upload",
                activity.itemsA, "user", targetStr );
        // The callback receives the trid and rid paths so it can pair each file with an id
        // returned by the upload.
        uploadCommand.addCallback( new UploadResultCallback( this, trid, rid ) );
        CommandCenter.getInstance().executeAsync( uploadCommand );
    }
    
}
