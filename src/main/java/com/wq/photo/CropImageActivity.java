/*
 * Shows the image named by the "path" extra in a crop view held to a fixed aspect ratio, and picks
 * a new JPEG file path in the app cache for the result. A confirm listener built with this
 * activity takes over from there, and saveBitmap writes a bitmap to such a path.
 */
package com.wq.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.cydetro.chat.R;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 方形裁剪 "path" 指向的图片，确定后以 "crop_path" 返回裁剪结果的路径
 */
public class CropImageActivity extends Activity {

	CropImageView cropView;
	String cropPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_crop_image);
		cropView = (CropImageView) findViewById(R.id.wq_crop_view);
		cropView.setFixedAspectRatio(true);
		cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
		// The millisecond timestamp gives each opening its own file name, so an earlier crop in
		// the cache is not overwritten.
		cropPath = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		findViewById(R.id.wq_crop_confirm).setOnClickListener(new CropConfirmListener(this));
	}

	/**
	 * 把图片存为 JPEG
	 */
	static void saveBitmap(Bitmap bm, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Quality is 90 on the 0 to 100 scale; try-with-resources closes the stream even if
			// compress fails, and an IOException is only printed.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
