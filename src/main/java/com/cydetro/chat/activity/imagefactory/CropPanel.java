/*
 * Crop step of the image editor: loadImage decodes a downsampled bitmap for the given view size,
 * shows it in the crop view, and hands it to a FaceCropper that reports progress through
 * ProgressHandler. getCroppedImage asks that cropper for the result, so it needs a successful
 * loadImage first.
 */
package com.cydetro.chat.activity.imagefactory;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ImageUtils;
import com.cydetro.chat.view.CropImageView;
import com.cydetro.chat.view.FaceCropper;

public final class CropPanel extends FactoryPanel {

	private CropImageView cropView;
	private Bitmap sourceBitmap;
	private FaceCropper cropper;
	ProgressBar progressBar;
	/**
	 * This is assigned after FactoryPanel's constructor has called init, so init cannot use it.
	 */
	Handler handler = new ProgressHandler(this);
	private String path;

	public CropPanel(final ImageFactoryActivity activity, final View rootView) {
		super(activity, rootView);
	}

	@Override
	public final void init() {
		cropView = (CropImageView) findView(R.id.imagefactory_crop_civ_display);
		progressBar = (ProgressBar) findView(R.id.imagefactory_crop_pb_progressbar);
	}

	public final void loadImage(final String path, final int imageViewWidth,
			final int imageViewHeight) {
		this.path = path;
		sourceBitmap = ImageUtils.decodeSampledFile(this.path, imageViewWidth, imageViewHeight);

		// If decoding fails, the view and the previous cropper stay as they were.
		if (sourceBitmap != null) {
			final Bitmap copy = sourceBitmap;
			cropView.setCropBitmap((Bitmap) null);
			cropView.setImageBitmap(copy);
			cropView.setCropBitmap(copy);
			cropper = new FaceCropper(context, cropView, handler);
			cropper.setSourceBitmap(copy);
		}
	}

	public final Bitmap getCroppedImage() {
		return cropper.getCroppedBitmap();
	}
}
