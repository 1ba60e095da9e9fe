/*
 * Media scanner client whose completion callback hands each scanned path to ScanResultAdder,
 * posted on the grid fragment's handler so the shared image lists change on that handler's thread
 * rather than the scanner's.
 */
package com.wq.photo;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

	/**
	 * 当与服务端连接造成的回调
	 */
	@Override
	public final void onMediaScannerConnected() {

	}

	/**
	 * 当扫描照片结束后的回调
	 */
	@Override
	public final void onScanCompleted(String path, Uri uri) {

		//path表示扫描到的文件路径
		ImageGridFragment imageGridFragmennt=activity.gridFragment;

		imageGridFragmennt.handler.post(new ScanResultAdder(imageGridFragmennt, path));
	}

	final MediaChoseActivity activity;

	MediaScanListener(MediaChoseActivity mediaChoseActivity) {
		activity = mediaChoseActivity;
	}
}
