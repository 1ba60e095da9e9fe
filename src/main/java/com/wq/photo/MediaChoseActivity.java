/*
 * Hosts the image grid and, when asked, a preview pager on top of it in the same container, and
 * keeps the selected paths in one list that the grid adapter reads through isSelected. A single
 * pick returns at once or goes through CropImageActivity first; a multiple pick collects paths
 * with toggle and returns a copy on done. Camera shots go to a file in the app's external pictures
 * directory and are then handed to the media scanner, which stays connected from onCreate to
 * onDestroy. Every result leaves through sendResult, which sets RESULT_OK and finishes.
 */
package com.wq.photo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetro.chat.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图：网格选一张（可裁剪）或多张（可预览），也可拍照；
 * 结果以 "data"（路径列表）返回。参数 "max" 为最多张数，"crop" 为单选后是否裁剪
 */
public class MediaChoseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * onActivityResult uses these to tell a camera return from a crop return.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_CROP = 2;

	ImageGridFragment gridFragment;
	ImagePagerFragment pagerFragment;
	/**
	 * Paths in the order they were picked; only toggle adds to it, and it refuses to go past
	 * maxCount.
	 */
	final ArrayList<String> selected = new ArrayList<>();
	int maxCount;
	boolean crop;
	String cameraPath;
	MediaScannerConnection scanner;
	TextView doneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_media_chose);
		// Without extras the picker allows one image and no crop, which also puts the grid in
		// single-pick mode.
		maxCount = getIntent().getIntExtra("max", 1);
		crop = getIntent().getBooleanExtra("crop", false);
		doneView = (TextView) findViewById(R.id.wq_done);
		doneView.setOnClickListener(this);
		findViewById(R.id.wq_preview).setOnClickListener(this);
		findViewById(R.id.wq_delete).setOnClickListener(this);
		findViewById(R.id.wq_camera).setOnClickListener(this);
		// 单选时不显示预览和完成
		findViewById(R.id.wq_multi_bar).setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);

		gridFragment = new ImageGridFragment();
		// Set before the transaction commits, so onViewCreated, which runs later, passes it on to
		// the grid adapter.
		gridFragment.selection = maxCount > 1;
		getSupportFragmentManager().beginTransaction().add(R.id.wq_container, gridFragment).commit();

		// 拍照后扫描新文件，扫描结果由 MediaScanListener 加进网格
		scanner = new MediaScannerConnection(this, new MediaScanListener(this));
		scanner.connect();
	}

	@Override
	protected void onDestroy() {
		scanner.disconnect();
		super.onDestroy();
	}

	public boolean isSelected(String path) {
		return selected.contains(path);
	}

	/**
	 * Example with maxCount 3 and a, b, c selected: toggling d shows the limit toast and keeps
	 * three, while toggling b removes it and leaves two; the done label is refreshed in every
	 * case.
	 */
	void toggle(String path) {
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() < maxCount) {
			selected.add(path);
		} else {
			Toast.makeText(this, getString(R.string.wq_max_pick, maxCount), Toast.LENGTH_SHORT).show();
		}
		doneView.setText(getString(R.string.wq_done_count, selected.size(), maxCount));
	}

	/**
	 * 单选：需要裁剪时先进入裁剪
	 */
	void pick(String path) {
		if (crop) {
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", path);
			startActivityForResult(intent, REQUEST_CROP);
		} else {
			ArrayList<String> list = new ArrayList<>();
			list.add(path);
			sendResult(list);
		}
	}

	/**
	 * The list goes out under "data" as a string ArrayList, even when it holds a single path.
	 */
	void sendResult(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra("data", paths);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 预览已选的图片
	 */
	void showPreview() {
		if (selected.isEmpty()) {
			return;
		}
		// The pager gets a copy that starts at index 0, so removing pages there does not change
		// selected; the delete button keeps the two in step.
		pagerFragment = ImagePagerFragment.newInstance(new ArrayList<>(selected), 0);
		getSupportFragmentManager().beginTransaction().add(R.id.wq_container, pagerFragment).commit();
		findViewById(R.id.wq_delete).setVisibility(View.VISIBLE);
	}

	public void closePreview() {
		// Only acts while a preview is open; the grid is redrawn because deletes in the preview
		// may have cleared check marks.
		if (pagerFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(pagerFragment).commit();
			pagerFragment = null;
			findViewById(R.id.wq_delete).setVisibility(View.GONE);
			gridFragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open preview first, rather than leaving the picker.
		if (pagerFragment != null) {
			closePreview();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wq_done) {
			// Done with nothing selected is ignored, so an empty result is never sent.
			if (!selected.isEmpty()) {
				sendResult(new ArrayList<>(selected));
			}
		} else if (id == R.id.wq_preview) {
			showPreview();
		} else if (id == R.id.wq_delete) {
			// 从预览里删掉的图片也取消选中
			String path = pagerFragment.removeCurrent();
			// removeCurrent returns the path of the page it dropped, and that path is removed from
			// the selection too.
			selected.remove(path);
			doneView.setText(getString(R.string.wq_done_count, selected.size(), maxCount));
		} else if (id == R.id.wq_camera) {
			takePhoto();
		}
	}

	void takePhoto() {
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		// Kept in a field because the camera returns only a result code, and onActivityResult
		// needs this path to scan the file.
		cameraPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// When no camera app can handle the intent, no activity starts and no result arrives.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or crop comes back here and changes nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			scanner.scanFile(cameraPath, "image/jpeg");
		} else if (requestCode == REQUEST_CROP) {
			ArrayList<String> list = new ArrayList<>();
			// The crop screen returns the path of its output file under "crop_path", which becomes
			// the only result.
			list.add(data.getStringExtra("crop_path"));
			sendResult(list);
		}
	}
}
