/*
 * Shows one image passed to this screen as encoded bytes in the "bitmap" extra of the starting
 * intent.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.cydetro.chat.R;

public class PreviewActivity extends Activity{

	ImageView previewImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_image_preview);
        Bitmap thisImage = null;
		Intent startIntent = this.getIntent();
		if(startIntent != null){
			byte[] byteArray = startIntent.getByteArrayExtra("bitmap");
			// BitmapFactory returns null for bytes it cannot decode, and the view is then left
			// without an image.
			thisImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		}
		
		previewImage = (ImageView) this.findViewById(R.id.preview_image);
		if(thisImage != null)
			previewImage.setImageBitmap(thisImage);
	}

}
