package sdk.internal.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in of the web checkout SDK's settings store (the SDK's internals are served by no
 * registry): the checkout's settings (toolbar colours, "hideOrderId", the bank customer ids kept
 * under "NB:" + page) read from the "cf_settings" preferences. Only the read the checkout calls.
 */
public class SettingsStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("cf_settings", Context.MODE_PRIVATE);
    }

    public Object get(String key, Object defaultValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
