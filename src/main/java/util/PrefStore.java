/*
 * Wraps one private SharedPreferences file that holds string values. Writes use apply, so they
 * reach disk in the background but are visible to the next get at once.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** String settings of the app, all in one preferences file. */
public class PrefStore {

    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    // "" when the key is absent.
    public String get(String key) {
        return prefs.getString(key, "");
    }

    // A null value removes the key.
    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
