/*
 * When an entry is selected by key in the recent visitor list, resets paging and redraws the
 * adapter, then opens the profile screen for the cached person.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.adapter.OnSelectedListener;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.User;

final class OpenProfileListener implements OnSelectedListener
{
    final RecentVisitorActivity activity;
    
    OpenProfileListener( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onSelected( final String key )
    {
        activity.resetPaging();
        activity.visitorAdapter.notifyDataSetChanged();
        
        activity.downloadHelper = activity.sessionManager.getFollowings();
        // The selected key is expected to be in nearbyCache and to map to a NearByPeople entry.
        final NearByPeople nearByPeople = (NearByPeople)activity.nearbyCache.get( key );
        // The value from getNickname is sent as the user_id extra.
        final String user_id = nearByPeople.getNickname();
        final Intent intent = new Intent( activity, PeopleProfileActivity.class );
        intent.putExtra( "user_id", user_id );
        final User user = nearByPeople.getLocation();
        // The User from getLocation is attached as JSON only when it is not null.
        if ( user != null )
        {
            intent.putExtra( "user_info_json", user.toJson().toString() );
        }
        ActivityTracker.getInstance().startTrackedActivity( activity, intent );
    }

}
