/*
 * Stores per-user flags for which share-book pops have already been shown, in a private
 * SharedPreferences file; ShareBookPopup sets the flags and ShareBookManager reads them.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.zhuishushenqi.util.AppHelper;
import app.info.AppInfoHolder;

public class ShareBookSettings {
    private static ShareBookSettings instance;
    private SharedPreferences preferences;

    private ShareBookSettings() {
        super();
        this.preferences = AppInfoHolder.getInstance().getContext().getSharedPreferences("zssq_sharebook_settings", Context.MODE_PRIVATE);
    }

    public static ShareBookSettings getInstance() {
        if (ShareBookSettings.instance == null) {
            ShareBookSettings.instance = new ShareBookSettings();
        }
        return ShareBookSettings.instance;
    }

    // keys are scoped to the current user
    private String buildKey(final String s) {
        // For user id 42 and key k, the stored key is 42_k, so another signed-in user gets a
        // separate flag.
        return AppHelper.getUserId() + "_" + s;
    }

    public boolean isPopShown(final String s) {
        // Unset keys read as false, so every pop starts out unshown.
        return this.preferences.getBoolean(this.buildKey(s), false);
    }

    public void setPopShown(final String s, final boolean b) {
        // commit writes synchronously on the calling thread before returning.
        this.preferences.edit().putBoolean(this.buildKey(s), b).commit();
    }
}
