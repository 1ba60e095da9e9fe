/*
 * Records video in segments from a camera preview. On first use, onResume creates the recorder,
 * registers this activity for both callback interfaces, makes the output folder and opens a
 * segment list keyed by the current time in milliseconds. Later resumes restart the same recorder.
 * startRecord and stopSegment swap the bottom panel colour, flip the paused flag and lock or
 * unlock the camera controls, and refreshRecordState then sets button visibility from
 * videoSegments.b(). The handler and the two touch listeners are separate classes given this
 * activity. Deleting takes two presses of the delete control.
 */
package com.cydetro.chat.activity;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.ProgressView;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.util.ArrayList;

public class NewVideoActivity extends NewVideoBaseActivity implements View.OnClickListener, com.yixia.a.g, com.yixia.a.h {
	private SurfaceView previewSurface;
	/**
	 * When true, the next onPause skips recorder.k(); onPause clears it every time, so it covers
	 * one pause only.
	 */
	private volatile boolean skipRelease;
	ImageView focusIndicator;
	Animation focusAnimation;
	int screenSize;
	/**
	 * Indicator size in pixels, 64 dp converted in onCreate; screenSize comes from
	 * com.yixia.a.b.a_2.a(this).
	 */
	int focusSize;

	private RelativeLayout bottomLayout;
	private CheckBox switcherCheckBox, ledCheckBox;
	private CheckedTextView deleteCheckBox;
	private ImageView nextButton, controllerView;
	ProgressView progressView;
	/**
	 * startRecord sends message 0 and a successful focus sends message 2 after a delay; message 1
	 * is removed on every click and in onPause.
	 */
	Handler handler = new NewVideoRefreshHandler(this);

	private int blackColor, pressedColor;
	/**
	 * Set true when a segment is removed through the delete control and when onResume builds a new
	 * recorder.
	 */
	private boolean segmentDeleted;

	/**
	 * False until onCreate has finished setting up the views.
	 */
	boolean created;
	/**
	 * 录像机
	 */
	com.yixia.a.d recorder;
	/**
	 * 视频片断
	 */
	com.yixia.a.a.a_2 videoSegments;

