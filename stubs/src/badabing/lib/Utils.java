// Stand-in for the badabing library's more-apps service, a cross-promotion server that can't be
// had: the list is read as JSON, [{"title", "description", "package"}, ...], from the URL in the
// system property badabing.moreapps.url (no default), and the last list is kept as a cache.
package badabing.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import badabing.lib.adapter.MoreAppsAdapter;
import badabing.lib.model.MoreAppsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Utils {
    public static final String MORE_APPS_URL = "badabing.moreapps.url";
    private static final String CACHE = "more_apps";

    public interface MoreAppsListener {
        void onMoreApps(boolean isCacheData, ArrayList<MoreAppsModel> arr);

        void onRefresh(ArrayList<MoreAppsModel> arr);

        void onError();
    }

    public static MoreAppsAdapter getDefaultAdapter(Context context, ArrayList<MoreAppsModel> list,
                                                    int defaultIconResource) {
        return new MoreAppsAdapter(context, list, defaultIconResource);
    }

    /** Hands over the cached list first, if any, then the fetched one from a background thread. */
    public static void requestMoreApps(Activity activity, final MoreAppsListener listener) {
        final SharedPreferences prefs = activity.getSharedPreferences("badabing", Context.MODE_PRIVATE);
        String cached = prefs.getString(CACHE, null);
        if (cached != null) {
            try {
                listener.onMoreApps(true, parse(cached));
            } catch (JSONException e) {
                // a cache that no longer parses is replaced by the next fetched list
            }
        }

        final String url = System.getProperty(MORE_APPS_URL);
        if (url == null) {
            listener.onError();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    ArrayList<MoreAppsModel> apps = parse(json);
                    prefs.edit().putString(CACHE, json).apply();
                    listener.onMoreApps(false, apps);
                } catch (IOException | JSONException e) {
                    listener.onError();
                }
            }
        }).start();
    }

    private static ArrayList<MoreAppsModel> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<MoreAppsModel> apps = new ArrayList<MoreAppsModel>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            apps.add(new MoreAppsModel(app.getString("title"), app.getString("description"),
                    app.getString("package")));
        }
        return apps;
    }
}
