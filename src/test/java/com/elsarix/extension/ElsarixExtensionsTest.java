/*
 * Exercises several AIR native extensions under Robolectric through AirHost: each test creates an
 * extension's context with air.create, calls its functions by name with air.call or
 * air.callForString, and then checks what the bundled ad, analytics and config SDK classes report
 * or which events air.event returns. The hosting activity is air.app, and tearDown closes the host
 * after every test. Work that finishes later is run with air.idle before events or stored values
 * are read. Several extensions also expose a static context field that the tests compare with the
 * one air.create returned.
 */
package com.elsarix.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.adcolony.sdk.AdColonyAppOptions;
import com.adobe.fre.FREContext;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.extension.admob.adcolony.AdColony;
import com.elsarix.extension.admob.applovin.AppLovin;
import com.elsarix.extension.admob.applovin.AppLovinContext;
import com.elsarix.extension.admob.ironsource.IronSource;
import com.elsarix.extension.admob.tapjoy.TapJoy;
import com.elsarix.extension.admob.unityads.UnityAds;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;
import com.elsarix.extension.firebase.remoteconfig.controller.RemoteConfigController;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsExtension;
import com.elsarix.extension.googleanalytics.InstallReferrerReceiver;
import com.elsarix.extension.ironsource.vungle.Vungle;
import com.elsarix.extension.nativewebview.controller.webview.LinkTargetAction;
import com.elsarix.extension.playservices.gcm.GCMExtension;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.tapjoy.Tapjoy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import testing.AirHost;

