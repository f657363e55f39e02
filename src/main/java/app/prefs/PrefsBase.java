/*
 * Wraps one private SharedPreferences file, opened by name through the context held in
 * AppInfoHolder, with typed getters and putters. Each putter opens its own editor and applies one
 * change, which SharedPreferences writes asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.info.AppInfoHolder;

public abstract class PrefsBase {
    private SharedPreferences prefs;

    /**
     * AppInfoHolder must already hold a context, because the file is opened here during
     * construction.
     */
    protected PrefsBase(String spName) {
        Context context = AppInfoHolder.getInstance().getContext();
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    /**
     * Only the first optional default is read and any further ones are ignored. With no default, a
     * missing key reads as true, whereas getFloat, getInt and getLong fall back to zero and
     * getString to an empty string.
     */
    public boolean getBoolean(String key, Boolean... defValue) {
        return defValue.length > 0
                ? prefs.getBoolean(key, defValue[0])
                : prefs.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, Float... defValue) {
        return defValue.length > 0
                ? prefs.getFloat(key, defValue[0])
                : prefs.getFloat(key, 0f);
    }

    public int getInt(String key, Integer... defValue) {
        return defValue.length > 0
                ? prefs.getInt(key, defValue[0])
                : prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, Long... defValue) {
        return defValue.length > 0
                ? prefs.getLong(key, defValue[0])
                : prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String... defValue) {
        return defValue.length > 0
                ? prefs.getString(key, defValue[0])
                : prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
