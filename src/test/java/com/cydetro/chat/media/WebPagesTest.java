/*
 * Opens links through the app's deep-link helper from the moments tab and checks the URL loaded on
 * the web view screen, read from Robolectric's WebView shadow. The chat form is resolved against
 * the host and HTTP port in the app's runtime storage, keeping path and query. The account form
 * maps onto a fixed accounts host on port 80, and plain links load unchanged.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.WebViewActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.MomentHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testsupport.App;

/** J9: links and the app's own deep links open their pages inside the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    Activity moments;

    @Before
    public void momentsTab() throws Exception {
        moments = App.tab(3);
    }

    private WebViewActivity open(String link) {
        // The helper starts the web screen from the moments activity, and App.next picks up that
        // started screen.
        MomentHelper.openDeepLink(moments, link);
        return App.next(WebViewActivity.class);
    }

    private static ShadowWebView page(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void aChatServerDeepLinkOpensThatServersPage() {
        WebViewActivity activity = open("talent://webview/chat/rest/help?x=1");
        WebView view = (WebView) activity.findViewById(R.id.webview);
        RuntimeStorage storage = RuntimeStorage.getInstance();
        assertEquals("http://" + storage.getHost() + ":" + storage.getHttpPort() + "/rest/help?x=1",
                page(activity).getLastLoadedUrl());
        // JavaScript must be enabled for these pages.
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Links inside the page stay in the app's view.
        assertTrue(page(activity).getWebViewClient().shouldOverrideUrlLoading(view, "http://accounts.service.example/next"));
        assertEquals("http://accounts.service.example/next", page(activity).getLastLoadedUrl());

        // The top bar's left button closes the screen.
        activity.findViewById(R.id.webview_activity_topbar).findViewById(R.id.left_first_btn_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccountDeepLinkOpensTheAccountsPage() {
        assertEquals("http://accounts.service.example:80/terms",
                page(open("talent://webview/account/terms")).getLastLoadedUrl());
    }

    @Test
    public void aPlainLinkOpensInTheApp() {
        assertEquals("http://news.example/today", page(open("http://news.example/today")).getLastLoadedUrl());
    }
}
