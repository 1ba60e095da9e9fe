/*
 * Records microphone audio into a cache file as AAC in a 3GPP container at 16 kHz, capped at 60
 * seconds. The constructor fixes the output path, start checks storage and configures the
 * MediaRecorder, and stop releases it, so an instance records only once. getAmplitude can be
 * polled between start and stop to drive a level display.
 */
package com.cydetro.chat.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
	public SimpleCallback errorListener;
	protected String filePath;
	private MediaRecorder recorder;
	private static int sampleRate = 16000;

	public AudioRecorder() {
		if (recorder == null) {
			recorder = new MediaRecorder();
		}

		filePath = AppUtils.getCachePath(recorder.toString());
	}

	public final String getPath() {
		return filePath;
	}

	public final void start() throws IOException {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED))  {
			Log.e("MediaRecorder", "SD Card is not mounted,It is");
			throw new IOException("SD Card is not mounted,It is  " + state + ".");
		}

		// make sure the directory we plan to store the recording in exists
		File directory = new File(filePath).getParentFile();
		
		if (!directory.exists() && !directory.mkdirs()) {
			Log.e("MediaRecorder", "Path to file could not be created");
			throw new IOException("Path to file could not be created");
		}

		// MediaRecorder needs the source set before the output format, and the format before the
		// encoder and output file, and prepare must follow all of them.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setAudioSamplingRate(sampleRate);
		recorder.setMaxDuration(60000);
		recorder.setOutputFile(filePath);

		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			errorListener.onDone();
		}
	}

	public final void stop() {
		Log.e("MediaRecorder", "Stop");
		try {
			recorder.stop();
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (recorder != null) {
			recorder.release();
		}
		// Once the recorder is nulled, getAmplitude returns 0 and a second start would fail, so a
		// new recording needs a new instance.
		recorder = null;
	}
	
	public final double getAmplitude() {
		double voiceValue = 0;
		
	    if (recorder != null) {          
	    	int getVolume = 0;

	        try{
	        	getVolume = recorder.getMaxAmplitude();
	        } catch (Exception ex) {
	        	Log.d("hahaha", ex.toString());
	        }

	        voiceValue = getVolume;
	    }
	    
	    return voiceValue; 
	}
}
