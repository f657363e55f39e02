/*
 * Contract for app-wide facts and shared services, such as version data, the channel, the Android
 * Context and the network client; AppInfoHolder forwards each call to an implementation of it.
 */
package app.info;

import android.content.Context;

import com.android.zhuishushenqi.common.AppSettings;
import com.android.zhuishushenqi.common.UserProfile;
import com.android.zhuishushenqi.booklist2.NetworkClient;

public interface AppInfo {
    boolean isDebug();

    UserProfile getUserProfile();

    int getVersionCode();

    AppSettings getAppSettings();

    String getChannel();

    NetworkClient getNetworkClient();

    Context getContext();

    String getVersionName();
}
