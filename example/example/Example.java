/*
 * Reads a calls file, runs each call against an AIR extension inside Robolectric, and prints what
 * happens. main puts the file path in a system property and starts JUnit, and JUnit runs run().
 * run() starts the app activity, then handles one line at a time. For each line it finds or makes
 * a context, converts the JSON arguments, calls the function, drains the main looper and plays any
 * screens the call started. A static listener on FREContext prints status events from every
 * context. The contexts live in a map that persists across lines.
 */
package example;

import air.com.ixdanix.TrollFaceQuestVideoGames2.AIRAppEntry;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does ActionScript's part: starts AIRAppEntry under Robolectric, then runs each line of a calls
 * file, "<initializer class> <function name> <JSON array of args>", against the extension's
 * context, printing each return value and each status event. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) {
        // A system property, as Robolectric runs the test in a class loader of its own.
        System.setProperty("example.calls", args.length > 0 ? args[0] : "example/calls.txt");
        // JUnitCore collects test failures into the Result instead of throwing them, so they are
        // printed below.
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        // The exit code is 0 only when the test passed, so a script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // This is set before any context exists because the listener is static and covers every
        // context created later.
        FREContext.statusEventListener = (context, code, level) ->
                System.out.println("  event: " + code + " " + level);
        // setup() takes the activity through create, start and resume, so it is running before the
        // first call.
        ActivityController<AIRAppEntry> app = Robolectric.buildActivity(AIRAppEntry.class).setup();
        System.out.println("started " + app.get().getClass().getName());

        // Keyed by initializer class name, so later lines that name the same class reuse its
        // context and whatever its controllers hold.
        Map<String, FREContext> contexts = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("example.calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of 3 keeps spaces inside the JSON arguments: "a.B f [1, \"x y\"]" splits
            // into "a.B", "f" and "[1, \"x y\"]".
            String[] parts = line.split("\\s+", 3);
            FREContext context = contexts.get(parts[0]);
            if (context == null) {
                // The initializer needs a public no-argument constructor. initialize() runs before
                // createContext, in the same order AIR uses.
                FREExtension extension = (FREExtension) Class.forName(parts[0]).getDeclaredConstructor().newInstance();
                extension.initialize();
                context = extension.createContext("");
                contexts.put(parts[0], context);
            }
            // A line without arguments calls the function with an empty array.
            JSONArray json = new JSONArray(parts.length > 2 ? parts[2] : "[]");
            FREObject[] args = new FREObject[json.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = toFREObject(json.get(i));
            }
            System.out.println(parts[0] + " " + parts[1] + " " + json);
            // A name that getFunctions does not map gives null; it is reported rather than called.
            FREFunction function = context.getFunctions().get(parts[1]);
            FREObject result = function == null ? null : function.call(context, args);
            System.out.println("  returned: " + (function == null ? "(no such function)" : result));
            // Runs the tasks the call posted to the main looper before the next line is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            showStartedScreens(app);
        }

        // Tears the app down in lifecycle order once every line has run.
        app.pause().stop().destroy();
        // Runs the work that teardown posted, so its output comes before the final line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("destroyed " + app.get().getClass().getSimpleName());
    }

    /** Plays the player's part for each screen that a call started: it opens and is closed again. */
    @SuppressWarnings("unchecked")
    private static void showStartedScreens(ActivityController<AIRAppEntry> app) throws Exception {
        Intent started;
        // getNextStartedActivity removes one intent per call and returns null when none are left,
        // so the loop empties the queue.
        while ((started = shadowOf(app.get()).getNextStartedActivity()) != null) {
            System.out.println("  started: " + started + " " + started.getExtras());
            // An intent with no component names no class to build, so it is only printed.
            if (started.getComponent() == null) {
                continue;
            }
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            // The screen is built with the started intent so it sees the same extras, and setup()
            // brings it to resumed.
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen, started).setup();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The screen is closed at once, as if the player dismissed it, before the next started
            // intent is handled.
            shown.pause().stop().destroy();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** As ActionScript passes them: JSON objects and arrays as their JSON text. */
    private static FREObject toFREObject(Object value) throws Exception {
        // A JSON null becomes a null entry in the argument array.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Boolean) {
            return FREObject.newObject((Boolean) value);
        }
        // Integer values stay integral. Other numbers become doubles: 3 stays an int, 3.5 stays
        // 3.5, and 5000000000, which org.json parses as a Long, becomes 5.0E9.
        if (value instanceof Integer) {
            return FREObject.newObject((Integer) value);
        }
        if (value instanceof Number) {
            return FREObject.newObject(((Number) value).doubleValue());
        }
        // Strings and nested JSON both go through toString, so {"a":1} arrives as the text
        // {"a":1}.
        return FREObject.newObject(value.toString());
    }
}
