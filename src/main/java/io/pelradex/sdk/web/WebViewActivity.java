/*
 * Full-screen activity that shows a feature's web page in a WebView, with the feature chosen by
 * the "eventName" extra and the page by "webViewUrl". onCreate fires the feature's open callback,
 * wires a JavascriptBridge and an error-handling client, then loads the page. A main-frame load
 * failure, a missing URL or an exception fires the feature's error callback and finishes, after
 * which onDestroy fires the close callback and clears the static layout and activity references.
 * Those statics let the spinner runnables and getActivity reach the live screen. hideSpinner and
 * showBasicSpinner share the progressBar field, so at most one basic spinner is built at a time.
 */
package io.pelradex.sdk.web;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import io.pelradex.sdk.PelradexSDK;
import io.pelradex.sdk.ads.AdEvents;
import io.pelradex.sdk.ads.internal.PelradexMoreAppsManager;
import io.pelradex.sdk.config.internal.PelradexConfigManager;
import io.pelradex.sdk.events.Event;
import io.pelradex.sdk.splashscreen.SplashscreenManager;
import io.pelradex.sdk.utils.error.ErrorCodes;
import io.pelradex.sdk.utils.logging.LoggingUtil;

import java.util.Locale;

public class WebViewActivity extends Activity {

    private String TAG = "WebViewActivity";
    private WebView webView;
    private String eventName;

    /**
     * Set in onCreate and nulled in onDestroy; the WebView client handlers and getActivity read
     * it, so it is null whenever no instance is alive.
     */
    private static WebViewActivity activity;

    public JavascriptBridge javascriptBridge;

    public static WebViewActivity getActivity() {
        return activity;
    }

    /**
     * Root view of the current screen, static so the spinner runnables can add children to it;
     * onDestroy nulls it, which is why hideSpinner and the runnables check it for null.
     */
    public static RelativeLayout relativeLayout;
    public LoadingSpinner spinnerLoading;
    /**
     * Doubles as the marker that a basic spinner exists: showBasicSpinner refuses to build a
     * second one until hideSpinner nulls this field.
     */
    public ProgressBar progressBar;
    public RelativeLayout.LayoutParams plp;

