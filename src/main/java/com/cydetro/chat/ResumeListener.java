package com.cydetro.chat;

/**
 * Called on every activity resume, before currentActivity is updated.
 */
public interface ResumeListener {

	/**
     * Activity恢复时回调
	 * Executes this runnable code on resume.
	 */
	public void onResumed();

}
