/*
 * Gets a position either from platform providers through SystemLocator and LocationUtilListener,
 * or from the com.baidu.location client through BaiduLocationListener. Both paths write longitude
 * and latitude here and report to the optional callback. Set the callback before starting, since
 * results without one are stored but not reported.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.location.LocationListener;
import android.net.ConnectivityManager;

import com.baidu.location.d_2;
import com.baidu.location.h_2;
import com.baidu.location.l;
import com.baidu.location.n;

// 使用系统定位和百度定位
public final class LocationUtil {
	Context context;
	public double longitude;
	public double latitude;
	SystemLocator systemLocator;
	LocationCallback callback;
	public h_2 baiduClient = null;
	LocationListener systemListener = new LocationUtilListener(this);

	public d_2 baiduListener = new BaiduLocationListener(this);

	public LocationUtil(Context context) {
		this.context = context;
	}

	public final void startSystemLocation() {
		systemLocator = new SystemLocator(this.context);
		systemLocator.requestUpdates(LocationProvider.BOTH, 200L, 1000L, 5000L,
				this.systemListener);
	}

	public final void setCallback(LocationCallback locationCallback) {
		this.callback = locationCallback;
	}

	public final synchronized void startBaiduLocation() {
		// A call while a client exists does nothing. The method is synchronized so two concurrent
		// calls cannot both see null and build two clients.
		if (baiduClient == null) {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) this.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				// Network types 0 and 1 are mobile and Wi-Fi; with neither connected, the request
				// fails at once without building a client.
				android.net.NetworkInfo localNetworkInfo1 = connectivityManager
						.getNetworkInfo(0);
				android.net.NetworkInfo localNetworkInfo2 = connectivityManager
						.getNetworkInfo(1);
				if ((!localNetworkInfo1.isConnected())
						&& (!localNetworkInfo2.isConnected())) {
					if (this.callback != null)
						this.callback.onLocationFailed();

				} else {
					this.baiduClient = new h_2(
							this.context.getApplicationContext());
					this.baiduClient.b(this.baiduListener);
					l localLocationClientOption = new l();
					localLocationClientOption.c = true;
					localLocationClientOption.a(n.Hight_Accuracy);
					localLocationClientOption.d = 5000;
					localLocationClientOption.m_2 = true;
					localLocationClientOption.n = true;
					this.baiduClient.a(localLocationClientOption);
					this.baiduClient.b();
				}
			} catch (Exception e) {
				if (this.callback != null)
					this.callback.onLocationFailed();
			}
		}

	}

}
