/*
 * Checks that the launcher intent opens AIRAppEntry and that the activity, driven step by step
 * through Robolectric, reports its lifecycle states, a configuration change and an activity result
 * to listeners on the AIR activity wrapper. One Listener appends a marker for each callback to a
 * shared list, and the list is compared with the expected order at the end. The listener is
 * removed afterwards so it stops recording once the test is over.
 */
package air.com.ixdanix.TrollFaceQuestVideoGames2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;


import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsAIRAppEntryAndHandsOnItsLifecycle() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch intent comes from the package manager, so this checks that the manifest's
        // launcher entry resolves to AIRAppEntry.
        Intent launch = pm.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(AIRAppEntry.class.getName(), launch.getComponent().getClassName());

        List<String> seen = new ArrayList<>();
        Listener listener = new Listener(seen);
        // Registered before setup() so the first start and resume are recorded; the expected list
        // begins at STARTED, with no entry for creation.
        AndroidActivityWrapper.GetAndroidActivityWrapper().addActivityStateChangeListner(listener);
        AndroidActivityWrapper.GetAndroidActivityWrapper().addActivityResultListener(listener);

        ActivityController<AIRAppEntry> app = Robolectric.buildActivity(AIRAppEntry.class, launch).setup();
        // A bare context with no functions, used only to show that getActivity() returns the
        // running AIRAppEntry.
        FREContext context = new FREContext() {
            public Map getFunctions() { return Collections.emptyMap(); }
            public void dispose() { }
        };
        assertSame(app.get(), context.getActivity());
        app.configurationChange(new Configuration());
        // A restart reports RESTARTED followed by a fresh STARTED before RESUMED, which the
        // expected list reflects.
        app.pause().stop().restart().resume();
        Intent request = new Intent("pick");
        // Request code 7 gets result code 0 with no data; the listener records only "result", so
        // neither code is checked here.
        app.get().startActivityForResult(request, 7);
        org.robolectric.Shadows.shadowOf(app.get()).receiveResult(request, 0, null);
        app.pause().stop().destroy();

        assertEquals(List.of("STARTED", "RESUMED", "config", "PAUSED", "STOPPED", "RESTARTED", "STARTED",
                "RESUMED", "result", "PAUSED", "STOPPED", "DESTROYED"), seen);
        AndroidActivityWrapper.GetAndroidActivityWrapper().removeActivityStateChangeListner(listener);
        AndroidActivityWrapper.GetAndroidActivityWrapper().removeActivityResultListener(listener);
    }

    /**
     * Implements both callback types so that state changes, configuration changes and results land
     * in one list in the order they happened.
     */
    private static class Listener implements StateChangeCallback, ActivityResultCallback {
        private final List<String> seen;

        Listener(List<String> seen) {
            this.seen = seen;
        }

        public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
            seen.add(state.name());
        }

        public void onConfigurationChanged(Configuration config) {
            seen.add("config");
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            seen.add("result");
        }
    }
}
