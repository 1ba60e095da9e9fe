/*
 * Handles the choice made in the report dialog for one member. Each of positions 0 to 3 sends an
 * asynchronous "IContactModule" report with category 1 to 4, each with its own
 * ReportTypeNResultCallback. When that report succeeds, the callback goes on to remove the member
 * from the group. Positions outside 0 to 3 do nothing.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.OnItemSelectedListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ReportOptionListener implements OnItemSelectedListener {
    final ContactGroupManageMemberActivity activity;
    final String memberId;

    ReportOptionListener(ContactGroupManageMemberActivity activity, String memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public final void onItemSelected(int position) {
        Command c;
        switch (position) {
            // The four cases differ only in the category argument and the callback class. The
            // arguments are the current time in milliseconds, the category, the group id and the
            // constant 4. For example, position 2 sends category 3 and uses
            // ReportType3ResultCallback.
            case 0:
                // The indicator stays up through both the report and the removal that follows it.
                // The matching fail task or remove task hides it.
                AppUtils.showLoading(this.activity, this.activity.memberLayout);
                c = new Command("IContactModule", "report", new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(1), this.activity.contactGroupId, Integer.valueOf(4)});
                c.addCallback(new ReportType1ResultCallback(this));
                CommandCenter.getInstance().executeAsync(c);
                return;
            case 1:
                AppUtils.showLoading(this.activity, this.activity.memberLayout);
                c = new Command("IContactModule", "report", new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(2), this.activity.contactGroupId, Integer.valueOf(4)});
                c.addCallback(new ReportType2ResultCallback(this));
                CommandCenter.getInstance().executeAsync(c);
                return;
            case 2:
                AppUtils.showLoading(this.activity, this.activity.memberLayout);
                c = new Command("IContactModule", "report", new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(3), this.activity.contactGroupId, Integer.valueOf(4)});
                c.addCallback(new ReportType3ResultCallback(this));
                CommandCenter.getInstance().executeAsync(c);
                return;
            case 3:
                AppUtils.showLoading(this.activity, this.activity.memberLayout);
                c = new Command("IContactModule", "report", new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(4), this.activity.contactGroupId, Integer.valueOf(4)});
                c.addCallback(new ReportType4ResultCallback(this));
                CommandCenter.getInstance().executeAsync(c);
                return;
            default:
                return;
        }
    }
}
