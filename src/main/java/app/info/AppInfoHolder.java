/*
 * A process-wide AppInfo whose every getter forwards to a static delegate installed through
 * setDelegate. The holder keeps no data of its own, so getInstance works at any time, but
 * setDelegate must run before the first getter, or that getter throws NullPointerException on the
 * null delegate.
 */
package app.info;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.common.AppSettings;
import com.android.zhuishushenqi.common.UserProfile;
import com.android.zhuishushenqi.booklist2.NetworkClient;

public class AppInfoHolder implements AppInfo {
    private static volatile AppInfoHolder instance;

    private static AppInfo delegate;

    private AppInfoHolder() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * holder, and the lock lets only one thread create it.
     */
    public static AppInfoHolder getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = new AppInfoHolder();
                }
            }
        }
        return instance;
    }

    public static void setDelegate(@NonNull AppInfo appInfo) {
        AppInfoHolder.delegate = appInfo;
    }

    @Override
    public boolean isDebug() {
        return delegate.isDebug();
    }

    @Override
    public UserProfile getUserProfile() {
        return delegate.getUserProfile();
    }

    @Override
    public int getVersionCode() {
        return delegate.getVersionCode();
    }

    @Override
    public AppSettings getAppSettings() {
        return delegate.getAppSettings();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public NetworkClient getNetworkClient() {
        return delegate.getNetworkClient();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public String getVersionName() {
        return delegate.getVersionName();
    }
}
