/*
 * Drives the video-recording tab of the new-moment flow: it builds the camera screen, creates one
 * recorder and session on first resume, and turns clicks and recorder callbacks into UI state.
 * startRecording locks the camera, LED, cancel and tab controls and queues handler messages 0 and
 * 1; resetRecording and finishRecording undo it and call updateRecordState, which enables Next
 * only once videoSession.b() reaches 2000. Next calls l() on the recorder; the g_() callback opens
 * the describe screen with the session paths, and a(Bitmap) turns a frame into a square bitmap for
 * the filter screen.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentDescribeActivity;
import com.cydetro.chat.activity.NewMomentFilterActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.CircleProgressView;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;

public final class MomentVideoRecordFragment extends BaseFragment implements View.OnClickListener, com.yixia.a.g,
        com.yixia.a.h, com.yixia.a.i {
    /**
     * Host activity cast in onCreateView; startRecording and resetRecording use it to disable and
     * re-enable its first button.
     */
    NewMomentTabActivity tabActivity;
    private RelativeLayout rootLayout;
    
    /**
     * Both are set in onCreateView: 64 dp in pixels, and the same value initView reads again as
     * screenWidth.
     */
    private int headerPadding;
    private int screenWidth8;
    
    TouchEventRelativeLayout cancelLayout;
    TouchEventRelativeLayout nextLayout;
    CheckBox cameraSwitcher;
    private TouchEventRelativeLayout ledLayout;
    private TouchEventRelativeLayout switcherLayout;
    private ImageView focusImage;
    CircleProgressView progressView;
    ImageView controllerImage;
    ImageView controllerPressedImage;
    
    RelativeLayout deleteLayout;
    private RelativeLayout bottomLayout;
    private SurfaceView previewView;
    private RelativeLayout cameraLayout;
    CheckBox ledCheckBox;
    ImageView longPressImage;
    
    /**
     * The ChatSessionManager from getInstance2(), set in onCreateView; its userType, username,
     * passwordHash, statusText and connected fields carry recording state between methods.
     */
    public ChatSessionManager recordConfig;
    
    com.yixia.a.d recorder;
    /**
     * Created once in onResume and bound to progressView; its b() value is compared with 2000, 1
     * and 30000 across this class.
     */
    com.yixia.a.a.a_2 videoSession;
    
    private ParamMap pendingVideoList = new ParamMap();
    
    /**
     * volatile so a change made on one thread is seen by any other thread that reads it.
     */
    volatile boolean recording;
    private volatile boolean skipNextPause;
    private Bitmap capturedBitmap;
    
    boolean hasVideo;
    
    /**
     * stopped becomes true at each startRecording; tooShort starts true and is set by
     * updateRecordState against 2000; nextPending is set by completeRecording and cleared by
     * clearNextPending.
     */
    boolean stopped = false;
    boolean cancelled = false;
    boolean tooShort = true;
    boolean nextPending = false;
    /**
     * Makes the first-visible setup in setUserVisibleHint run once per fragment instance.
     */
    private boolean hintSent = false;
    private boolean fragmentCreated;
    
    //Long press to record
    boolean tapLocked = false;
    /**
     * Attached to the record button in initView.
     */
    private View.OnTouchListener touchListener = new ActivityTouchListener(this);
    
    /**
     * startRecording queues messages 0 and 1; resetRecording and every onClick remove message 1.
     */
    Handler handler = new RedrawHandler(this);
    
    private Activity hostActivity;
    private Context appContext;
    
    /**
     * The host activity is kept for transition animations and the context for dialogs and screen
     * metrics.
     */
    public MomentVideoRecordFragment(BaseApplication app, Activity host, Context context){
    	super(app, host, context);
    	
    	this.hostActivity = host;
    	this.appContext = context;
    }
    
    /**
     * Undoes startRecording: clears recording, calls h() on the recorder, re-enables the controls
     * startRecording disabled, drops the pending message 1, then lets updateRecordState set Next
     * and delete. onPause calls it, so leaving the tab ends any run in progress.
     */
    final void resetRecording()
    {
        recording = false;

        if (recorder != null) {
            recorder.h();
        }
        
        cameraSwitcher.setEnabled(true);
        ledCheckBox.setEnabled(true);
        cancelLayout.setEnabled(true);
        tabActivity.enableFirstButton();
        
        handler.removeMessages(1);
        updateRecordState();
    }
    
    /**
     * Starts a run: swaps the record button for the long-press image, binds the progress view to
     * the session and locks the camera, LED, cancel and tab controls until resetRecording.
     */
    final void startRecording()
    {
        controllerImage.setVisibility(View.INVISIBLE);
        controllerPressedImage.setVisibility(View.GONE);
        longPressImage.setVisibility(View.VISIBLE);
        
        if (recorder != null) {
            // With a null a() it returns here, after the button images are already swapped but
            // before any flag is set or control locked.
            if (recorder.a() == null) {
                return;
            }
            if (recorder instanceof com.yixia.a.l) {
                cameraSwitcher.setVisibility(View.GONE);
            }
            progressView.setData(videoSession);
        }
        
        hasVideo = true;
        recording = true;
        stopped = true;
        
        if (handler != null) {
            // Message 0 is removed before it is sent again, so at most one is queued.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            // With videoSession.b() at 12000, message 1 arrives 18000 ms later; at 30000 or more
            // the delay is zero or negative and Handler delivers it at once.
            handler.removeMessages(1);
            // message 1 is due when the recorded length reaches 30000 ms
            handler.sendEmptyMessageDelayed(1, 30000 - videoSession.b());
        }
        
        deleteLayout.setVisibility(View.GONE);
        cameraSwitcher.setEnabled(false);
        ledCheckBox.setEnabled(false);
        cancelLayout.setEnabled(false);
        tabActivity.disableFirstButton();
    }
    
    /**
     * Sets recordConfig.userType to 2, raises nextPending until clearNextPending, and calls b() on
     * the recorder.
     */
    final void completeRecording()
    {
        recordConfig.userType = 2;
        nextPending = true;
        
        if (recorder != null) {
            recorder.b();
        }
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	fragmentCreated = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
    	// Stored in the inherited rootView, which initView reads every view from.
    	rootView = inflater.inflate(
    			R.layout.fragment_picture_video_layout, container, false
    	);
    	rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
 			   ViewGroup.LayoutParams.WRAP_CONTENT ));
 	    
        screenWidth8 = com.yixia.a.b.a_2.a(appContext);
        
        headerPadding = AppUtils.dpToPx(appContext, 64);
        
        // getActivity() must be a NewMomentTabActivity, or this cast throws.
        tabActivity = (NewMomentTabActivity) getActivity();
        recordConfig = ChatSessionManager.getInstance2();
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    /**
     * Shows a cancelable dialog with message moment_tip_12; its positive button runs
     * MomentResetClickListener and the negative one has no listener.
     */
    private void showTooShortDialog()
    {
    	(new DialogBuilder(appContext)).setMessage(getString(R.string.moment_tip_12)).setPositiveButton(
    			R.string.message_btn_7, 
    			new MomentResetClickListener(this)).setNegativeButton(
    			R.string.public_btn_2, 
    			null).setCancelable(true).buildDialog().show();
    }
    
    /**
     * Does nothing without a session. With videoSession.b() at 0 or 1 it logs the moment event,
     * clears the shared fields and finishes the activity with a slide-out; above 1 it shows the
     * dialog instead.
     */
    public final void exitRecording() {
        if(this.videoSession != null) {
        	if (videoSession == null || videoSession.b() <= 1) {
                // The log call reads userType, username and passwordHash before they are set to
                // null, so this order must hold.
                Integer userType = recordConfig.userType;
                FlurryEvents.logCreateMoment(recordConfig.username, userType, recordConfig.passwordHash);
                
                // 恢复
                recordConfig.statusText = null;
                recordConfig.userType = null;
                recordConfig.passwordHash = null;
                recordConfig.username = null;
                
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_top_out2, R.anim.slide_bottom_out);
            }
            else {
            	showTooShortDialog();
            }
        }
    }
    
    @Override
    public final void f_() {
    }
    
    @Override
	public final void onResume() {
		super.onResume();
		
		// While connected, UtilityAdapter's c() then b() run on every resume.
		if (recordConfig.connected) {
            UtilityAdapter.c();
            UtilityAdapter.b();
        }
		
		// The recorder is built only on the first resume; later resumes reuse it and its session.
		if(recorder == null){
			recorder = new com.yixia.a.j();
			// Without a connection the recorder's u flag is set to false before setup.
			if (!recordConfig.connected) {
                recorder.u = false;
            }
			
			// The fragment is registered with the recorder under each of the three interfaces it
			// implements.
			recorder.a((com.yixia.a.i) this);
			hasVideo = true;
			recorder.a((com.yixia.a.h) this);
			recorder.a((com.yixia.a.g) this);
			
			// The directory is created when the check on it fails, before the session is given a
			// path inside it.
			File f = new File(com.yixia.a.n.a());
			
			if(!com.yixia.a.b.b_2.a(f)){
				f.mkdirs();
			}
			
			// The current time in milliseconds names the session, so the prefix depends on when
			// the recorder was created.
			String videoPrefix = String.valueOf(System.currentTimeMillis());
			videoSession = recorder.a(videoPrefix, com.yixia.a.n.a() + "sendMomVideoCache");
			
			// The preview surface's holder is handed over before g() is called.
			recorder.a(previewView.getHolder());
			recorder.g();
		}
		else{
			// Later resumes uncheck the LED box, call g(), and bind the progress view to the
			// existing session again.
			ledCheckBox.setChecked(false);
			recorder.g();
			progressView.setData(videoSession);
		}
		
	}

	@Override
	public final void onPause() {
		super.onPause();
		
		// resetRecording runs first, so a run in progress ends and the controls come back before
		// the recorder is paused.
		resetRecording();
		
		if (recordConfig.connected) {
            UtilityAdapter.c();
        }
		
		// k() is skipped at most once, because the flag is cleared after every pause.
		if (!skipNextPause && recorder != null){
            recorder.k();
        }
		skipNextPause = false;
	}
	
	@Override
	public final void h_() {
	}

	@Override
	public final void g_() {
        final String tsvideopath;
        String videopath;

        // Without a session it does nothing.
        if (videoSession != null) {
        	com.yixia.a.a.b_2 clip = videoSession.d();
            // The ts path is the b field of the clip from d(), or null when there is no clip.
            tsvideopath = (clip != null) ? clip.b : null;
            videopath = videoSession.a();

            // Extras are looked up by key string, so these keys must stay exactly as written.
            Intent intent = new Intent(context, NewMomentDescribeActivity.class);
            intent.putExtra("videocachepath", videopath);
            intent.putExtra("vdeocachetspath", tsvideopath);
            intent.putExtra("newmomenttype", 133);
            intent.putExtra("newmomenttagname", ((NewMomentTabActivity) getActivity()).getTagName());
            ActivityTracker.getInstance().startTrackedActivity(getActivity(), intent);
            hostActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out2);
        }
    }
	
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Runs on the first time the tab becomes visible: sets the recorder's t flag and calls
		// g().
		if(isVisibleToUser && !hintSent){
			hintSent = true;
			
			recorder.t = true;
			recorder.g();
		}
	}

	/**
	 * Sets controls from videoSession.b() and returns that value; returns 0 without changing
	 * anything while the activity is finishing or there is no session. Below 2000 Next is disabled
	 * and dimmed to 0.3 and the record button shows again; at 2000 or more userType becomes 3,
	 * Next is enabled at full alpha, the tab buttons hide and delete shows. Example: 1500 keeps
	 * Next disabled, 2500 enables it.
	 */
	final int updateRecordState()
    {
        com.yixia.a.a.b_2 v = null;
        int d = 0;

        if (this.getActivity().isFinishing() || videoSession == null) {
            return 0;
        }

        d = videoSession.b();

        if (d < 2000) {
            tooShort = true;

            // At exactly 0 the camera switcher is shown again and delete is hidden.
            if (d == 0) {
            	cameraSwitcher.setVisibility(View.VISIBLE);
            	deleteLayout.setVisibility(View.GONE);
            }

            // The last clip's n flag is set to false and the clip passed back to the session
            // through a(); the progress view then redraws.
            if (videoSession != null && (v = videoSession.d()) != null) {
                hasVideo = true;
                v.n = false;
                videoSession.a(v);
            }

            if (progressView != null) {
                progressView.invalidate();
            }
            
            nextLayout.setClickable(false);
            nextLayout.setAlpha(0.3f);
            
            controllerPressedImage.setVisibility(View.GONE);
            controllerImage.setVisibility(View.VISIBLE);
            
            longPressImage.setVisibility(View.GONE);
        }
        else {
            recordConfig.userType = 3;
            
        	tooShort = false;
            
            nextLayout.setClickable(true);
            nextLayout.setAlpha(1f);
            
            ((NewMomentTabActivity)getActivity()).hideTabButtons();
            deleteLayout.setVisibility(View.VISIBLE);
        }
        
        return d;
    }

	@Override
	public final void onClick(View v) {
        int viewId = v.getId();
        
        // Any click cancels a pending message 1.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        
        // Every click except delete sets the last clip's n flag to false and redraws the progress
        // view; delete leaves the flag as it is.
        if (viewId != R.id.record_delete && videoSession != null) {
            com.yixia.a.a.b_2 clip = videoSession.d();

            if (clip != null && clip.n) {
                clip.n = false;

                if (progressView != null) {
                    progressView.invalidate();
                }
            }
        }
        
        switch (viewId) {
        case R.id.record_delete: {
            // Delete shows the dialog only when videoSession.b() is above 1; otherwise it does
            // nothing.
            if (videoSession != null && videoSession.b() > 1) {
                showTooShortDialog();
            }
            break;
        }
        case R.id.video_header_cancal_layout: {
        	exitRecording();
        	break;
        }
        case R.id.record_camera_led_layout: {
            // performClick toggles the box and, when initView gave it this listener, calls onClick
            // again with the box's id, which reaches default after the steps above.
            ledCheckBox.performClick();
            
            // f() runs only when a recorder exists and c() is false.
            if(recorder == null || recorder.c()){
        		break;
        	}
            
            recorder.f();
        	
        	break;
        }
        case R.id.record_camera_switcher_layout: {
        	cameraSwitcher.performClick();

            // With the LED box checked, f() runs and the box is unchecked before e() is called.
            if (ledCheckBox.isChecked()) {
                if (recorder != null) {
                    recorder.f();
                }

                ledCheckBox.setChecked(false);
            }
            if (recorder != null) {
                recorder.e();
            }
            // After e(), the LED box is hidden and disabled when c() is true, and shown and
            // enabled otherwise.
            if (recorder.c()) {
            	ledCheckBox.setVisibility(View.GONE);
            	ledCheckBox.setEnabled(false);
            }
            else{
            	ledCheckBox.setVisibility(View.VISIBLE);
            	ledCheckBox.setEnabled(true);
            }
            
        	break;
        }
        case R.id.title_next_layout:{
        	// nextLayout is clickable only after updateRecordState finds 2000 or more.
        	recorder.l();
        	break;
        }
        default:
        	break;
        }
	}
	
	@Override
	protected final void initData() {
	}
	
    @Override
    protected final void initView() {
    	rootLayout = (RelativeLayout) rootView.findViewById(R.id.camera_video_root_layout);
    	cancelLayout = (TouchEventRelativeLayout) rootView.findViewById(R.id.video_header_cancal_layout);
    	previewView = (SurfaceView) rootView.findViewById(R.id.record_preview);
    	
    	cameraLayout = (RelativeLayout) rootView.findViewById(R.id.camera_layout);
    	
    	cameraSwitcher = (CheckBox) rootView.findViewById(R.id.record_camera_switcher);
    	
    	nextLayout = (TouchEventRelativeLayout) rootView.findViewById(R.id.title_next_layout);
    	
    	ledLayout = (TouchEventRelativeLayout) rootView.findViewById(R.id.record_camera_led_layout);
    	
    	switcherLayout = (TouchEventRelativeLayout) rootView.findViewById(R.id.record_camera_switcher_layout);
    	
    	focusImage = (ImageView) rootView.findViewById(R.id.record_focusing);
    	
    	progressView = (CircleProgressView) rootView.findViewById(R.id.record_progress);
    	longPressImage = (ImageView) rootView.findViewById(R.id.record_controller_longtouch_pressed);
    	
    	deleteLayout = (RelativeLayout) rootView.findViewById(R.id.record_delete);
    	controllerImage = (ImageView) rootView.findViewById(R.id.record_controller);
    	controllerPressedImage = (ImageView) rootView.findViewById(R.id.record_controller_pressed);
    	bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
    	
    	ledCheckBox = (CheckBox) rootView.findViewById(R.id.record_camera_led);
    	
    	nextLayout.setOnClickListener(this);
    	
    	// Must follow setOnClickListener, because setting a click listener makes a view clickable
    	// again.
    	nextLayout.setClickable(false);
		
		ledLayout.setOnClickListener(this);
        switcherLayout.setOnClickListener(this);
        
        deleteLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        
        // Long press to record
        controllerImage.setOnTouchListener(touchListener);
        bottomLayout.setOnTouchListener(new ConsumeTouchListener(this));
        
        // The switcher gets a listener only when the static d() check passes; otherwise it is
        // hidden.
        if(com.yixia.a.d.d()){
    		cameraSwitcher.setOnClickListener(this);
    	}else{
    		cameraSwitcher.setVisibility(View.GONE);
    	}
        
        // The LED box gets a listener only when the package-manager check passes; otherwise it is
        // hidden.
        if(com.yixia.a.b.a_2.a(appContext.getPackageManager())){
    		ledCheckBox.setOnClickListener(this);
    	}else{
    		ledCheckBox.setVisibility(View.GONE);
    	}
        
        // An OutOfMemoryError here is caught, leaving the focus image unset instead of ending the
        // app.
        try {
            focusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
        }
        
        // 录制进度条
        progressView.setDefaultMax();
        // The progress view starts bound to ExploreRefreshListener; startRecording and later
        // resumes bind it to the session.
        progressView.setData(new ExploreRefreshListener(this));
        
        int screenWidth = com.yixia.a.b.a_2.a(appContext);
        //Important, change bottom panel according to screen width
    	RelativeLayout.LayoutParams rlpTemp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
    	// With a width of 1080 the bottom panel's top margin becomes 1080 and the preview is 1080
    	// by 1440.
    	rlpTemp.topMargin = (int)(screenWidth);
    	
    	int screenHeight = screenWidth * 4 / 3;
    	RelativeLayout.LayoutParams previewParam = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
    	previewParam.width = screenWidth;
    	previewParam.height = screenHeight;
    	previewView.setLayoutParams(previewParam);
    }

	@Override
	protected final void initListener() {
	}
	
	/**
	 * Returns the bitmap last built by a(Bitmap), or null before the first call.
	 */
	public final Bitmap getCapturedBitmap(){
		return capturedBitmap;
	}

	@Override
	public final void a(Bitmap bitmap) {
		// When c() is true the frame is rotated by -90 and mirrored; otherwise it is rotated by
		// 90. Both paths then crop to a square before scaling with 1080.
		if(recorder.c()){
			capturedBitmap = AppUtils.rotateBitmap(-90, bitmap);
			capturedBitmap = AppUtils.mirrorBitmap(capturedBitmap);
			capturedBitmap = AppUtils.cropSquare(capturedBitmap);
		}
		else{
			capturedBitmap = AppUtils.rotateBitmap(90, bitmap);
			capturedBitmap = AppUtils.cropSquare(capturedBitmap);
		}
		
		capturedBitmap = AppUtils.scaleBitmap(capturedBitmap, 1080);
		
		Intent intent = new Intent(getActivity(), NewMomentFilterActivity.class);
		intent.putExtra("newmomenttagname", ((NewMomentTabActivity) getActivity()).getTagName());
		// Started for a result with request code 1234, which the result handler has to match.
		ActivityTracker.getInstance().startTrackedActivityForResult(
				getActivity(), 
				intent, 
				1234);
		hostActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out2);
	}

	/**
	 * Ends a press once recording has started: the controller shows again and the recorded length
	 * sets the Next and delete state.
	 */
	final void finishRecording() {
		controllerImage.setVisibility(View.VISIBLE);
		controllerPressedImage.setVisibility(View.GONE);
		longPressImage.setVisibility(View.GONE);
		updateRecordState();
	}

	/**
	 * Clears the flag that completeRecording sets.
	 */
	public final void clearNextPending() {
		this.nextPending = false;
	}
}