@RunWith(RobolectricTestRunner.class)
public class ElsarixExtensionsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and
     * activity.
     */
    private final AirHost air = new AirHost();

    @After
    public void tearDown() {
        air.close();
    }

    /**
     * The three information functions are shared by most of the extensions; isSupported is
     * answered as the string "true", and only the version differs from one extension to the next.
     */
    private void assertInfo(FREContext context, String version) throws Exception {
        assertEquals("true", air.callForString(context, "isSupported"));
        assertEquals(version, air.callForString(context, "version"));
        assertEquals("Android", air.callForString(context, "implementation"));
    }

    @Test
    public void adColonyOptionsReachTheAdapter() throws Exception {
        FREContext context = air.create(new AdColony());
        assertSame(context, AdColony.context);
        assertInfo(context, "4.8.0");
        // Each privacy call takes a framework name and then a value; the result is read from the
        // mediation adapter's static app options, so the extension must write into that shared
        // object.
        air.call(context, "adColonyAppOptions_setPrivacyFrameworkRequired", "GDPR", true);
        air.call(context, "adColonyAppOptions_setPrivacyConsentString", "GDPR", "1");
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        assertTrue(options.getPrivacyFrameworkRequired("GDPR"));
        assertEquals("1", options.getPrivacyConsentString("GDPR"));
    }

    @Test
    public void appLovinReachesTheSdkAndFansOutActivityEvents() throws Exception {
        // Cast because addStateListener is declared on AppLovinContext rather than on FREContext.
        AppLovinContext context = (AppLovinContext) air.create(new AppLovin());
        assertInfo(context, "1.0");
        air.call(context, "initializeSdk");
        air.call(context, "setHasUserConsent", true);
        air.call(context, "setIsAgeRestrictedUser", true);
        // The SDK and both privacy settings are checked against the hosting activity, so
        // initializeSdk and the setters must pass that activity to the SDK.
        assertSame(air.app.get(), AppLovinSdk.getInitializedContext());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(air.app.get()));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(air.app.get()));

        List<String> seen = new ArrayList<>();
        // The context forwards the host activity's events to its listeners; the expected list
        // follows the call order below, and the result entry carries request code 5.
        context.addStateListener(new ActivityStateListener() {
            public void onPause() { seen.add("pause"); }
            public void onResume() { seen.add("resume"); }
            public void onConfigurationChanged(Configuration conf) { seen.add("config"); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) { seen.add("result " + requestCode); }
        });
        // Pause, resume and configuration change are driven in this order; stop and start are not
        // part of ActivityStateListener and so leave nothing in the list.
        air.app.pause().resume().configurationChange(new Configuration());
        Intent request = new Intent("pick");
        air.app.get().startActivityForResult(request, 5);
        org.robolectric.Shadows.shadowOf(air.app.get()).receiveResult(request, 0, null);
        assertEquals(List.of("pause", "resume", "config", "result 5"), seen);
    }

    @Test
    public void ironSourceConsentValidationAndLifecycleReachTheSdk() throws Exception {
        FREContext context = air.create(new IronSource());
        assertInfo(context, "1.0");
        // setConsent true is read back as Boolean.TRUE, and validateIntegration records the
        // hosting activity with the integration helper.
        air.call(context, "setConsent", true);
        air.call(context, "validateIntegration");
        assertEquals(Boolean.TRUE, com.ironsource.mediationsdk.IronSource.getConsent());
        assertSame(air.app.get(), IntegrationHelper.getValidatedActivity());

        // Pausing the host clears the SDK's resumed activity and resuming sets it again, showing
        // that the extension forwards these two lifecycle steps.
        air.app.pause();
        assertNull(com.ironsource.mediationsdk.IronSource.getResumedActivity());
        air.app.resume();
        assertSame(air.app.get(), com.ironsource.mediationsdk.IronSource.getResumedActivity());
    }

    @Test
    public void tapJoyConsentIsOneOrZero() throws Exception {
        FREContext context = air.create(new TapJoy());
        assertInfo(context, "1.0");
        // A boolean consent is stored as the string "1" for true and "0" for false.
        air.call(context, "setUserConsent", true);
        assertEquals("1", Tapjoy.getUserConsent());
        air.call(context, "setUserConsent", false);
        assertEquals("0", Tapjoy.getUserConsent());
    }

    @Test
    public void unityAdsConsentIsCommitted() throws Exception {
        FREContext context = air.create(new UnityAds());
        assertInfo(context, "1.0");
        // Read back straight after the call with no idle, so the value is already in the
        // "unityads-metadata" preferences when the call returns.
        air.call(context, "setConsent", true);
        assertEquals("true", air.app.get().getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE)
                .getString("gdpr.consent", null));
    }

    @Test
    public void vungleAnswersItsInformation() throws Exception {
        FREContext context = air.create(new Vungle());
        // The extension publishes its context in a static field as soon as it is created.
        assertSame(context, Vungle.context);
        assertInfo(context, "4.3.25");
    }

    @Test
    public void aWrongArgumentTypeEndsInAnErrorEventNotAnException() throws Exception {
        // A String passed where a boolean is read: the call returns null and an "extension:error"
        // event is sent instead of an exception reaching the caller.
        assertNull(air.call(air.create(new TapJoy()), "setUserConsent", "yes"));
        assertNotNull(air.event("extension:error"));
        // Cleared between cases so each check finds only the error from the call just made.
        air.events.clear();
        assertNull(air.call(air.create(new AppLovin()), "setHasUserConsent", 3));
        assertNotNull(air.event("extension:error"));
        air.events.clear();
        // Only one of the two expected arguments is given, which is also reported through an error
        // event.
        air.call(air.create(new AdColony()), "adColonyAppOptions_setPrivacyConsentString", "GDPR");
        assertNotNull(air.event("extension:error"));
    }

    @Test
    public void remoteConfigServesItsDefaultsAndFetches() throws Exception {
        // Cast to reach controller(), which the test then drives directly without going through
        // named functions.
        RemoteConfigContext context = (RemoteConfigContext) air.create(new RemoteConfigExtension());
        assertEquals("22.0.0", air.callForString(context, "version"));
        RemoteConfigController controller = context.controller();

        // Numeric settings are accepted; a non-numeric minimumFetchInterval makes
        // setConfigSettings return false.
        assertTrue(controller.setConfigSettings(new JSONObject("{\"fetchTimeoutInSeconds\":10,\"minimumFetchInterval\":-1}")));
        assertFalse(controller.setConfigSettings(new JSONObject("{\"minimumFetchInterval\":\"soon\"}")));
        // Defaults mix boolean, double, int and string values so the typed getters can each be
        // checked, including on a mismatched type.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("elsarix_flag", true);
        defaults.put("elsarix_rate", 2.5);
        defaults.put("lives", 3);
        defaults.put("title", "Troll");
        assertTrue(controller.setDefaults(defaults));

        // Only the two keys that start with "elsarix" come back; "lives" and "title" are filtered
        // out.
        assertEquals(Set.of("elsarix_flag", "elsarix_rate"), controller.getKeysByPrefix("elsarix"));
        assertTrue(controller.getBoolean("elsarix_flag"));
        assertEquals(2.5, controller.getDouble("elsarix_rate"), 0);
        assertEquals(3, controller.getInt("lives"));
        assertEquals("Troll", controller.getString("title"));
        // getByteArray on a string default yields its UTF-8 bytes.
        assertEquals("Troll", new String(controller.getByteArray("title"), "UTF-8"));
        // Reading a string as an int gives -1 and as a boolean gives false, rather than throwing.
        assertEquals(-1, controller.getInt("title"));
        assertFalse(controller.getBoolean("title"));

        // fetchAndActivate returns at once; the completion event arrives only after idle, with 2
        // in its "activated" field.
        assertTrue(controller.fetchAndActivate());
        air.idle();
        assertEquals(2, new JSONObject(air.event("firebaseconfig:fetch:complete")).getInt("activated"));
        // The 10-second timeout set earlier is kept, but the minimum fetch interval reads 43200,
        // not the -1 passed to setConfigSettings.
        assertEquals(10, controller.getInfo().getConfigSettings().getFetchTimeoutInSeconds());
        assertEquals(43200, controller.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds());
    }

    @Test
    public void installReferrerIsStoredAndDispatched() throws Exception {
        // The extension's context exists before the broadcast, and the test then expects both a
        // stored referrer and an event on it.
        air.create(new GoogleAnalyticsExtension());
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package and carries the referrer extra; idle
        // lets the receiver run before the checks.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test"));
        air.idle();
        assertEquals("utm_source=test", app.getSharedPreferences(InstallReferrerReceiver.PREFERENCES, Context.MODE_PRIVATE)
                .getString(InstallReferrerReceiver.PREFERENCE_REFERRER, null));
        assertEquals("utm_source=test", new JSONObject(air.event("installreferrer:updated")).getString("referrer"));
    }

    @Test
    public void gcmContextIsCreatedAndDisposed() {
        // The GCM context exposes no functions, and disposing the extension clears its static
        // context back to null.
        GCMExtension extension = new GCMExtension();
        FREContext context = air.create(extension);
        assertSame(context, GCMExtension.context);
        assertTrue(context.getFunctions().isEmpty());
        extension.dispose();
        assertNull(GCMExtension.context);
    }

    @Test
    public void linkTargetActions() {
        // POPUP and BLOCK need multiple windows; DEFAULT and any unknown string do not.
        assertTrue(LinkTargetAction.requiresMultipleWindows(LinkTargetAction.POPUP, null));
        assertTrue(LinkTargetAction.requiresMultipleWindows(LinkTargetAction.BLOCK, null));
        assertFalse(LinkTargetAction.requiresMultipleWindows(LinkTargetAction.DEFAULT, null));
        assertFalse(LinkTargetAction.requiresMultipleWindows("other", null));

        // A URL containing a filter key gets that key's action; no match, or a null filter map,
        // gives null.
        Map<String, String> filters = new HashMap<>();
        filters.put("/store/", LinkTargetAction.SYSTEM_BROWSER);
        assertEquals(LinkTargetAction.SYSTEM_BROWSER, LinkTargetAction.actionForUrl("https://example.test/store/x", filters));
        assertNull(LinkTargetAction.actionForUrl("https://example.test/home", filters));
        assertNull(LinkTargetAction.actionForUrl("https://example.test/store/x", null));
    }
}
