/*
 * Lets the user crop a photo. The image named by the "path" extra is loaded, rotated upright from
 * its EXIF data and shown in a ClipImageLayout, and the camera footer opens an image selector
 * whose result replaces it. captureClipArea screenshots the window and cuts out the square inside
 * the crop border. saveTempImages writes two scaled PNG copies of a bitmap into the cache.
 * initData wires the top bar's close and confirm listeners after initView has found the views.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.BitmapLoader;
import com.cydetro.chat.view.ClipImageLayout;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 剪切图片Activity
 */
public class RegisteClipPhotoActivity extends BaseActivity implements View.OnClickListener{

	public TopBarView topBar;

	public int activityType;

	private TouchEventRelativeLayout cameraLayout;

	RelativeLayout rootLayout;
	
	RelativeLayout borderLayout;
	
	RelativeLayout topShadowLayout;
	
	Context context;
	
	private ClipImageLayout clipImageLayout;
	
	/**
	 * 进行整理
	 * @param b 图片
	 * @return list 图片名字
	 */
	public static List saveTempImages(Bitmap b) {
		List list = new ArrayList();
		// The same source bitmap is scaled with 400 for the small copy and 1000 for the large one.
		Bitmap images_small= AppUtils.scaleBitmap(b, 400);
		Bitmap images_large =  AppUtils.scaleBitmap(b, 1000);
		ByteArrayOutputStream byteStream_small = new ByteArrayOutputStream();
		images_small.compress(Bitmap.CompressFormat.PNG, 100, byteStream_small);
		byte[] byteArray_small = byteStream_small.toByteArray();
		ByteArrayOutputStream byteStream_large = new ByteArrayOutputStream();
		images_large.compress(Bitmap.CompressFormat.PNG, 100, byteStream_large);
		byte[] byteArray_large = byteStream_large.toByteArray();
		try {
		    byteStream_small.close();
		    byteStream_large.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		//图片的唯一标识
		String small_uuid = "temp_"+UUID.randomUUID().toString();
		String large_uuid = "temp_"+UUID.randomUUID().toString();
		
		String small_path = AppUtils.getCachePath(small_uuid);
		String large_path = AppUtils.getCachePath(large_uuid);
		try{ 
			File file_small = new File(small_path); 
		    FileOutputStream fos_small = new FileOutputStream(file_small); 
		    try {
		        fos_small.write(byteArray_small); 
		        fos_small.flush();
		    } finally {
		        // Closing in finally releases the file even when the write fails.
		        fos_small.close();  
		    }
		    
		    //保存大图
			File file_large = new File(large_path); 
		    FileOutputStream fos_large = new FileOutputStream(file_large); 
		    try {
		        fos_large.write(byteArray_large); 
		        fos_large.flush();
		    } finally {
		        fos_large.close();  
		    }
		    
		 } catch(IOException ioe) { 
		    ioe.printStackTrace(); 
		} 
		list.add(small_uuid);
		list.add(large_uuid);
		return list;
	}
	
	/**
	 * Must be set before captureClipArea runs, since it is unboxed there.
	 */
	Integer clipSize;
	/**
	 * 初始化视图
	 */
	@Override
	protected final void initView() {
		topBar = (TopBarView)findViewById(R.id.regist_clipphoto_activity_topbar);
		
		cameraLayout = (TouchEventRelativeLayout)findViewById(R.id.registe_clipphoto_footer_layout_camera_layout);
		
		borderLayout = (RelativeLayout)findViewById(R.id.registe_clipphoto_clipImageLayout_borderrootlayout);
		
		topShadowLayout = (RelativeLayout)findViewById(R.id.clip_top_shadow);
		
		clipImageLayout = (ClipImageLayout)findViewById(R.id.registe_clipphoto_clipImageLayout);
		
		rootLayout = (RelativeLayout)findViewById(R.id.registactivity_rootlayout);
		// Registers a layout listener on the root view once the views are found.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ClipPhotoLayoutListener(this));
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		// 设置左上角关闭事件
		topBar.leftFirstIcon = new ClipPhotoFinishListener(this);

		//设置右上角完成事件
		topBar.rightFirstIcon = new ClipPhotoConfirmListener(this);
		
		// Only the camera footer is routed to onClick.
		cameraLayout.setOnClickListener(this);
	}
	
	/**
	 * 对剪切区域进行截图
	 * @return
	 */
	public final Bitmap captureClipArea() {
		Rect statusBarFrame = new Rect();
	    getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarFrame);
		View decorView = getWindow().getDecorView();
		// The whole window is drawn into the drawing cache as a screenshot, which is cut below and
		// destroyed afterwards.
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		// 获取边框布局的位置信息
		int [] location= new int[2];
		// Only the border's vertical screen position is used; the horizontal start comes from the
		// dimensions below.
		borderLayout.getLocationOnScreen(location);
		int y = location[1];
		// 获取屏幕
		Bitmap bitmap = decorView.getDrawingCache();
		
		String borderWidthText = String.valueOf(getResources().getDimension(R.dimen.newmoment_location_border_margin));
		// The float dimension goes through a string and back to a double before being rounded up,
		// so 10.5 px becomes 11.
		int marginWidth = (int) Math.ceil(Double.parseDouble(borderWidthText));
		
		borderWidthText = String.valueOf(getResources().getDimension(R.dimen.newmoment_location_border_width_height));
		int borderWidth = (int) Math.ceil(Double.parseDouble(borderWidthText));
		
		// 纯头像边框宽高
		int height = (clipSize.intValue() - (borderWidth+marginWidth)*2);
		int width = (clipSize.intValue() - (borderWidth+marginWidth)*2);
		
		// 计算位置
		int x = marginWidth + borderWidth;
		y = y + borderWidth;

		// 截取边框中的内容
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, x, y, width, height);
		decorView.destroyDrawingCache();
		return bitmap2;
	}

	/**
	 * 请求结果
	 * @param requestCode 
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 66 with RESULT_OK and non-null data is handled, and only the first
		// path in "OutputList" is used.
		if (requestCode == 66) {
			if (resultCode != RESULT_CANCELED) {
				if (data != null) {
					if (resultCode == RESULT_OK) {
						ArrayList resultList = (ArrayList) data.getSerializableExtra("OutputList");

						String path = (String) resultList.get(0);
						// 加载图片
						Bitmap b = BitmapLoader.loadBitmap(path);
						int degree = AppUtils.getExifRotation(path);
						Bitmap rotateBitmap = AppUtils.rotateBitmap(degree, b);
						// The view is reset before the new image is shown.
						clipImageLayout.resetView();
						clipImageLayout.setImageBitmap(rotateBitmap);
					}

				}
			}

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击选择照片
		case R.id.registe_clipphoto_footer_layout_camera_layout:
			// Opens the selector, whose result comes back to onActivityResult.
			ImageSelectorActivity.startSelector(this, 2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registe_clipphoto);
		this.context = this;
		
		initView();
		initData();

		// 获取传入的图片路径与类型
		String path = getIntent().getStringExtra("path");
		// Defaults to 0 when the extra is missing.
		activityType = getIntent().getIntExtra("activityType", 0);
		
		// 加载图片
		Bitmap b = BitmapLoader.loadBitmap(path);
		int degree = AppUtils.getExifRotation(path);
		Bitmap rotateBitmap = AppUtils.rotateBitmap(degree, b);
		clipImageLayout.setImageBitmap(rotateBitmap);
	}
}
