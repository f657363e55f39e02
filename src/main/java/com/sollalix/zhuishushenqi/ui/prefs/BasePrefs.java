/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with typed getters
 * and setters. Writes use apply, so they update memory at once and reach disk in the background.
 * commit2 calls commit on a fresh editor instead. Each getter takes an optional default and falls
 * back to true, 0, 0 or an empty string when none is given.
 */
package com.sollalix.zhuishushenqi.ui.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.info.AppInfoHolder;

public abstract class BasePrefs {
    private SharedPreferences prefs;

    /**
     * Subclasses that pass the same name share one file.
     */
    protected BasePrefs(String name) {
        prefs = AppInfoHolder.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    @SuppressLint("CommitPrefEdits")
    public void clearAll() {
        prefs.edit().clear().apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void removeKeys(String... keys) {
        // Any exception during removal is swallowed, so callers get no sign of a failed remove.
        // Null or empty keys do nothing.
        try {
            if (keys != null && keys.length > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : keys) {
                    editor.remove(key);
                }
                editor.apply();
            }
        } catch (Exception e) {
        }
    }

    public boolean getBoolean(String key, Boolean... defValue) {
        // Only the first default is used. With no default the result is true, unlike the other
        // getters, which fall back to zero or empty.
        if (defValue.length > 0) {
            return prefs.getBoolean(key, defValue[0]);
        }
        return prefs.getBoolean(key, true);
    }

    public int getInt(String key, Integer... defValue) {
        if (defValue.length > 0) {
            return prefs.getInt(key, defValue[0]);
        }
        return prefs.getInt(key, 0);
    }

    public long getLong(String key, Long... defValue) {
        if (defValue.length > 0) {
            return prefs.getLong(key, defValue[0]);
        }
        return prefs.getLong(key, 0);
    }

    public String getString(String key, String... defValue) {
        if (defValue.length > 0) {
            return prefs.getString(key, defValue[0]);
        }
        return prefs.getString(key, "");
    }

    public void removeKeyArray(String[] keys) {
        // Unlike removeKeys, this throws on a null array and catches no exceptions.
        if(keys.length != 0){
            SharedPreferences.Editor editor = prefs.edit();
            for(String key : keys){
                editor.remove(key);
            }
            editor.apply();
        }

    }




    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Each put opens its own editor, so several puts become separate apply calls rather than one
     * batch.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void commit2() {
        if (prefs != null) {
            try {
                // This commits an editor with no changes, which is a synchronous write, and
                // ignores any failure.
                prefs.edit().commit();
            } catch (Exception e) {
            }
        }
    }
}
