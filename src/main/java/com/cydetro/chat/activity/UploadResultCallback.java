/*
 * Continues registration after the avatar upload. On success it stores the two returned ids and
 * moves the cached files for them. It then builds the user JSON with name, gender, birth, the
 * image ids, and either the Facebook account or the encoded password and email. Finally it sends
 * an asynchronous register command handled by LoginResultHandler2. On failure it posts
 * ShowRegistTipTask2 with the result to the UI thread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 上传照片返回的callback
final class UploadResultCallback implements CommandCallback
{
    final UploadAvatarTask parent;
    /**
     * avatarPath is the small image file (registeTrid) and iconPath is the large one (registeRid),
     * as passed by UploadAvatarTask.
     */
    final String avatarPath, iconPath;
    
    UploadResultCallback( final UploadAvatarTask parent,
                          final String avatarPath,
                          final String iconPath )
    {
        this.parent = parent;
        this.avatarPath = avatarPath;
        this.iconPath = iconPath;
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public final void onCommandResult( final CommandResult result )
    {
        switch ( result.getCode() )
        {
            case SUCCESS:
                {
                    // The result value is expected to be a list whose first two entries are
                    // strings. Index 0 becomes extraCode and index 1 becomes extraText.
                    parent.activity.itemsB = (List<Object>)result.getValue();
                    parent.activity.extraCode = (String)parent.activity.itemsB.get( 0 );
                    parent.activity.extraText = (String)parent.activity.itemsB.get( 1 );
                    // moveFile is called with the cache path for extraCode and the small-image
                    // path. If it returns false, only the loading indicator is hidden on the UI
                    // thread, and registration goes on anyway.
                    final Boolean isAvatar = AppUtils.moveFile( AppUtils.getCachePath( parent.activity.extraCode ), avatarPath );
                    if ( !isAvatar )
                    {
                        TalentApplication.runOnUiThread( new ClearRegisterCacheHandler( this ) );
                    }
                    // The same is done for extraText and the large-image path, and a false result
                    // again only hides the loading indicator.
                    final Boolean isIcon = AppUtils.moveFile( AppUtils.getCachePath( parent.activity.extraText ), iconPath );
                    if ( !isIcon )
                    {
                        TalentApplication.runOnUiThread( new ClearAvatarCacheHandler( this ) );
                    }
                    
                    // extraText becomes the resource id and extraCode the thumbnail id, matching
                    // the large and small files each was moved with.
                    parent.activity.registerInfo = new ImageInfo();
                    parent.activity.registerInfo.setResourceId( parent.activity.extraText );
                    parent.activity.registerInfo.setThumbnailResourceId( parent.activity.extraCode );
                    // Each put can throw JSONException. A failure here drops the remaining fields
                    // of this block, but the command is still sent.
                    final JSONObject user = new JSONObject();
                    try
                    {
                        user.put( "name", parent.activity.nickname );
                        user.put( "gender", parent.activity.gender );
                        user.put( "birth", parent.activity.birthdayMillis );
                        final JSONObject jsonObject = parent.activity.registerInfo.toJson();
                        final JSONArray jsonAry = new JSONArray();
                        jsonAry.put( 0, jsonObject );
                        // icons holds a single-entry array containing the image info JSON.
                        user.put( "icons", jsonAry );
                    }
                    catch ( final JSONException e )
                    {
                        e.printStackTrace();
                    }
                    
                    // Facebook accounts send only the account value, while other accounts send the
                    // password and the email.
                    if ( parent.activity.fromFacebook )
                    {
                        try
                        {
                            user.put( "facebookAccount", parent.activity.facebookAccount );
                        }
                        catch ( final JSONException e )
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            // The password is sent as Base64 of its UTF-8 bytes, so "abc" becomes
                            // "YWJj".
                            user.put( "password", new String( Base64.encodeBase64( parent.activity.password.getBytes( "UTF-8" ) ) ) );
                            user.put( "emailAccount", parent.activity.email );
                        }
                        catch ( final JSONException e )
                        {
                            e.printStackTrace();
                        }
                        catch ( final UnsupportedEncodingException e )
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    // fromFacebook is passed to the register command alongside the user JSON.
                    Command command = new Command( "IUserModule", "register", user, parent.activity.fromFacebook );
                    command.addCallback( new LoginResultHandler2( this ) );
                    CommandCenter.getInstance().executeAsync( command );
                }
                break;
            
            case FAILURE:
                // The failure tip is built from the command result and shown from the UI thread.
                TalentApplication.runOnUiThread( new ShowRegistTipTask2( this, result ) );
                break;
            
            default:
                break;
        }
    }

}
