/*
 * Holder for one album; setDir also works out the name, so a later setName replaces it, and setDir
 * has to come first when both are called.
 */
package com.wq.photo.mode;

/**
 * 相册文件夹：路径、名称（"/" 加文件夹名）、第一张图片和图片数量
 */
public class FolderInfo {

	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public String getPath() {
		return dir;
	}

	/**
	 * Example: "/sd/DCIM/Camera" gives the name "/Camera"; a dir with no "/" makes lastIndexOf
	 * return -1, and substring then throws.
	 */
	public void setDir(String dir) {
		this.dir = dir;
		// The name keeps its leading "/", as the "/所有图片" entry does.
		this.name = dir.substring(dir.lastIndexOf("/"));
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
