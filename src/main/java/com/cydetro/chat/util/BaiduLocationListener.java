/*
 * Receives one result from the com.baidu.location client that LocationUtil creates, stores the two
 * values read from it as latitude and longitude, reports success or failure to the optional
 * callback, then discards the client.
 */
package com.cydetro.chat.util;

import com.baidu.location.BDLocation;
import com.baidu.location.d_2;

final class BaiduLocationListener implements d_2 {

	final LocationUtil util;

	BaiduLocationListener(LocationUtil locationUtil) {
		util = locationUtil;
	}

	@Override
	public final void a(BDLocation location) {
		if (location != null) {
			Double localDouble1 = location.b();
			Double localDouble2 = location.c();
			util.latitude = localDouble1.doubleValue();
			util.longitude = localDouble2.doubleValue();
			if (util.callback != null)
				util.callback.onLocationSuccess(Double.valueOf(util.longitude),
						Double.valueOf(util.latitude));
		} else {
			if (util.callback != null)
				util.callback.onLocationFailed();
		}
		// Clearing baiduClient makes each request one-shot, and lets startBaiduLocation build a
		// new client, because it only does so when the field is null.
		if (util.baiduClient != null) {
			util.baiduClient.c();
			util.baiduClient = null;
		}
	}
}
