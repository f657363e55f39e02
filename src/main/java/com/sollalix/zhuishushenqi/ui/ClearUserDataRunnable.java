/*
 * Background work run at logout. It deletes two order-key directories, then calls the logout API
 * with the saved token on the same thread.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.IOException;

class ClearUserDataRunnable implements Runnable {
    final SettingsActivity activity;
    final String token;

    ClearUserDataRunnable(SettingsActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        // Deletion errors are ignored so that the logout request is still sent.
        try {
            FileCacheUtils.deleteDirectory(AppConstants.chapteysTxtOrderKeyDir);
            FileCacheUtils.deleteDirectory(AppConstants.txtOrderKeyDir);
        } catch (Exception e) {
        }
        try {
            // LogoutClickListener starts this on a new thread. An IOException from the call is
            // only printed.
            this.activity.apiClient.getApiService().logout(this.token);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
