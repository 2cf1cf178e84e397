/*
 * Events are kept as code and level pairs, in arrival order, through a static listener that the
 * constructor installs before launching the app and close removes, so one host should be live at a
 * time. Calls find functions by name and then run the main looper, so events posted during a call
 * are recorded before it returns.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import air.com.ixdanix.TrollFaceQuestVideoGames2.AIRAppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Plays AIR's part in the tests: starts the app, creates extensions, calls functions, records status events. */
public class AirHost {
    public final ActivityController<AIRAppEntry> app;
    public final List<String[]> events = new ArrayList<>();
    private final List<FREContext> contexts = new ArrayList<>();

    public AirHost() {
        FREContext.statusEventListener = (context, code, level) -> events.add(new String[] {code, level});
        app = Robolectric.buildActivity(AIRAppEntry.class).setup();
    }

    public FREContext create(FREExtension extension) {
        extension.initialize();
        FREContext context = extension.createContext("");
        contexts.add(context);
        return context;
    }

    /** Calls a function as ActionScript would: Strings, Integers, Doubles, Booleans and nulls as FREObjects. */
    public FREObject call(FREContext context, String function, Object... values) throws Exception {
        FREObject[] args = new FREObject[values.length];
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            // Null stays a null reference rather than an FREObject. Any type not listed is passed
            // as its toString text, so a Long 5 arrives as the String "5".
            args[i] = v == null ? null
                    : v instanceof Boolean ? FREObject.newObject((Boolean) v)
                    : v instanceof Integer ? FREObject.newObject((Integer) v)
                    : v instanceof Double ? FREObject.newObject((Double) v)
                    : FREObject.newObject(v.toString());
        }
        // A name missing from the map makes get give null, and the call fails here with a
        // NullPointerException.
        FREObject result = context.getFunctions().get(function).call(context, args);
        idle();
        return result;
    }

    public String callForString(FREContext context, String function, Object... values) throws Exception {
        FREObject result = call(context, function, values);
        return result == null ? null : result.toString();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The payload of the last event with this code, or null when there was none. */
    public String event(String code) {
        String found = null;
        // The loop scans every record without stopping, so the last match wins: after (X, "1") and
        // (X, "2"), event(X) gives "2".
        for (String[] e : events) {
            if (e[0].equals(code)) {
                found = e[1];
            }
        }
        return found;
    }

    public void close() {
        for (FREContext context : contexts) {
            context.dispose();
        }
        if (!app.get().isDestroyed()) {
            app.pause().stop().destroy();
        }
        // The listener is cleared last, so events still queued on the looper are dropped rather
        // than added to this host's list.
        FREContext.statusEventListener = null;
    }
}
