package com.cydetro.chat.util;

import com.baidu.location.BDLocation;
import com.baidu.location.d_2;

/**
 * Delivers one result, then always stops and clears the client so the next start creates a new
 * one.
 */
final class BaiduLocationListener implements d_2 {

	final LocationUtil util;

	BaiduLocationListener(LocationUtil paramLocationUtil) {
		util = paramLocationUtil;
	}

	@Override
	public final void a(BDLocation paramBDLocation) {
		// A null result is reported as failure.
		if (paramBDLocation != null) {
			Double localDouble1 = paramBDLocation.b();
			Double localDouble2 = paramBDLocation.c();
			util.latitude = localDouble1.doubleValue();
			util.longitude = localDouble2.doubleValue();
			if (util.callback != null)
				util.callback.onLocationSuccess(Double.valueOf(util.longitude),
						Double.valueOf(util.latitude));
		} else {
			if (util.callback != null)
				util.callback.onLocationFailed();
		}
		if (util.baiduClient != null) {
			util.baiduClient.c();
			util.baiduClient = null;
		}
	}
}
