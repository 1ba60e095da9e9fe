/*
 * Previews a list of image paths in a ViewPager, starting at a given index. The paths and start
 * index travel through the argument Bundle and are read in onCreate, then onViewCreated builds one
 * inflated page per path, with Glide loading each image. removeCurrent deletes the shown path from
 * the list, rebuilds every page and tells MediaChoseActivity to close the preview once nothing is
 * left.
 */
package com.wq.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {
	List pages = new ArrayList();
	ViewPager viewPager;
	ImagePagerAdapter adapter;
	private ArrayList images;
	private int position;
	LayoutInflater layoutInflater;


	/**
	 * 传入的是一个照片集合
	 */
	public static ImagePagerFragment newInstance(ArrayList imgs, int _position) {
		ImagePagerFragment imgtme = new ImagePagerFragment();
		Bundle args = new Bundle();
		args.putStringArrayList("images", imgs);
		args.putInt("pos", _position);
		imgtme.setArguments(args);
		return imgtme;
	}
	
	/**
	 * Rebuilds all pages from scratch and installs a new adapter, and does nothing when pictures
	 * is null. It needs layoutInflater and viewPager, so it must run after onViewCreated.
	 */
	private void loadPages(List<String> pictures) {
		if(pictures != null){
			pages.clear();
			for (int i = 0; i < pictures.size(); i++) {
				View view = layoutInflater.inflate(Layouts.pagerItem, null);
				ImageView imgView = (ImageView) view.findViewById(ViewIds.pagerImage);
				//获取图片的数据源
				String imgsrc = this.images.get(i).toString();
				Glide.with(getActivity()).load(imgsrc).placeholder(Drawables.placeholder).into(imgView);
				pages.add(view);
			}
			viewPager.removeAllViews();
			adapter = new ImagePagerAdapter(this, pages);
			viewPager.setAdapter(adapter);

			// Index 0 is already the pager's default, so only a positive in-range position is
			// applied, without animation.
			if(position > 0 && position < pictures.size())
				viewPager.setCurrentItem(position, false);
		}
	}

	/**
	 * 删除当前照片，并返回其路径
	 */
	public final String removeCurrent() {
        String imgPath;
        if (pages.size() <= 0) {
			MediaChoseActivity mediaChoseActivity = (MediaChoseActivity) getActivity();
			mediaChoseActivity.closePreview();
			imgPath = null;
		} else {
			int pos = viewPager.getCurrentItem();    //获取当前view的index

			//删除当前照片，并返回当前照片的路径
			imgPath = (String) images.remove(viewPager.getCurrentItem());
            int _position = pos;
            //看看是否有下一个view，如果有则取出来，如果没有，则说明超出范围，要取出最后一个
            if (pos < images.size()) position = _position;
            else position = images.size() - 1;
			loadPages(images);//更新ＵＩ

			if (pages.size() == 0) {
				MediaChoseActivity mediaChoseActivity = (MediaChoseActivity) getActivity();
				mediaChoseActivity.closePreview();
			}
		}


		return imgPath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			images = getArguments().getStringArrayList("images");
			position = getArguments().getInt("pos");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layouts.pagerFragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (ViewPager) view.findViewById(ViewIds.viewPager);
		layoutInflater = getLayoutInflater(savedInstanceState);
		loadPages(this.images);

	}
}
