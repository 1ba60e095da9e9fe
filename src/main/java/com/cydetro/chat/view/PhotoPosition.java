/*
 * Mutable pair of X and Y offsets tied to a UserPhotosView; both fields stay public and writable
 * after construction.
 */
package com.cydetro.chat.view;

final class PhotoPosition {

	final UserPhotosView owner;
	public int offsetX;
	public int offsetY;

	public PhotoPosition(UserPhotosView owner, int offsetX, int offsetY) {
		this.owner = owner;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
