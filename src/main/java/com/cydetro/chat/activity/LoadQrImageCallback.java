/*
 * Handles the result of a command that fetches an image into the local cache. On success it
 * decodes the cached copy for filePath and shows it in the QR code screen's avatar view.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

import java.io.File;

final class LoadQrImageCallback implements CommandCallback
{
    final QRCodeActivity activity;
    final String filePath;
    
    LoadQrImageCallback( final QRCodeActivity activity, final String filePath )
    {
        this.activity = activity;
        this.filePath = filePath;
    }
    
    @Override
    public final void onCommandResult( final CommandResult result )
    {
        switch ( result.getCode() )
        {
            case SUCCESS:
            
                // The command only reports success. The bitmap itself is read back from the cache
                // path derived from the same filePath key.
                final String localPath = AppUtils.getCachePath( filePath );
                final File file = new File( localPath );
                // If the cached file is missing or is not a regular file, the view is left
                // unchanged.
                if ( file.isFile() && file.exists() )
                {
                    final Bitmap bit = BitmapFactory.decodeFile( localPath );
                    activity.avatarView.setImageBitmap( bit );
                }
            break;
            // Failure and any other result codes are ignored, so the image already shown stays in
            // place.
            default:
            break;
        }
    }
}
