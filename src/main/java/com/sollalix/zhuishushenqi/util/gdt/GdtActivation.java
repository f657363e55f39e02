/*
 * Reports a one-time app activation conversion to a remote conversion endpoint, only for installs
 * from matching channels. reportActivation checks the network, the channel and a stored timestamp
 * before sending anything. buildRequestParams then assembles the form parameters, including a
 * hashed device identifier and an MD5 signature over key-value pairs in alphabetical key order,
 * and the request is posted through HttpManager. When the result parses, the timestamp and an
 * activated flag are saved through ToastUtil, which stops later calls from posting again. md5
 * serves both the identifier hashing and the signature.
 */
package com.sollalix.zhuishushenqi.util.gdt;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtActivation {
	private static final String logTag = "a";
	
	private static GdtActivation instance;

	/**
	 * Endpoint with the app id put into its path once, when the class loads.
	 */
	private static final String conversionUrl = String.format("https://t.gdt.qq.com/conv/app/%s/conv", "YOUR_GDT_APP_ID");

	/**
	 * Writes to logcat under logTag only when the app info reports isDebug as true; otherwise this
	 * logs nothing.
	 */
	static void logDebug(String content){
		if(AppInfoHolder.getInstance().isDebug()) {
			Log.d(logTag , content);
		}
	}

	/**
	 * 广点通移动应用行为转化的request body
	 * @param convTime  转化发生时间，秒级时间戳
	 */
	private static Map<String, String> buildRequestParams(Context context,String clickId,String appConvType,int convTime) {
		// deviceId and muid start empty. They stay empty on Android 10 (Q) and later, when there
		// is no telephony service, or when reading the identifier throws (for example without the
		// phone-state permission); muid is then sent as an empty value.
		String deviceId = "";
		String muid = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				deviceId = tm.getDeviceId();
			}
			if (!TextUtils.isEmpty(deviceId)) {
				// muid is the lowercase hex MD5 of the lowercased identifier.
				deviceId = md5(deviceId.toLowerCase());
				if (!TextUtils.isEmpty(deviceId)) {
					muid = deviceId.toLowerCase();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		String clientIp = AppHelper.getLocalIpAddress(context);

		// The signature input joins the pairs with & in alphabetical key order, with the sign key
		// last. An empty click_id or muid still contributes its key, so a call from
		// reportActivation yields click_id=& and, on Android 10 and later, muid=&sign_key=....
		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append("app_type");
		keyBuilder.append('=');
		keyBuilder.append("ANDROID");
		keyBuilder.append('&');
		keyBuilder.append("click_id");
		keyBuilder.append('=');
		if (!TextUtils.isEmpty(clickId)) {
			keyBuilder.append(clickId);
		}
		keyBuilder.append('&');
		keyBuilder.append("client_ip");
		keyBuilder.append('=');
		keyBuilder.append(clientIp);
		keyBuilder.append('&');
		keyBuilder.append("conv_time");
		keyBuilder.append('=');
		keyBuilder.append(convTime);
		keyBuilder.append('&');
		keyBuilder.append("muid");
		keyBuilder.append('=');
		if (!TextUtils.isEmpty(muid)) {
			keyBuilder.append(muid);
		}
		keyBuilder.append('&');
		keyBuilder.append("sign_key");
		keyBuilder.append('=');
		String secret = "YOUR_SIGN_KEY";
		keyBuilder.append(secret);
		String key = keyBuilder.toString();
		// encstr is the lowercase MD5 of that string; only the hash goes into the request, never
		// the sign key itself.
		String encstr = md5(key).toLowerCase();
		// LinkedHashMap keeps insertion order, so the debug dump below lists the parameters
		// exactly in this put order.
		Map<String, String> map = new LinkedHashMap<>();
		map.put("click_id", clickId);
		map.put("appid", "YOUR_GDT_APP_ID");
		map.put("muid", muid);
		String userActionSetID = "YOUR_ADVERTISER_ID";
		map.put("conv_time", String.valueOf(convTime));
		map.put("client_ip", clientIp);
		map.put("encstr", encstr);
		map.put("encver", "1.0");
		map.put("advertiser_id", userActionSetID);
		map.put("app_type", "ANDROID");
		map.put("conv_type", appConvType);
        if(AppInfoHolder.getInstance().isDebug()) {
			StringBuilder logBuilder = new StringBuilder();
			int index = 0;
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (index > 0) {
					logBuilder.append("&");
				}
				logBuilder.append(entry.getKey());
				logBuilder.append('=');
				logBuilder.append(entry.getValue());
				index++;
			}
			Log.d(logTag, AppUtils.newBuilder("gdt requstBody:\n").append(logBuilder.toString()).toString());
        }
        return map;
	}

    /**
     * Returns the MD5 digest as 32 lowercase hex digits, or an empty string for null or empty
     * input or when MD5 is unavailable. Each byte is masked with 255 to drop sign extension and
     * then padded to two digits, so byte 10 becomes 0a and byte -1 becomes ff.
     */
    public static String md5(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                MessageDigest algorithm = MessageDigest.getInstance("MD5");
                byte[] bytes = s.getBytes();
                String hash = "";
                for (byte aByte : algorithm.digest(bytes)) {
                    int i = aByte & 255;
                    String hex = Integer.toHexString(i);
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    hash = hash + hex;
                }
                return hash;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static GdtActivation getInstance() {
        if (instance == null) {
            instance = new GdtActivation();
        }
        return instance;
    }

	/**
	 * 上报广点通激活
	 * @param context 上下文
	 */
    public void reportActivation(Context context) {
		if (!ToastUtil.isNetworkAvailable(context)) {
			return;
		}
		String channel = ChannelHelper.getChannel();
		// Only channels whose name contains tst6 report; a null or empty channel returns early.
		boolean isChannel = (!TextUtils.isEmpty(channel) && channel.contains("tst6")) ? true : false;
		if (!isChannel) {
			return;
		}
		try {
			int lastUploadTime = ToastUtil.getInt(context, "ZSSQ_GDT_MOBILEAPP_ACTIVATE_LAST_TIME", 0);
			// Seconds since the epoch, truncated to int. The same value is sent as conv_time and
			// stored on success.
			int curTimeSeconds = (int) (System.currentTimeMillis() / 1000);
			String debugCont = "lastUploadTime:" + lastUploadTime + ",curTimeSeconds:" + curTimeSeconds;
			if(AppInfoHolder.getInstance().isDebug()){
				Log.d(logTag, debugCont);
			}
			// A stored time is written only together with the activated flag on success, so any
			// stored value means the activation was already reported.
			if (lastUploadTime != 0) {
				return;
			}

			Map<String, String> map = buildRequestParams(context,"","MOBILEAPP_ACTIVITE",curTimeSeconds);
			HttpManager.getInstance().post(HttpRequestMethod.POST, conversionUrl, map, GdtResponse.class, new HttpCallback() {
				@Override
				public void onSuccess(Object result) {
					// State is saved only when the callback delivers a GdtResponse. A failure or
					// any other result type leaves the stored time at 0, so the next
					// reportActivation call posts again.
					if((result instanceof GdtResponse && (GdtResponse)result!=null)){
						ToastUtil.putInt(context, "ZSSQ_GDT_MOBILEAPP_ACTIVATE_LAST_TIME", curTimeSeconds);
						ToastUtil.putBoolean(context, "ZSSQ_GDT_MOBILEAPP_HAS_ACTIVATE", true);
					}
					if (result != null) {
						logDebug(AppUtils.newBuilder("onSuccess result:").append(result.toString()).toString());
					}
				}
				@Override
				public void onFailure(HttpError error) {
					logDebug(AppUtils.newBuilder("onFailure exception:").append(error.getMessage()).toString());
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
        }
    }

	/**
	 * Target type handed to HttpManager for parsing the response. It declares no fields, and its
	 * toString always serializes ret 0 with msg dropped, because putting null into a JSONObject
	 * removes the key; the success log therefore shows {"ret":0}.
	 */
	@NBSInstrumented
	private static class GdtResponse {
		@Override
		public String toString() {
			JSONObject json = new JSONObject();
			try {
				json.put("ret", 0);
				json.put("msg", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return NBSJSONObjectInstrumentation.toString(json);
		}
	}
}
