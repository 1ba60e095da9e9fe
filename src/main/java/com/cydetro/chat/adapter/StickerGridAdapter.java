/*
 * Fills a grid with the sticker thumbnails of one suit, read from the app cache as numbered files.
 * The constructor derives the file names from count and mode. getView decodes a thumbnail if the
 * file exists. Otherwise it shows a default bitmap and reports the missing name through the
 * StickerSelectListener2. Each bound cell's container is recorded in viewCache.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class StickerGridAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Number of stickers. It must not be negative, since it sizes both name arrays.
	 */
	int count;
	String[] fileNames;
	String[] thumbnailNames;
	String suitId;
	String thumbnailSuffix = ".thumbnail.png";
	String pngSuffix = ".png";
	String gifSuffix = ".gif";
	/**
	 * A value of 1 selects .png file names; any other value selects .gif.
	 */
	int mode;
	StickerSelectListener2 listener;
	/**
	 * Holds cell containers keyed by suitId followed by the position.
	 */
	ParamMap viewCache = new ParamMap();
	
	public StickerGridAdapter(Context c, int count, String suitId, int mode) {
		this.context = c;
		this.count = count;
		this.suitId = suitId;
		this.mode = mode;
		
		// The arrays must be allocated before the build methods fill them by index.
		thumbnailNames = new String[this.count];
		fileNames = new String[this.count];
		
		buildThumbnailNames();
		buildFileNames(mode);
	}
	
	/**
	 * Names are 1-based: count 3 with mode 1 gives "1.png", "2.png" and "3.png", while mode 2
	 * gives "1.gif" to "3.gif".
	 */
	private void buildFileNames(int mode) {
		if (mode == 1) {
			for (int i = 0; i < count; i++) {
				fileNames[i] = (i + 1) + pngSuffix;
			}
		}
		
		else {
			for (int i = 0; i < count; i++) {
				fileNames[i] = (i + 1) + gifSuffix;
			}
		}
	}
	
	/**
	 * A count of 2 gives "1.thumbnail.png" and "2.thumbnail.png".
	 */
	private void buildThumbnailNames() {
		for (int i = 0; i < count; i++) {
			thumbnailNames[i] = (i + 1) + thumbnailSuffix;
		}
	}
	
	public final ParamMap getViewCache() {
		return viewCache;
	}
	
	public final void setListener(StickerSelectListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the thumbnail name; position must lie in 0 to count-1.
		return thumbnailNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickerGridHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.sticker_detail_item_layout, null);

			holder = new StickerGridHolder(this);

			holder.container = (LinearLayout) convertView
					.findViewById(R.id.sticker_grid_linearlayout);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.grid_imageview);

			convertView.setTag(holder);
		} else {
			holder = (StickerGridHolder) convertView.getTag();
		}

		String fileName = thumbnailNames[position];

		// For example, suitId "7" at position 0 gives the cache path for
		// "suits/7/stickers/1.thumbnail.png".
		String path = AppUtils.getCachePath("suits/" + suitId + "/stickers/"
				+ fileName);
		
		// 判断文件是否存在
		File stickerFile = new File(path);
		if (stickerFile.exists() && stickerFile.isFile()) {
			Bitmap temp = BitmapFactory.decodeFile(path);
			holder.imageView.setImageBitmap(null);
			holder.imageView.setImageBitmap(temp);
		} else {
			Bitmap temp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_avatar);
			holder.imageView.setImageBitmap(temp);
			// The missing thumbnail's name is passed on every time such a cell is bound, so the
			// listener must be set before the grid is shown.
			listener.onStickerClick(fileName);
		}
		
		// Keys are plain concatenations: suitId "7" at position 12 is stored as "712".
		viewCache.put(suitId + position, holder.container);

		return convertView;
	}

}
