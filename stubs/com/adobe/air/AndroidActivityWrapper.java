// Stand-in for the Adobe AIR runtime's activity wrapper: AppEntry hands its lifecycle, results and
// configuration changes to the listeners registered here.
package com.adobe.air;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper {

    public enum ActivityState {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    private static final AndroidActivityWrapper INSTANCE = new AndroidActivityWrapper();

    private final List<ActivityResultCallback> resultListeners = new ArrayList<>();
    private final List<StateChangeCallback> stateListeners = new ArrayList<>();

    public static AndroidActivityWrapper GetAndroidActivityWrapper() {
        return INSTANCE;
    }

    public void addActivityResultListener(ActivityResultCallback listener) {
        if (!resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    public void removeActivityResultListener(ActivityResultCallback listener) {
        resultListeners.remove(listener);
    }

    public void addActivityStateChangeListner(StateChangeCallback listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeActivityStateChangeListner(StateChangeCallback listener) {
        stateListeners.remove(listener);
    }

    public void onActivityStateChanged(ActivityState state) {
        for (StateChangeCallback listener : new ArrayList<>(stateListeners)) {
            listener.onActivityStateChanged(state);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        for (StateChangeCallback listener : new ArrayList<>(stateListeners)) {
            listener.onConfigurationChanged(config);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallback listener : new ArrayList<>(resultListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
