/*
 * Square popup that previews a sticker above the grid cell it was pressed on. showAt first
 * positions the window by the sticker id modulo 4 and resolves the cached file under
 * suits/<suitId>/stickers. It then either shows that file in the GifImageView or shows the
 * progress bar and hands the file name to the StickerDownloadListener. currentPath remembers the
 * file being shown, so a repeat call for the same sticker does nothing, and it is cleared whenever
 * the file is missing. The listener is called without a null check, so setDownloadListener must
 * run before any sticker can be absent.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public final class StickerDetailPopup extends PopupWindow {
	private Context context;
	private View contentView;
	private ProgressBar progressBar;
	private GifImageView gifView;
	private String currentPath;
	private int popupSize;
	private int popupMargin;
	private StickerDownloadListener downloadListener;

	public StickerDetailPopup(Activity activity) {
		this.context = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.sticker_gridview_item_popupview,
				null);
		setContentView(contentView);
		// Both width and height come from popupSize, so the popup is always square.
		popupSize = (int) this.context.getResources().getDimension(
				R.dimen.sticker_detail_popup_width);
		setWidth(popupSize);
		setHeight(popupSize);
		popupMargin = (int) this.context.getResources().getDimension(
				R.dimen.sticker_detail_popup_margin);
		gifView = (GifImageView) contentView.findViewById(R.id.sticker_gridview_popupview);
		progressBar = (ProgressBar) contentView.findViewById(R.id.popup_progress);

	}

	public final void showAt(View parent, String suitId, int type, String stickerId) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// parseInt throws NumberFormatException for a non-numeric id. The remainder picks the
		// alignment: 1 aligns with the cell's left edge and 0 with its right edge, while 2, 3 and
		// the negative remainders of negative ids centre it. For example, id 9 gives 1 and id 12
		// gives 0.
		int index = Integer.parseInt(stickerId) % 4;
		int margin = (int) context.getResources().getDimension(
				R.dimen.sticker_detail_popup_margin_to_border);
		if (index == 1) {
			// showAsDropDown places the popup below the anchor. The y offset lifts it by the
			// anchor's width (used as its height), the popup's size and popupMargin, so it sits
			// above the cell. The x offset starts it margin left of the cell.
			showAsDropDown(parent, 0 - margin, 0 - parent.getWidth() - popupSize
					- popupMargin);
		} else if (index == 0) {
			// The popup's right edge ends margin past the cell's right edge. For example, popup
			// 200, cell 80 and margin 10 give an x offset of -110.
			showAsDropDown(parent, 0 - (popupSize - parent.getWidth() - margin), 0
					- parent.getWidth() - popupSize - popupMargin);
		} else {
			// Centres the popup over the cell using integer halves. For example, popup 200 and
			// cell 80 give -60.
			showAsDropDown(parent, 0 - (popupSize / 2 - parent.getWidth() / 2), 0
					- parent.getWidth() - popupSize - popupMargin);
		}

		String stickerUrl = null;
		String file = null;
		// Type 1 selects a .png file; every other type selects a .gif.
		if (type == 1) {
			file = stickerId + ".png";
		} else {
			file = stickerId + ".gif";
		}
		stickerUrl = AppUtils.getCachePath("suits/" + suitId + "/stickers/" + file);

		// When the resolved path equals currentPath, the view is left exactly as it is.
		if (currentPath != null) {
			if (!currentPath.equals(stickerUrl)) {
				File file1 = new File(stickerUrl);
				if (file1.exists() && file1.isFile()) {
					Uri uri = Uri.fromFile(file1);
					// The null call clears the previous image before the new URI is loaded.
					gifView.setImageURI(null);
					gifView.setImageURI(uri);
					progressBar.setVisibility(View.GONE);
					gifView.setVisibility(View.VISIBLE);
					currentPath = stickerUrl;
				} else {
					// Clearing currentPath makes the next call for this sticker check the disk
					// again, so a completed download gets picked up.
					currentPath = null;
					progressBar.setVisibility(View.VISIBLE);
					gifView.setVisibility(View.GONE);
					// The listener receives only the bare file name, such as "12.gif", without the
					// suit or cache path.
					downloadListener.onStickerMissing(file);
				}
			}
		} else {
			// Runs on the first call or after a missing file: the same load-or-request steps,
			// without the equality check.
			File file1 = new File(stickerUrl);
			if (file1.exists() && file1.isFile()) {
				Uri uri = Uri.fromFile(file1);
				gifView.setImageURI(null);
				gifView.setImageURI(uri);
				progressBar.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
				currentPath = stickerUrl;
			} else {
				currentPath = null;
				progressBar.setVisibility(View.VISIBLE);
				gifView.setVisibility(View.GONE);
				downloadListener.onStickerMissing(file);
			}
		}
	}

	public final void setDownloadListener(StickerDownloadListener listener) {
		this.downloadListener = listener;
	}
}
