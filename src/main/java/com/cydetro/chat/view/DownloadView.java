/*
 * A download control with three visible states: a download button, a progress bar with a cancel
 * area, and a finished label, switched only by view visibility. Clicks are reported to a
 * PageSelectionListener as codes: 0 when a download starts with a network connected, 2 when no
 * network is connected, and 1 on cancel. Only the (Context, AttributeSet) constructor inflates the
 * layout and finds the child views, and every other method here relies on those views.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

public class DownloadView extends RelativeLayout implements View.OnClickListener {

  private RelativeLayout progressLayout;
  private TextView       downloadButton;
  private TextView       finishView;
  private ProgressBar    progressBar;
  private PageSelectionListener callback;
  /**
   * This keeps the parsed maximum so that showFinishedProgress can fill the bar completely.
   */
  public int maxProgress = 0;
  private TouchEventRelativeLayout cancelLayout;
  ConnectivityManager connectivityManager;

  public DownloadView(Context context) {
    super(context);
  }

  public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public DownloadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    inflate(context, R.layout.download_view_layout, this);
    downloadButton = (TextView) findViewById(R.id.download_button);
    finishView = (TextView) findViewById(R.id.download_finish);
    cancelLayout = (TouchEventRelativeLayout) findViewById(R.id.progressBar_cancel_layout);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressLayout = (RelativeLayout) findViewById(R.id.progressBar_layout);
    downloadButton.setOnClickListener(this);
    cancelLayout.setOnClickListener(this);
  }

  public final void reset() {
    setProgress(0);
    progressLayout.setVisibility(GONE);
    downloadButton.setVisibility(VISIBLE);
    finishView.setVisibility(GONE);
  }

  public final void setProgress(int progress) {
    progressBar.setProgress(progress);
  }

  public final void setCallback(PageSelectionListener callback) {
    this.callback = callback;
  }

  public final void setMaxProgress(String maxProgress) {
    // The string must hold a plain integer, for example "2048"; otherwise Integer.parseInt throws
    // NumberFormatException before the bar's maximum changes.
    this.maxProgress = Integer.parseInt(maxProgress);
    progressBar.setMax(this.maxProgress);
  }

  public final void showFinishedProgress() {
    setProgress(maxProgress);
    showFinished();
  }

  public final void showFinished() {
    progressLayout.setVisibility(GONE);
    downloadButton.setVisibility(GONE);
    finishView.setVisibility(VISIBLE);
  }

  public final void showProgress() {
    progressLayout.setVisibility(VISIBLE);
    downloadButton.setVisibility(GONE);
    finishView.setVisibility(GONE);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.download_button:
        // With no ConnectivityManager, a download click does nothing and reports nothing.
        if (connectivityManager != null) {
          boolean connected = false;
          NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
          if (allNetworkInfo != null && allNetworkInfo.length > 0) {
            // The device counts as connected if any network reports CONNECTED; the loop does not
            // stop at the first match.
            for (int i = 0; i < allNetworkInfo.length; i++) {
              if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
              }
            }
          }

          if (connected) {
            // This sets the same visibilities as showProgress before telling the listener that the
            // download started.
            progressLayout.setVisibility(VISIBLE);
            downloadButton.setVisibility(GONE);
            finishView.setVisibility(GONE);
            if (callback != null) callback.onPageSelected(0);
          } else {
            if (callback != null) callback.onPageSelected(2);
          }
        }
        break;
      case R.id.progressBar_cancel_layout:
        if (callback != null) callback.onPageSelected(1);
        break;
    }
  }
}
