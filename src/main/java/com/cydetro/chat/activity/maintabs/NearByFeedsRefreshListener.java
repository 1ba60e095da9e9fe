/*
 * Top bar action for NearByFeedsActivity that only closes the search, leaving all the work to the
 * activity's closeSearch method.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TopBarCallback;

final class NearByFeedsRefreshListener implements TopBarCallback
{
    final NearByFeedsActivity activity;

    NearByFeedsRefreshListener(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAction()
    {
        activity.closeSearch();
    }
}
