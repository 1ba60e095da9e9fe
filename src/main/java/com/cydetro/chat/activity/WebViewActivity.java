/*
 * Shows a web page in a sliding activity. It sets the layout, finds the views and wires the top
 * bar's left icon. It then loads the URL from the miss_intent_url extra with JavaScript on and
 * WebViewUrlClient attached.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarView;

public class WebViewActivity extends SlidingActivity
{
    private WebView                webView;
    
    public TopBarView              topBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_layout);
        
        // initView must run after setContentView, and initData after initView, because initData
        // writes to topBar.
        initView();
        initData();
        
        final String url = getIntent().getStringExtra("miss_intent_url");
        // Without the extra, nothing is loaded and no client is set.
        if (url != null)
        {
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewUrlClient(this));
        }
    }
    
    @Override
    protected final void initView()
    {
        webView = (WebView) findViewById(R.id.webview);
        
        topBar = (TopBarView) this.findViewById(R.id.webview_activity_topbar);
    }
    
    @Override
    protected final void initData()
    {
        // The left icon's action is a WebViewFinishCallback that holds this activity.
        topBar.leftFirstIcon = new WebViewFinishCallback(this);
    }
    
}
