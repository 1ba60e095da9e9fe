/*
 * Receives one page of recent visitors. On success it clears the cache for a first page, decides
 * whether more pages may follow, and binds the list to the activity. On failure it marks paging as
 * finished and posts VisitorDataResetHandler to stop the indicators.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.NearByPeople;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

import java.util.List;

// 访客列表回调
final class VisitorListResultCallback implements CommandCallback
{
    final RecentVisitorActivity activity;
    
    VisitorListResultCallback( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    @SuppressWarnings( "unchecked" )
    public void onCommandResult( final CommandResult result )
    {
        switch ( result.getCode() )
        {
            case SUCCESS:
                {
                    // Offset 0 means a fresh first page, so cached entries from earlier loads are
                    // dropped.
                    if ( activity.pageOffset == 0 )
                    {
                        activity.nearbyCache.clear();
                    }
                    // The code first assumes more pages will follow, then withdraws that below
                    // when this page looks like the last one.
                    activity.isLoading = true;
                    activity.visitorAdapter.setHasMore( true );
                    activity.nearbyList = (List<NearByPeople>)result.getValue();
                    // Paging stops when a page comes back short, for example 7 items with a
                    // pageSize of 10. It also stops when the offset is exactly 20.
                    if ( ( activity.nearbyList.size() < activity.pageSize ) || ( activity.pageOffset == 20 ) )
                    {
                        activity.isLoading = false;
                        activity.visitorAdapter.setHasMore( false );
                    }
                    activity.bindVisitors( activity.nearbyList );
                }
                break;
            
            case FAILURE:
            
                // The paging flags are set in this callback, while the indicator and list updates
                // run on the UI thread.
                activity.isLoading = false;
                activity.visitorAdapter.setHasMore( false );
                TalentApplication.runOnUiThread( new VisitorDataResetHandler( this ) );
                break;
            
            default:
                break;
        }
    }
}
