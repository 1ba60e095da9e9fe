/*
 * Saves the cropped bitmap from the activity's crop view to cropPath, then returns that same path
 * under the crop_path extra with RESULT_OK and finishes the activity.
 */
package com.wq.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

final class CropSaveTask implements Runnable {

	final CropConfirmListener owner;

	CropSaveTask(CropConfirmListener confirmListener) {
		owner = confirmListener;
	}

	@Override
	public final void run() {
			// 保存裁剪
			Bitmap bm = owner.activity.cropView.getCroppedImage();
			// The file is written before the result is set, so the caller gets the path only after
			// saving.
			CropImageActivity.saveBitmap(bm, owner.activity.cropPath);
			// 返回
			Intent resultIntent = new Intent();
			resultIntent.putExtra("crop_path", owner.activity.cropPath);
			owner.activity.setResult(Activity.RESULT_OK, resultIntent);
			owner.activity.finish();
	}
}
