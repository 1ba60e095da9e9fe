/*
 * Load-more trigger for the moment list. When dataLoaded says another page may exist, it shows the
 * load row and requests the next page 500 ms later; otherwise it hides the row.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class MomentsLoadingCallback implements TriggerCallback {
	final TagMomentFragment mainTabs;

	MomentsLoadingCallback(TagMomentFragment mainTabs) {
		this.mainTabs = mainTabs;
	}

	@Override
	public void onTrigger() {
		if (this.mainTabs.dataLoaded) {
			this.mainTabs.loadLayout.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new MomentsLoadingTask(this), 500);
			return;
		}
		this.mainTabs.loadLayout.setVisibility(View.GONE);
	}
}
