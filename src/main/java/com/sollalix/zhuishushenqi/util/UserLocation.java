/*
 * Caches the user's latitude and longitude as strings, using "-1" as the not-yet-known marker and
 * loading from session preferences while the cache still holds it; a stored "-1.0" is normalized
 * to "-1".
 */
package com.sollalix.zhuishushenqi.util;

import android.text.TextUtils;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

public class UserLocation {
    private static String latitude = "-1";// 纬度
    private static String longitude = "-1";// 经度

    public static String getLatitude() {
    	// While unknown, each call rereads the preference, so a value saved later is picked up.
    	if("-1".equalsIgnoreCase(latitude)){
    		latitude = SessionPrefs.getInstance().getString("user_location_lat", "-1");
    		if(TextUtils.equals(latitude, "-1.0")){
    			latitude = "-1";
    		}
    	}else if(TextUtils.equals(latitude, "-1.0")){
    		latitude = "-1";
    	}
        return latitude;
    }

    public static String getLongitude() {
    	if("-1".equalsIgnoreCase(longitude)){
            longitude = SessionPrefs.getInstance().getString("user_location_lon", "-1");
    		if(TextUtils.equals(longitude, "-1.0")){
    			longitude = "-1";
    		}
    	}else if(TextUtils.equals(longitude, "-1.0")){
    		longitude = "-1";
    	}
        return longitude;
    }
}
