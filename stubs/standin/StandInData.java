// Shared by the Spil and Pelradex SDK stand-ins, which serve the same data in the same way: the
// asset files a server would send, an image cache under the app's cache dir, the app's web screen,
// and the dangerous permissions that the manifest requests.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StandInData {
    private static final String TAG = "StandInData";
    private static final String WEB_VIEW_ACTIVITY = "io.pelradex.sdk.web.WebViewActivity";

    /** The asset's JSON object, or null when the app has no such asset. */
    public static JSONObject readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w(TAG, "No " + name + ": " + e.getMessage());
            return null;
        }
    }

    /** The named list of the data, empty when it has none. */
    public static JSONArray list(JSONObject data, String name) {
        JSONArray list = data == null ? null : data.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    /** The first entry of the named list whose key has the value, or null. */
    public static JSONObject find(JSONObject data, String list, String key, Object value) {
        JSONArray array = list(data, list);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null && String.valueOf(value).equals(entry.optString(key))) {
                return entry;
            }
        }
        return null;
    }

    /** Puts each entry of the container's named list into the balances: its id, its amount. */
    public static void fillBalances(Map<Integer, Integer> balances, JSONObject container, String list, String amountKey) {
        JSONArray entries = container == null ? null : container.optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            balances.put(entry.optInt("id"), entry.optInt(amountKey));
        }
    }

    private static File imageFile(Context context, String dir, String url) {
        return new File(new File(context.getCacheDir(), dir), Integer.toHexString(url.hashCode()));
    }

    /** The cached copy's path, or null when the image is not cached. */
    public static String cachedImagePath(Context context, String dir, String url) {
        File file = imageFile(context, dir, url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /** Reads the URL into the cache; the local path, or null when it could not be read. */
    public static String cacheImage(Context context, String dir, String url) {
        try (InputStream in = new URL(url).openStream()) {
            File file = imageFile(context, dir, url);
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cacheImage " + url + ": " + e);
            return null;
        }
    }

    public static void clearImageCache(Context context, String dir) {
        File[] files = new File(context.getCacheDir(), dir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** The URLs of the images of the data's items and bundles, with their ids; items first. */
    public static List<Object[]> itemAndBundleImages(JSONObject data) {
        List<Object[]> images = new ArrayList<>();
        for (String name : new String[] {"items", "bundles"}) {
            JSONArray entries = list(data, name);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (!entry.isNull("imageUrl") && entry.has("imageUrl")) {
                    images.add(new Object[] {name, entry.optInt("id"), entry.optString("imageUrl")});
                }
            }
        }
        return images;
    }

    /** Starts the app's web screen with the screen's event name and URL. */
    public static void openWebScreen(Context context, String eventName, String url) {
        Intent intent = new Intent().setClassName(context, WEB_VIEW_ACTIVITY)
                .putExtra("eventName", eventName)
                .putExtra("webViewUrl", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The dangerous permissions that the manifest requests. */
    public static List<String> dangerousPermissions(Context context) {
        List<String> dangerous = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (int i = 0; info.requestedPermissions != null && i < info.requestedPermissions.length; i++) {
                String permission = info.requestedPermissions[i];
                if (pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                    dangerous.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "dangerousPermissions: " + e.getMessage());
        }
        return dangerous;
    }
}
