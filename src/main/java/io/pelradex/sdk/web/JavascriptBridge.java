package io.pelradex.sdk.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The object that WebViewActivity hands its page as "SpilAndroidBridge": it holds the screen's
 * activity, web view and extras, and the data of the event that the page shows.
 */
public class JavascriptBridge {

    /**
     * Package-private, so classes in io.pelradex.sdk.web can read these fields directly.
     */
    final Activity activity;
    final WebView webView;
    final Bundle extras;
    private String eventData;

    public JavascriptBridge(Activity activity, WebView webView, Bundle extras) {
        this.activity = activity;
        this.webView = webView;
        this.extras = extras;
    }

    /**
     * Replaces any earlier value; eventData stays null until this is first called.
     */
    public void setEventData(String eventData) {
        this.eventData = eventData;
    }
}
