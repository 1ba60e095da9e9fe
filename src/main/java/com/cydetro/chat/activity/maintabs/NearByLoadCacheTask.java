/*
 * Task that posts an AdapterResumeHandler for the activity's moment fragment through
 * TalentApplication.post. The fragment is read when the task runs, not when it is built.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

final class NearByLoadCacheTask implements TaskHandler
{
    final NearByActivity activity;

    NearByLoadCacheTask(NearByActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handle()
    {
        NearbyMomentFragment momentFragment = activity.momentFragment;
        TalentApplication.post(new AdapterResumeHandler(momentFragment));
    }
}
