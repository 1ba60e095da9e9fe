/*
 * Inflates the image grid, wires the title, back button, grid and a folder dialog to their
 * listeners, then starts a MediaLoadTask on a new thread. The grid adapter holds displayedImages
 * by reference, so whatever fills that list and posts what 0 to the GridHandler gets the grid
 * redrawn. loadFolders groups allImages by parent directory and posts the folder list with what 1.
 * The selection flag has to be set before the view is created, since onViewCreated copies it into
 * the adapter only once.
 */
package com.wq.photo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cydetro.chat.R;
import com.wq.photo.adapter.FolderImageAdapter;
import com.wq.photo.adapter.FolderListAdapter;
import com.wq.photo.mode.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片网格：扫描媒体库里的图片，可按相册切换
 */
public class ImageGridFragment extends Fragment {

	/**
	 * 媒体库里的所有图片
	 */
	final List allImages = new ArrayList();
	/**
	 * 网格当前显示的图片
	 */
	final List displayedImages = new ArrayList();
	FolderImageAdapter adapter;
	FolderListAdapter folderListAdapter;
	DisplayImageOptions imageOptions;
	int itemLayout = R.layout.wq_item_grid_image;
	String rootPath = "file://";
	/**
	 * 多选模式
	 */
	boolean selection;
	GridView gridView;
	Dialog folderDialog;
	TextView titleView;
	boolean folderPopupVisible;
	/**
	 * Created along with the fragment, so it exists before the scan thread that posts to it
	 * starts.
	 */
	Handler handler = new GridHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wq_fragment_image_grid, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.wq_image_placeholder).showImageOnFail(R.drawable.wq_image_placeholder).cacheInMemory(true).considerExifParams(true).build();
		titleView = (TextView) view.findViewById(R.id.wq_grid_title);
		titleView.setOnClickListener(new FolderToggleListener(this));
		view.findViewById(R.id.wq_grid_back).setOnClickListener(new BackClickListener(this));

		gridView = (GridView) view.findViewById(R.id.wq_grid);
		adapter = new FolderImageAdapter(getActivity(), displayedImages, imageOptions, itemLayout);
		adapter.rootPath = rootPath;
		adapter.setSelectMode(selection);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImageItemClickListener(this));

		folderListAdapter = new FolderListAdapter(getActivity(), imageOptions);
		folderDialog = new Dialog(getActivity());
		folderDialog.setContentView(R.layout.wq_dialog_folders);
		ListView folderList = (ListView) folderDialog.findViewById(R.id.wq_folder_list);
		folderList.setAdapter(folderListAdapter);
		folderList.setOnItemClickListener(new AlbumItemClickListener(this));

		// The scan runs off the main thread; its results reach the views only through handler
		// messages.
		new Thread(new MediaLoadTask(this)).start();
	}

	/**
	 * 按所在文件夹把图片归成相册，第一项是所有图片；在扫描线程上运行，结果交给 handler
	 */
	void loadFolders() {
		List<FolderInfo> folders = new ArrayList<>();
		FolderInfo all = new FolderInfo();
		// The name starts with "/" like the per-folder names, which FolderListAdapter cuts off
		// with substring(1).
		all.setName("/所有图片");
		all.setCount(allImages.size());
		if (allImages.size() > 0) {
			all.setFirstImagePath((String) allImages.get(0));
		}
		folders.add(all);
		HashMap<String, FolderInfo> byDir = new HashMap<>();
		// Example: /a/1.jpg, /b/2.jpg, /a/3.jpg give all(3), /a(2, cover 1.jpg), /b(1), in
		// first-seen order, because the list and not the map fixes the order; counts start at 0
		// and rise by one per image.
		for (Object image : allImages) {
			String dir = new File((String) image).getParent();
			FolderInfo folder = byDir.get(dir);
			if (folder == null) {
				folder = new FolderInfo();
				folder.setDir(dir);
				folder.setFirstImagePath((String) image);
				byDir.put(dir, folder);
				folders.add(folder);
			}
			folder.setCount(folder.getCount() + 1);
		}
		// Sent as a message so that setFolders runs on the main thread.
		handler.obtainMessage(1, folders).sendToTarget();
	}
}
