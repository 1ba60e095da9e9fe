/*
 * Turns the result of a moments profile command into a posted task. A success carrying a "moments"
 * map posts ProfileLoadHandler with that map and the moment count, and an error posts
 * ShowMomentTipCallback.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class ProfileCommandCallback
    implements CommandCallback
{

    final MyMomentsProfileActivity activity;
    final boolean refresh;
    final Integer page;

    ProfileCommandCallback(MyMomentsProfileActivity mymomentsprofileactivity, boolean flag, Integer integer)
    {
        activity = mymomentsprofileactivity;
        refresh = flag;
        page = integer;
    }

    @Override
    public void onCommandResult(CommandResult commandresult)
    {
        // getCode() must lie in 1..commandCodeMap.length. Any value other than 1 or 2 is ignored.
        switch (ProfileResultCodeMap.commandCodeMap[commandresult.getCode() - 1])
        {
        case 1:
        {
            ParamMap resultmap = (ParamMap)commandresult.getValue();
            // A success without a "moments" key posts nothing. When the key is present,
            // "momentCount" must hold an Integer, since intValue() is called on it directly.
            if (resultmap.containsKey("moments"))
            {
                ParamMap parammap = (ParamMap)resultmap.get("moments");
                int i = ((Integer)resultmap.get("momentCount")).intValue();
                TalentApplication.post(new ProfileLoadHandler(this, parammap, i));
            }
            break;
        }

        case 2:
            // The error case posts only the tip task; nothing from the result is passed on.
            TalentApplication.post(new ShowMomentTipCallback(this));
            break;

        default:
            break;
        }
    }
}