	/**
	 * Focuses the camera on the touched area and shows the focus indicator there.
	 * 
	 * @return whether focusing started on a valid focus area
	 */
	boolean checkCameraFocus(MotionEvent event) {
		boolean focused = false;
		focusIndicator.setVisibility(View.GONE);
		float x = event.getX();
		float y = event.getY();
		float touchMajor = event.getTouchMajor();
		float touchMinor = event.getTouchMinor();
		// The rectangle is touchMajor wide and touchMinor tall, centred on the touch. For example,
		// x 980, y 500, major 60 and minor 40 give (950, 480, 1010, 520), and the clamp below cuts
		// right to 1000.
		Rect touchRect = new Rect((int) (x - touchMajor / 2.0F), (int) (y - touchMinor / 2.0F),
				(int) (x + touchMajor / 2.0F), (int) (y + touchMinor / 2.0F));
		// Right and bottom are held at or below 1000, and left and right at or above 0; top is not
		// clamped.
		if (touchRect.right > 1000)
			touchRect.right = 1000;
		if (touchRect.bottom > 1000)
			touchRect.bottom = 1000;
		if (touchRect.left < 0)
			touchRect.left = 0;
		if (touchRect.right < 0)
			touchRect.right = 0;
		// An empty rectangle, such as a touch size of 0 where left equals right, skips focusing
		// and returns false with the indicator hidden.
		if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
			ArrayList<Camera.Area> focusAreas = new ArrayList<>();
			// A single area with weight 1000, the top of the weight range Camera.Area accepts.
			focusAreas.add(new Camera.Area(touchRect, 1000));
			// When this recorder call with the focus callback returns false, the indicator stays
			// hidden and no animation or message starts.
			if (!recorder.a(new VideoAutoFocusCallback(this), focusAreas)) {
				focusIndicator.setVisibility(View.GONE);
				return false;
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusIndicator.getLayoutParams();
			// The indicator is placed around the rectangle's top-left corner and kept between 0
			// and screenSize - focusSize across. For example, with focusSize 128 and screenSize
			// 720, a left edge of 680 gives 616, and 616 + 128 > 720 moves it to 592. top is only
			// capped so the indicator ends by screenSize.
			int left = touchRect.left - focusSize / 2;
			int top = touchRect.top - focusSize / 2;
			if (left < 0) {
				left = 0;
			} else if (focusSize + left > screenSize) {
				left = screenSize - focusSize;
			}
			if (focusSize + top > screenSize)
				top = screenSize - focusSize;
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			focusIndicator.setLayoutParams(layoutParams);
			focusIndicator.setVisibility(View.VISIBLE);
			// Loaded on the first focus and reused afterwards.
			if (focusAnimation == null)
				focusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);
			focusIndicator.startAnimation(focusAnimation);
			handler.sendEmptyMessageDelayed(2, 3500L);
			focused = true;
		}
		return focused;
	}

	/**
	 * Starts a new segment while the bottom panel is pressed. Returns without a change when the
	 * recorder gives no segment.
	 */
	void startRecord() {
		if (recorder.a() == null)
			return;
		// The progress view is rebound to the segment list on every start.
		progressView.setRecorder(videoSegments);
		paused = true;
		bottomLayout.setBackgroundColor(pressedColor);
		// Removing before sending keeps at most one message 0 queued.
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
		deleteCheckBox.setVisibility(View.GONE);
		// The camera switch and LED stay locked while a segment records; stopSegment and onPause
		// unlock them.
		switcherCheckBox.setEnabled(false);
		ledCheckBox.setEnabled(false);
	}

	/**
	 * Ends the segment when the press ends, as onPause does.
	 */
	void stopSegment() {
		paused = false;
		bottomLayout.setBackgroundColor(blackColor);
		recorder.h();
		deleteCheckBox.setVisibility(View.VISIBLE);
		switcherCheckBox.setEnabled(true);
		ledCheckBox.setEnabled(true);
		refreshRecordState();
	}

	void stopRecord() {
		if (recorder != null)
			recorder.b();
	}

	/**
	 * 刷新状态
	 * 
	 * @return 视频总时长
	 */
	private int refreshRecordState() {
		// Returns 0 without touching views while finishing, or before onResume has created the
		// segment list.
		if (isFinishing() || videoSegments == null)
			return 0;
		final int duration = videoSegments.b();
		// Below 3000 the next button is hidden; at 3000 or more it is shown. The switcher reappears and delete hides only when the total is
		// exactly 0.
		if (duration < 3000) {
			if (duration == 0) {
				switcherCheckBox.setVisibility(View.VISIBLE);
				deleteCheckBox.setVisibility(View.GONE);
			}
			// Visibility is only set when it differs from the current state; for example, a value
			// of 2999 keeps next invisible while delete and the switcher stay as they are.
			if (nextButton.getVisibility() != View.INVISIBLE)
				nextButton.setVisibility(View.INVISIBLE);
		} else {
			if (nextButton.getVisibility() != View.VISIBLE)
				nextButton.setVisibility(View.VISIBLE);
		}
		return duration;
	}

	@Override
	public void onBackPressed() {
		// With the delete control checked, back only clears the n flag set by the first delete
		// press and unchecks the control; the screen stays open.
		if (deleteCheckBox != null && deleteCheckBox.isChecked()) {// 如果开始删除
			if (videoSegments != null) {
				com.yixia.a.a.b_2 seg = videoSegments.d();
				if (seg != null && seg.n) {
					seg.n = false;
					deleteCheckBox.setChecked(false);
					if (progressView != null)
						progressView.invalidate();
				}
			}
		} else {
			// 询问放弃
			if (videoSegments != null && videoSegments.b() > 1) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("是否放弃这段视频").setNegativeButton("确定", new NewVideoCloseListener(this))
						.setPositiveButton("取消", null).setCancelable(false).show();
			} else {
				if (videoSegments != null)
					videoSegments.e();
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}
		}
	}

	@Override
	public void onClick(final View v) {
		int vid = v.getId();
		// Any click cancels a pending message 1.
		if (handler.hasMessages(1))
			handler.removeMessages(1);

		// This runs before the switch, so an armed delete is cleared even for clicks that return
		// early below.
		if (vid != R.id.record_delete && videoSegments != null) {// 如果删除选定，点击其他键，取消删除状态
			com.yixia.a.a.b_2 seg = videoSegments.d();
			if (seg != null && seg.n) {
				seg.n = false;
				deleteCheckBox.setChecked(false);
				if (progressView != null)
					progressView.invalidate();
			}
		}

		switch (vid) {
		case R.id.record_camera_switcher:// 摄像头切换
			// If the LED is checked, recorder.f() runs and the box is unchecked before
			// recorder.e(). The LED box is then enabled only when recorder.c() is false.
			if (ledCheckBox.isChecked()) {
				if (recorder != null)
					recorder.f();
				ledCheckBox.setChecked(false);
			}
			if (recorder != null)
				recorder.e();
			if (recorder.c()) {
				ledCheckBox.setEnabled(false);
			} else {
				ledCheckBox.setEnabled(true);
			}
			break;
		case R.id.record_camera_led:// 照明灯
			// This is the same recorder.c() test that disables the LED box in the switcher case;
			// when it is true, or there is no recorder, the click is ignored.
			if (recorder == null || recorder.c())
				return;
			recorder.f();
			break;
		case R.id.record_delete:// 删除按钮
			if (videoSegments != null) {
				com.yixia.a.a.b_2 seg = videoSegments.d();
				if (seg != null) {
					// Delete takes two steps. The first press sets n on the segment from
					// videoSegments.d() and checks the control. A second press clears n, passes
					// the segment to videoSegments.a, unchecks the control and sets
					// segmentDeleted.
					if (seg.n) {
						segmentDeleted = true;
						seg.n = false;
						videoSegments.a(seg);
						deleteCheckBox.setChecked(false);
					} else {
						seg.n = true;
						deleteCheckBox.setChecked(true);
					}
				}
				if (progressView != null)
					progressView.invalidate();
				// A refresh after a removal can hide next again or bring the switcher back.
				refreshRecordState();
			}
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.title_next:
			// Next calls recorder.l() and closes this screen without a dialog.
			recorder.l();
			finish();
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		}
	}

	/**
	 * Both listeners are built when the activity is constructed; the preview one is attached in
	 * onCreate only when a_2.a() is true.
	 */
	private android.view.View.OnTouchListener previewTouchListener = new VideoTouchListener(this);
	private android.view.View.OnTouchListener bottomTouchListener = new VideoSurfaceTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		created = false;
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		screenSize = com.yixia.a.b.a_2.a(this);
		focusSize = AppUtils.dpToPx(this, 64);
		blackColor = getResources().getColor(R.color.black);
		pressedColor = getResources().getColor(R.color.camera_bottom_press_bg);
		setContentView(R.layout.activity_newvideo_layout);
		previewSurface = (SurfaceView) findViewById(R.id.record_preview);
		switcherCheckBox = (CheckBox) findViewById(R.id.record_camera_switcher);
		nextButton = (ImageView) findViewById(R.id.title_next);
		focusIndicator = (ImageView) findViewById(R.id.record_focusing);
		progressView = (ProgressView) findViewById(R.id.record_progress);
		deleteCheckBox = (CheckedTextView) findViewById(R.id.record_delete);
		controllerView = (ImageView) findViewById(R.id.record_controller);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		ledCheckBox = (CheckBox) findViewById(R.id.record_camera_led);
		// Preview touch handling, camera switching and the LED are each wired only when their
		// check passes; the switcher and LED boxes are hidden otherwise.
		if (com.yixia.a.b.a_2.a())
			previewSurface.setOnTouchListener(previewTouchListener);

		nextButton.setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		deleteCheckBox.setOnClickListener(this);
		bottomLayout.setOnTouchListener(bottomTouchListener);
		if (com.yixia.a.d.d()) {
			switcherCheckBox.setOnClickListener(this);
		} else {
			switcherCheckBox.setVisibility(View.GONE);
		}
		if (com.yixia.a.b.a_2.a(getPackageManager())) {
			ledCheckBox.setOnClickListener(this);
		} else {
			ledCheckBox.setVisibility(View.GONE);
		}
		// An OutOfMemoryError while loading the focus image is swallowed, leaving the indicator
		// without an image.
		try {
			focusIndicator.setImageResource(R.drawable.video_focus);
		} catch (OutOfMemoryError e) {
		}

		progressView.setDefaultMaxDuration();
		// This is the same call that set screenSize. For example, 720 sets the bottom panel's top
		// margin to 720 and sizes the preview 720 by 960, a 4:3 ratio.
		int width = com.yixia.a.b.a_2.a(this);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		layoutParams.topMargin = width;
		int preHeight = width * 4 / 3;
		layoutParams = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = preHeight;

		previewSurface.setLayoutParams(layoutParams);
		created = true;
	}

	/**
	 * Registered with the recorder in onResume: f_ shows the spinner with an empty title and a
	 * message, while g_ and h_ close it.
	 */
	@Override
	public final void f_() {
		this.showProgress("", "正在转码");
	}

	@Override
	public final void g_() {
		this.dismissProgress();
	}

	@Override
	public final void h_() {
		this.dismissProgress();
	}

	/**
	 * Set true in startRecord and false in stopSegment and onPause; volatile so a read on another
	 * thread sees the latest write.
	 */
	volatile boolean paused;

	@Override
	public void onPause() {
		super.onPause();
		// Repeats stopSegment's resets, with a null check on recorder, then refreshes the buttons.
		paused = false;
		bottomLayout.setBackgroundColor(blackColor);
		if (recorder != null)
			recorder.h();
		deleteCheckBox.setVisibility(View.VISIBLE);
		switcherCheckBox.setEnabled(true);
		ledCheckBox.setEnabled(true);
		handler.removeMessages(1);
		refreshRecordState();
		UtilityAdapter.c();
		if (!skipRelease) {
			if (recorder != null)
				recorder.k();
		}
		skipRelease = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		UtilityAdapter.c();
		UtilityAdapter.b();

		// Only on the first resume: a new recorder is created, this activity is registered for
		// both callbacks, and segmentDeleted is set.
		if (recorder == null) {
			recorder = new com.yixia.a.j();
			segmentDeleted = true;
			recorder.a((com.yixia.a.h) this);
			recorder.a((com.yixia.a.g) this);
			File dir = new File(com.yixia.a.n.a());
			// The folder is created when b_2.a(dir) is false.
			if (!com.yixia.a.b.b_2.a(dir)) {
				dir.mkdirs();
			}
			// The key is the time in milliseconds, and the output path is n.a() with the key
			// appended directly, so key 12345 gives n.a() + "12345" with no separator.
			String key = String.valueOf(System.currentTimeMillis());
			videoSegments = recorder.a(key, com.yixia.a.n.a() + key);
			recorder.a(previewSurface.getHolder());
			recorder.g();
		} else {
			// Later resumes keep the recorded segments, uncheck the LED, restart the recorder
			// through g() and rebind the progress view.
			ledCheckBox.setChecked(false);
			recorder.g();
			progressView.setRecorder(videoSegments);
		}
	}
}
