/*
 * Filter step of the image editor: loadImage decodes the full file, shows it, and builds two
 * filter choices whose thumbnails preview each filter on the source. Taps go through
 * FilterItemClickListener, which updates selectedIndex and currentBitmap. getCurrentBitmap then
 * returns the filtered image, or the unfiltered source until a filter is chosen.
 */
package com.cydetro.chat.activity.imagefactory;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ImageUtils;
import com.cydetro.chat.view.RotateImageView;

import java.util.ArrayList;
import java.util.List;

public final class FilterPanel extends FactoryPanel {

	RotateImageView imageView;
	private String path;
	Bitmap sourceBitmap;
	Bitmap currentBitmap;
	List<FilterItem> filters;
	private View[] filterItems;
	int selectedIndex = 0;

	public FilterPanel(final ImageFactoryActivity activity, final View rootView) {
		super(activity, rootView);
	}

	/**
	 * Only two item views exist, so filters must never hold more than two entries, or the loop
	 * indexes past filterItems.
	 */
	private void buildFilterItems() {
		filterItems = new View[2];
		filterItems[0] = findView(R.id.imagefactory_fliter_item_1);
		filterItems[1] = findView(R.id.imagefactory_fliter_item_2);

		// for each filter item
		for (int i = 0; i < filters.size(); ++i) {
			final View cover = filterItems[i].findViewById(R.id.filter_item_cover);
			// The tag carries the index that FilterItemClickListener reads back.
			cover.setTag(i);
			cover.setOnClickListener(new FilterItemClickListener(this));
			final ImageView imageView = (ImageView) filterItems[i]
					.findViewById(R.id.filter_item_image);
			final TextView labelView = (TextView) filterItems[i].findViewById(R.id.filter_item_text);
			final Bitmap thumbnail = ImageUtils.applyFilter(filters.get(i).type, sourceBitmap);
			imageView.setImageBitmap(thumbnail);
			labelView.setText(filters.get(i).label);
		}
	}

	/**
	 * Marks only the cover at selectedIndex as selected; because the index starts at 0, the first
	 * filter is highlighted after loadImage.
	 */
	final void refreshSelection() {
		for (int i = 0; i < filters.size(); ++i) {
			final View cover = filterItems[i].findViewById(R.id.filter_item_cover);
			if (selectedIndex == i) {
				cover.setSelected(true);
			} else {
				cover.setSelected(false);
			}
		}
	}

	@Override
	public final void init() {
		imageView = (RotateImageView) findView(R.id.imagefactory_fliter_riv_image);
	}

	public final void loadImage(final String path) {
		this.path = path;
		sourceBitmap = ImageUtils.decodeFile(this.path);
		// If decoding fails, nothing else changes and no filter items are built.
		if (sourceBitmap != null) {
			currentBitmap = sourceBitmap;
			imageView.setImageBitmap(sourceBitmap);

			filters = new ArrayList<>();
			final FilterItem defaultItem = new FilterItem(this, FilterType.默认, "默认");
			final FilterItem lomoItem = new FilterItem(this, FilterType.LOMO, "LOMO");

			filters.add(defaultItem);
			filters.add(lomoItem);
			buildFilterItems();
			refreshSelection();
		}
	}

	public final Bitmap getCurrentBitmap() {
		return currentBitmap;
	}
}
