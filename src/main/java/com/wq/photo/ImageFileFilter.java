/*
 * Accepts names by their suffix alone and case-sensitively, so "a.jpeg" passes while "A.JPG" or
 * "a.gif" does not; the directory is never looked at.
 */
package com.wq.photo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 只列出图片文件（jpg、png、jpeg）
 */
final class ImageFileFilter implements FilenameFilter {

	final AlbumItemClickListener listener;

	ImageFileFilter(AlbumItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean accept(File dir, String filename) {
		return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
	}
}