    /**
     * Posts to the UI thread, so any thread may call it. It removes and nulls both kinds of
     * spinner, which lets showBasicSpinner build a fresh one later, and then reveals the WebView.
     */
    public void hideSpinner() {
        LoggingUtil.d("Hiding spinner!!");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (spinnerLoading != null) {
                    spinnerLoading.setVisibility(View.GONE);
                    if (relativeLayout != null) {
                        relativeLayout.removeView(spinnerLoading);
                    }
                    spinnerLoading = null;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    if (relativeLayout != null) {
                        relativeLayout.removeView(progressBar);
                    }
                    progressBar = null;
                }

                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // Only the exact strings "portrait" and "landscape" change the orientation. They use
            // the sensor variants, so the screen can still turn 180 degrees; any other value keeps
            // the default.
            if (WebManager.webViewActivityOrientation != null) {

                if (WebManager.webViewActivityOrientation.equals("portrait")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (WebManager.webViewActivityOrientation.equals("landscape")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lays content behind the status and navigation bars and hides both; IMMERSIVE_STICKY lets
        // a swipe show them briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // Published before any handler below can run, since the error handlers and onDestroy reach
        // the SDK through this static.
        activity = this;

        // A new layout is built on every onCreate and replaces whatever an earlier instance left
        // in the static field.
        relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        relativeParams.setMargins(0, 0, 0, 0);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The default "" keeps eventName non-null when extras exist. A value like " DailyBonus
            // " is normalized to "dailybonus", while a name that matches no case skips every
            // feature callback but still loads the page.
            eventName = extras.getString("eventName", "").toLowerCase(Locale.ROOT).trim();

            try {

                // The open callback fires before the URL is checked, so for a known name with a
                // missing URL the host sees open, then error, then close from onDestroy.
                switch (eventName) {
                    case "dailybonus":
                        PelradexSDK.getInstance(this).getDailyBonusCallbacks().dailyBonusOpen();
                        break;
                    case "tieredevent":
                        PelradexSDK.getInstance(this).getTieredEventCallbacks().tieredEventProgressOpen();
                        break;
                    case "moreapps":
                        PelradexSDK.getInstance(this).getMoreAppsCallbacks().MoreAppsStart("moreApps");
                        AdEvents.moreAppsDidDisplay(this);
                        break;
                    case "splashscreen":
                        PelradexSDK.getInstance(this).getSplashScreenCallbacks().splashScreenOpen();
                        break;
                }

                // A missing or empty URL takes the else branch, which reports the error and
                // finishes without showing anything.
                String url = extras.getString("webViewUrl", null);

                if (url != null && !url.isEmpty()) {
                    webView = new WebView(this);
                    webView.setBackgroundColor(Color.TRANSPARENT);

                    webView.setWebViewClient(new WebViewClient() {
                        public void onPageFinished(WebView view, String url) {
                            webView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });

                    RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    webView.setLayoutParams(webViewParams);
                    webView.clearHistory();

                    webView.getSettings().setJavaScriptEnabled(true);
                    // Contents debugging is a process-wide switch, so in debug mode every WebView
                    // in the app becomes inspectable, not only this one.
                    if (PelradexConfigManager.getInstance(this).isDebugModeEnabled()) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

                    webView.setBackgroundColor(Color.TRANSPARENT);

                    // openNewPage relies on this bridge and on webView, and both are set only on
                    // this branch, when a URL was given.
                    javascriptBridge = new JavascriptBridge(this, webView, extras);

                    // This is how we connect to the Javascript
                    webView.addJavascriptInterface(javascriptBridge, "SpilAndroidBridge");

                    // The view joins the layout before its client is set and the load starts; the
                    // layout itself becomes the content view only at the end of onCreate.
                    relativeLayout.addView(webView, webViewParams);


                    // Each handler here first fires the feature's error callback and then
                    // finishes. finish leads to onDestroy, which fires the close callback, so for
                    // "dailybonus" the host sees dailyBonusError followed by dailyBonusClosed.
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            LoggingUtil.d("WebView Failed to load with status message:" + error.toString());
                            // Only the page itself failing ends the screen; a failed image, script or
                            // icon does not.
                            if (!request.isForMainFrame()) {
                                return;
                            }

                            switch (eventName) {
                                case "dailybonus":
                                    PelradexSDK.getInstance(activity).getDailyBonusCallbacks()
                                            .dailyBonusError(ErrorCodes.DailyBonusLoadError);
                                    break;
                                case "tieredevent":
                                    PelradexSDK.getInstance(activity).getTieredEventCallbacks()
                                            .tieredEventsError(ErrorCodes.TieredEventShowProgressError);
                                    break;
                                case "moreapps":
                                    PelradexSDK.getInstance(activity).getMoreAppsCallbacks()
                                            .MoreAppsNotAvailable("moreApps");
                                    // Resets the manager's stored more-apps object and enabled
                                    // flag, the same reset that onDestroy performs on close.
                                    PelradexMoreAppsManager.getInstance().pelradexMoreAppsObject = null;
                                    PelradexMoreAppsManager.getInstance().isMoreAppsEnabled = false;
                                    break;
                                case "splashscreen":
                                    PelradexSDK.getInstance(activity).getSplashScreenCallbacks()
                                            .splashScreenError(ErrorCodes.SplashScreenLoadError);
                                    // Clears any delayed splash screen held by the manager, as
                                    // onDestroy also does on close.
                                    SplashscreenManager.getInstance(activity).setDelayedSplashscreen(null);
                                    break;
                            }

                            // Reports the failure to the SDK tracker as an "error" event with type
                            // "webview" and action "show".
                            Event event = new Event(activity);
                            event.setName("error");
                            event.addCustomData("type", "webview");
                            event.addCustomData("action", "show");

                            // The message detail depends on the API level: 23 and up add the URL
                            // and the error description, 21 and 22 add the URL only, and older
                            // levels send no message.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String msg = "Failed to load for request: " + request.getUrl().toString() + " --- With error: " + error.getDescription();
                                event.addCustomData("message", msg);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                String msg = "Failed to load for request: " + request.getUrl().toString();
                                event.addCustomData("message", msg);
                            }

                            PelradexSDK.getInstance(activity).trackEvent(event, null);

                            if (activity != null) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                            LoggingUtil.d("WebView Failed to load with status message:" + errorResponse.getStatusCode());
                            if (!request.isForMainFrame()) {
                                return;
                            }

                            switch (eventName) {
                                case "dailybonus":
                                    PelradexSDK.getInstance(activity).getDailyBonusCallbacks()
                                            .dailyBonusError(ErrorCodes.DailyBonusLoadError);
                                    break;
                                case "tieredevent":
                                    PelradexSDK.getInstance(activity).getTieredEventCallbacks()
                                            .tieredEventsError(ErrorCodes.TieredEventShowProgressError);
                                    break;
                                case "moreapps":
                                    PelradexSDK.getInstance(activity).getMoreAppsCallbacks()
                                            .MoreAppsNotAvailable("moreApps");
                                    PelradexMoreAppsManager.getInstance().pelradexMoreAppsObject = null;
                                    PelradexMoreAppsManager.getInstance().isMoreAppsEnabled = false;
                                    break;
                                case "splashscreen":
                                    PelradexSDK.getInstance(activity).getSplashScreenCallbacks()
                                            .splashScreenError(ErrorCodes.SplashScreenLoadError);
                                    SplashscreenManager.getInstance(activity).setDelayedSplashscreen(null);
                                    break;
                            }

                            Event event = new Event(activity);
                            event.setName("error");
                            event.addCustomData("type", "webview");
                            event.addCustomData("action", "show");
                            // On API 21 and up the message carries both the URL and the status
                            // code, ending for example in "--- With error: 404"; below that it
                            // carries only the code.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                String msg = "Failed to load for request: " + request.getUrl().toString() + " --- With error: " + errorResponse.getStatusCode();
                                event.addCustomData("message", msg);
                            } else {
                                String msg = "Failed to load with error: " + errorResponse.getStatusCode();
                                event.addCustomData("message", msg);
                            }


                            PelradexSDK.getInstance(activity).trackEvent(event, null);

                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    });

                    // A random fragment, for example "#0.7341…", makes each load's URL string
                    // different. The fragment is kept on the client and is not sent in the
                    // request.
                    webView.loadUrl(url + "#" + Math.random());

                    webView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    switch (eventName) {
                        case "dailybonus":
                            PelradexSDK.getInstance(activity).getDailyBonusCallbacks()
                                    .dailyBonusError(ErrorCodes.DailyBonusLoadError);
                            break;
                        case "tieredevent":
                            PelradexSDK.getInstance(activity).getTieredEventCallbacks()
                                    .tieredEventsError(ErrorCodes.TieredEventShowProgressError);
                            break;
                        case "moreapps":
                            PelradexSDK.getInstance(activity).getMoreAppsCallbacks()
                                    .MoreAppsNotAvailable("moreApps");
                            PelradexMoreAppsManager.getInstance().pelradexMoreAppsObject = null;
                            PelradexMoreAppsManager.getInstance().isMoreAppsEnabled = false;
                            break;
                        case "splashscreen":
                            PelradexSDK.getInstance(activity).getSplashScreenCallbacks()
                                    .splashScreenError(ErrorCodes.SplashScreenLoadError);
                            SplashscreenManager.getInstance(activity).setDelayedSplashscreen(null);
                            break;
                    }
                    // finishing here makes onDestroy fire the close callback right after the error
                    // callback above.
                    finish();
                }
            } catch (Exception e) {

                // eventName is assigned before the try, so it is non-null here and the same error
                // callbacks fire as for a failed load.
                switch (eventName) {
                    case "dailybonus":
                        PelradexSDK.getInstance(activity).getDailyBonusCallbacks()
                                .dailyBonusError(ErrorCodes.DailyBonusLoadError);
                        break;
                    case "tieredevent":
                        PelradexSDK.getInstance(activity).getTieredEventCallbacks()
                                .tieredEventsError(ErrorCodes.TieredEventShowProgressError);
                        break;
                    case "moreapps":
                        PelradexSDK.getInstance(activity).getMoreAppsCallbacks()
                                .MoreAppsNotAvailable("moreApps");
                        PelradexMoreAppsManager.getInstance().pelradexMoreAppsObject = null;
                        PelradexMoreAppsManager.getInstance().isMoreAppsEnabled = false;
                        break;
                    case "splashscreen":
                        PelradexSDK.getInstance(activity).getSplashScreenCallbacks()
                                .splashScreenError(ErrorCodes.SplashScreenLoadError);
                        SplashscreenManager.getInstance(activity).setDelayedSplashscreen(null);
                        break;
                }
                finish();
            }
        } else {
            // Without extras eventName stays null, so no feature callback fires here or in
            // onDestroy.
            finish();
        }

        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        // Runs on every path, including after a finish above, with a layout that holds only the
        // WebView or nothing at all.
        setContentView(relativeLayout, relativeParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the SDK's flag that a child screen is up; this happens on every destroy, whatever
        // the event name.
        PelradexSDK.getInstance(this).isShowingChildActivity = false;

        // eventName stays null when the activity was started without extras
        if (eventName != null) {
            // Close callbacks fire here on every exit, whether the user left or a load failed.
            // They follow the current eventName, which openNewPage may have switched to another
            // feature.
            switch (eventName) {
                case "dailybonus":
                    PelradexSDK.getInstance(this).getDailyBonusCallbacks().dailyBonusClosed();
                    break;
                case "tieredevent":
                    PelradexSDK.getInstance(activity).getTieredEventCallbacks().tieredEventProgressClosed();
                    break;
                case "moreapps":
                    PelradexSDK.getInstance(this).getMoreAppsCallbacks().MoreAppsFinished("Pelradex", "moreApps", "close");
                    AdEvents.moreAppsDidClose(this);
                    PelradexMoreAppsManager.getInstance().pelradexMoreAppsObject = null;
                    PelradexMoreAppsManager.getInstance().isMoreAppsEnabled = false;
                    break;
                case "splashscreen":
                    PelradexSDK.getInstance(this).getSplashScreenCallbacks().splashScreenClosed();
                    SplashscreenManager.getInstance(activity).setDelayedSplashscreen(null);
                    break;
            }
        }

        // Null when no URL was loaded, or when onCreate threw before the view was built.
        if (webView != null) {
            webView.destroy();
        }
        // Nulling the statics stops the spinner runnables and getActivity from reaching this
        // destroyed screen.
        relativeLayout = null;
        activity = null;
    }

    /**
     * Reuses the live WebView for another page. It needs onCreate to have taken the URL branch,
     * since javascriptBridge and webView exist only then. Switching eventName changes which close
     * or error callback fires later. The load is posted to the view's queue, so a caller off the
     * UI thread does not touch the WebView directly.
     */
    public void openNewPage(final String URL, final String eventName, String eventData) {
        this.eventName = eventName;
        javascriptBridge.setEventData(eventData);

        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(URL + "#" + Math.random());
            }
        });
    }

    public void showAdvanceSpinner(Context context) {
    }

    /**
     * Only builds the bar; the caller must add it to the layout, as BasicSpinnerAttachRunnable
     * does. It returns null while a bar exists, so repeated calls create at most one until
     * hideSpinner clears it.
     */
    public ProgressBar showBasicSpinner(Context context){
        LoggingUtil.d("Showing basic spinner!!");
        if (progressBar != null) {
            return null;
        }

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

        plp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Centers the bar in the parent layout at its natural size.
        plp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        progressBar.setLayoutParams(plp);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        return progressBar;
    }
}
