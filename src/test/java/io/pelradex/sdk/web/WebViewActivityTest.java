/*
 * Drives WebViewActivity under Robolectric inside an AirHost, with the Pelradex extension created
 * and its bridge attached before each test. Each test opens the screen with an intent naming the
 * event group and the page URL. It then reads the outcome from the static layout, the shadow
 * WebView and the status events the host recorded. The orientation setting is static, so teardown
 * clears it to keep one test's value out of the next.
 */
package io.pelradex.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adobe.fre.FREContext;

import io.pelradex.sdk.extensions.sdk.PelradexExtension;
import io.pelradex.sdk.utils.error.ErrorCodes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import testing.AirHost;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private AirHost air;

    @Before
    public void setUp() throws Exception {
        air = new AirHost();
        FREContext pel = air.create(new PelradexExtension());
        air.call(pel, "ffiAttachBridge");
    }

    @After
    public void tearDown() {
        WebManager.webViewActivityOrientation = null;
        air.close();
    }

    /**
     * setup() runs the create, start and resume steps. Idling afterwards delivers the status
     * events the stub posts to the main looper, so air.event can see them.
     */
    private ActivityController<WebViewActivity> open(String eventName, String url) {
        Intent intent = new Intent(air.app.get(), WebViewActivity.class).putExtra("eventName", eventName).putExtra("webViewUrl", url);
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        air.idle();
        return screen;
    }

    /**
     * The last event with this code must carry JSON whose id equals the error's id. With no such
     * event, JSONObject is given null and the test fails with an exception.
     */
    private void assertError(String code, ErrorCodes error) throws Exception {
        assertEquals(error.getId(), new JSONObject(air.event(code)).getInt("id"));
    }

    @Test
    public void loadsThePageInTheOrientationAskedFor() {
        // This is set before open(), as the screen is expected to apply it while starting;
        // landscape maps to the sensor-driven landscape value.
        WebManager.webViewActivityOrientation = "landscape";
        WebViewActivity screen = open("dailyBonus", "file:///android_asset/web/dailyBonus.html").get();
        assertSame(screen, WebViewActivity.getActivity());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        WebView webView = (WebView) WebViewActivity.relativeLayout.getChildAt(0);
        // Only the prefix is checked: the loaded URL is expected to carry a fragment after the
        // page address.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("file:///android_asset/web/dailyBonus.html#"));
        assertEquals("{}", air.event("DAILY_BONUS_OPEN"));

        // The second page goes into the same WebView rather than a new screen, so the same shadow
        // is checked again.
        screen.openNewPage("file:///android_asset/web/promotion.html", "promotion", "{\"id\":1}");
        air.idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("file:///android_asset/web/promotion.html#"));
    }

    @Test
    public void withNoUrlItGivesTheScreensErrorAndFinishes() throws Exception {
        // A null URL and an empty URL are handled alike: the screen finishes at once and sends the
        // error event for its own group.
        assertTrue(open("dailyBonus", null).get().isFinishing());
        assertError("DAILY_BONUS_ERROR", ErrorCodes.DailyBonusLoadError);
        assertTrue(open("splashScreen", "").get().isFinishing());
        assertError("SPLASH_SCREEN_ERROR", ErrorCodes.SplashScreenLoadError);
    }

    /**
     * This is a fixed GET request with no headers. Only the URL and whether it is for the main
     * frame vary, and the error test turns on exactly those two.
     */
    private WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void aPageThatFailsToLoadGivesTheScreensErrorAndFinishes() throws Exception {
        WebViewActivity screen = open("splashScreen", "file:///android_asset/web/missing.html").get();
        WebView webView = (WebView) WebViewActivity.relativeLayout.getChildAt(0);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -6; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        };
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Failures on images outside the main frame, one load error and one HTTP 404, must neither
        // send an error event nor close the screen.
        client.onReceivedError(webView, request("file:///android_asset/web/icon.png", false), error);
        client.onReceivedHttpError(webView, request("file:///android_asset/web/logo.png", false),
                new WebResourceResponse("image/png", "utf-8", 404, "Not Found", Map.of(), null));
        air.idle();
        assertNull(air.event("SPLASH_SCREEN_ERROR"));
        assertFalse(screen.isFinishing());

        // Only a failure of the main-frame page itself counts as a load error.
        client.onReceivedError(webView, request("file:///android_asset/web/missing.html", true), error);
        air.idle();
        assertError("SPLASH_SCREEN_ERROR", ErrorCodes.SplashScreenLoadError);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void spinnersAreAttachedAndHidden() {
        WebViewActivity screen = open("moreApps", "file:///android_asset/web/moreApps.html").get();
        WebView webView = (WebView) WebViewActivity.relativeLayout.getChildAt(0);
        screen.spinnerLoading = new LoadingSpinner(screen);
        new SpinnerAttachRunnable(screen).run();
        new BasicSpinnerAttachRunnable(screen, screen).run();
        // The second run is expected to add nothing: three children means one WebView, one spinner
        // and one progress bar.
        new BasicSpinnerAttachRunnable(screen, screen).run();
        assertEquals(3, WebViewActivity.relativeLayout.getChildCount());
        assertSame(screen.spinnerLoading, WebViewActivity.relativeLayout.getChildAt(1));
        assertSame(screen.progressBar, WebViewActivity.relativeLayout.getChildAt(2));

        // The WebView is hidden first, so the check below shows that hideSpinner makes it visible
        // again.
        webView.setVisibility(View.INVISIBLE);
        screen.hideSpinner();
        air.idle();
        assertEquals(1, WebViewActivity.relativeLayout.getChildCount());
        assertNull(screen.spinnerLoading);
        assertNull(screen.progressBar);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}
