package io.pelradex.sdk.web;

/**
 * Settings of the SDK's web screens.
 */
public class WebManager {

    /**
     * "portrait" or "landscape" locks WebViewActivity to that orientation; null leaves it free.
     */
    public static String webViewActivityOrientation;
}
