/*
 * Gathers helpers for the payment screens: showing toasts and dialogs, reading app version,
 * display and telephony details, and encrypting payloads. fillParams and buildQueryString emit the
 * same keys in the same order from the same sources, one into a Map and one as an '&'-joined
 * string, so a key added to one belongs in the other. encrypt3DES and decrypt3DES decode a Base64
 * key with Base642 and run Triple DES in ECB mode with PKCS5 padding, carrying text as GBK bytes
 * wrapped in Base64. The telephony and version getters catch exceptions, print them and fall back
 * to an empty string or zero.
 */
package com.arcsoft.hpay100.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.arcsoft.hpay100.config.PayConfig;

public class PayUtils {
	/**
	 * Does nothing for a null activity; otherwise the text and duration go to a ToastShower run
	 * through runOnUiThread, so callers may be on any thread.
	 */
	public static void showToast(final Activity activity,final String text,final int duration) {
		if(activity != null){
			activity.runOnUiThread(new ToastShower(activity, text, duration));
			
		}
	}

	/**
	 * Positive and negative buttons get different wrapper classes around b1Listener and
	 * b2Listener. The dialog is shown at once and not returned, so callers cannot dismiss it
	 * themselves.
	 */
	public static void showAlertDialog(Context activity, String tilte, String message,
			String button1, String button2, DialogInterface.OnClickListener b1Listener, DialogInterface.OnClickListener b2Listener) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(activity);

		dlg.setTitle(tilte).setMessage(message)
				.setPositiveButton(button1, new DialogDismissClickListener(b1Listener))
				.setNegativeButton(button2, new DialogDismissOnClickListener(b2Listener));

		dlg.show();
	}

	/**
	 * i is passed through to DialogBuilder.create. With cancel and outside-touch both disabled,
	 * only the two buttons (cancel and confirm) can close the dialog.
	 */
	public static void showConfirmDialog(final Context activity,int i,
			String message,final DialogInterface.OnClickListener listener,
			final DialogInterface.OnClickListener cancelListener) {

		DialogBuilder builder = new DialogBuilder(activity);
		builder.setMessage(message);

		builder.setNegativeButton("取消", new DialogDismissAndNotifyListener(cancelListener));
		builder.setPositiveButton("确定", new DialogDismissTrackingListener(listener));

		Dialog dialog = builder.create(i);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * A failed package lookup returns 0, so 0 means the version is unknown; getVersionName returns
	 * "" in the same case.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getManufacturer() {
		String manufacturer = "";
		try {
			String maker = Build.MANUFACTURER;
			// A null or "unknown" maker becomes empty and is returned as is. Otherwise it is
			// URL-encoded as UTF-8, so a space becomes '+'.
			if (maker == null || maker .equalsIgnoreCase("unknown"))
			{
				maker = "";
			}
			manufacturer = !TextUtils.isEmpty(maker) ? URLEncoder.encode(maker, "utf-8") : maker;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manufacturer;
	}

	public static String getDeviceId(Context context)
	{
		String id = "";

		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getSystemService can return null when no telephony service exists. A null from
			// getDeviceId is returned as null, unlike the SIM getters below, which map null to
			// empty.
			if (tm == null) {
				return "";
			}
			id = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}
	
	public static String getSubscriberId(Context context)
	{
		String ctyId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			ctyId = tm.getSubscriberId();
			// Null becomes empty and surrounding whitespace is trimmed.
			ctyId =ctyId!=null? ctyId.trim():"";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ctyId;
	}

	public static String getSimSerialNumber(Context context) {
		String iccId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			iccId = tm.getSimSerialNumber();

			iccId =iccId!=null?iccId.trim():"";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iccId;
	}
	
	public static String getScreenSize(Context context)
	{
		// Formats width and height in pixels as "width*height", e.g. "1080*1920". There is no try
		// block here, so a failure propagates to the caller.
		StringBuilder sb = new StringBuilder(String.valueOf(context.getResources().getDisplayMetrics().widthPixels));
		sb.append("*");
		sb.append(context.getResources().getDisplayMetrics().heightPixels);
		
		return sb.toString();
	}

	public static String getLine1Number(Context context)
	{
		String mPhoneNumber = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			// Null is mapped to empty before the prefix check below.
			mPhoneNumber = tm.getLine1Number();
			mPhoneNumber =mPhoneNumber!=null?mPhoneNumber:"";

			// numbers starting with "0000" are treated as missing
			if(!TextUtils.isEmpty(mPhoneNumber)) {
				if (mPhoneNumber.startsWith("0000"))
					mPhoneNumber = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return mPhoneNumber;
	}

	
	/**
	 * Every value is stored as a String, and Map.put replaces any earlier entry under the same
	 * key.
	 */
	public static void fillParams(Context context,Map map)
	{
		map.put("v01", PayConfig.v01);
		// The four encodes share one try, so a failure in one skips the rest of the group and
		// leaves those keys unset.
		try {
			map.put("v02",URLEncoder.encode(PayConfig.v02, "utf-8"));
			map.put("v03",URLEncoder.encode(PayConfig.v03, "utf-8"));
			map.put("v04",URLEncoder.encode(PayConfig.v04, "utf-8"));
			map.put("v05",URLEncoder.encode(PayConfig.v05, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		map.put("v06",PayConfig.getV06(context));
		map.put("v07",PayConfig.v07);
		map.put("v08",PayConfig.v08);
		// v09 and u12 are always put as empty strings.
		map.put("v09","");
		
		
		// Wrapping in new StringBuilder(...).toString() yields the same text that String.valueOf
		// already produced.
		String a01 = String.valueOf(SystemInfo.getA01());
		map.put("a01",new StringBuilder(a01).toString());
		String a02 = String.valueOf(SystemInfo.getA02());
		map.put("a02",new StringBuilder(a02).toString());
		// a03, a04 and a05 are fixed values, not read from the device or config.
		map.put("a03","30000");
		map.put("a04","YOUR_APP_ID");
		map.put("a05","1");
		map.put("a06",context.getPackageName());
		String a07 = String.valueOf(PayUtils.getVersionCode(context));
		map.put("a07",new StringBuilder(a07).toString());
		map.put("a08",PayUtils.getVersionName(context));
		// u01 can hold null, because getDeviceId does not map null to empty.
		map.put("u01",getDeviceId(context));
		map.put("u02",PayUtils.getSubscriberId(context));
		map.put("u03",getLine1Number(context));
		String u04 = String.valueOf(getSimSerialNumber(context));
		map.put("u04",new StringBuilder(u04).toString());
		String u05 = String.valueOf(ParamProvider.getU05(context));
		map.put("u05",new StringBuilder(u05).toString());
		String u06 = String.valueOf(ParamProvider.getU06(context));
		map.put("u06",new StringBuilder(u06).toString());
		String u07 = "";
		try {
			// Model, release and brand are encoded in separate tries, so a failure leaves only
			// that field empty.
			u07 = URLEncoder.encode(Build.MODEL,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("u07",u07);
		String u08 = "";
		try {
			u08 = URLEncoder.encode(Build.VERSION.RELEASE,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("u08",u08);
		String u09 = "";
		try {
			u09 = URLEncoder.encode(Build.BRAND,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("u09",u09);
		map.put("u10", PayUtils.getManufacturer());
		map.put("u11", PayUtils.getScreenSize(context));
		LocalBookHelper.log("sdkTest", "centersms:");
		map.put("u12","");
		int u13 = 0;
		try {
			u13 = Build.VERSION.SDK_INT;
		} catch (NumberFormatException localNumberFormatException) {
			localNumberFormatException.printStackTrace();
		}
		// u13 is the platform API level as decimal text, e.g. 28 becomes "28".
		String u13temp = String.valueOf(u13);
		map.put("u13",new StringBuilder(u13temp).toString());
	}
	
	/**
	 * Builds the fillParams pairs as text with no leading '?'. Concatenation turns a null value,
	 * such as a null device id, into the text "null".
	 */
	public static String buildQueryString(Context context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("v01=" + PayConfig.v01);
		// As in fillParams, one failed encode skips the remaining v02..v05 appends.
		try {sb.append("&v02=" + URLEncoder.encode(PayConfig.v02, "utf-8"));
			sb.append("&v03=" + URLEncoder.encode(PayConfig.v03, "utf-8"));
			sb.append("&v04=" + URLEncoder.encode(PayConfig.v04, "utf-8"));
			sb.append("&v05=" + URLEncoder.encode(PayConfig.v05, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("&v06=" + PayConfig.getV06(context));
		sb.append("&v07=" + PayConfig.v07);
		sb.append("&v08=" + PayConfig.v08);
		sb.append("&v09=");
		sb.append("&a01=" + SystemInfo.getA01());
		sb.append("&a02=" + SystemInfo.getA02());
		sb.append("&a03=30000");
		sb.append("&a04=YOUR_APP_ID");
		sb.append("&a05=1");
		sb.append("&a06=" + context.getPackageName());
		sb.append("&a07=" + PayUtils.getVersionCode(context));
		sb.append("&a08=" + PayUtils.getVersionName(context));
		sb.append("&u01=" + getDeviceId(context));
		sb.append("&u02=" + PayUtils.getSubscriberId(context));
		sb.append("&u03=" + getLine1Number(context));
		sb.append("&u04=" + getSimSerialNumber(context));
		sb.append("&u05=" + ParamProvider.getU05(context));
		sb.append("&u06=" + ParamProvider.getU06(context));
		String u07 = "";
		try {
			u07 = URLEncoder.encode(Build.MODEL,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append("&u07=" + u07);
		String u08 = "";
		try {
			u08 = URLEncoder.encode(Build.VERSION.RELEASE,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append("&u08=" + u08);
		String u09 = "";
		try {
			u09 = URLEncoder.encode(Build.BRAND,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append("&u09=" + u09);
		sb.append("&u10=" + PayUtils.getManufacturer());
		sb.append("&u11=" + PayUtils.getScreenSize(context));
		LocalBookHelper.log("sdkTest", "centersms:");
		sb.append("&u12=");
		int u13 = 0;
		try {
			u13 = Build.VERSION.SDK_INT;
		} catch (NumberFormatException localNumberFormatException) {
			localNumberFormatException.printStackTrace();
		}
		sb.append("&u13=" + u13);
		return sb.toString();
	}
	
	public static String encrypt3DES(String content,String base) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// base must decode to at least 24 bytes for DESedeKeySpec. Malformed Base64 makes
		// Base642.decode return null, and the key spec constructor then throws.
		byte[] key = Base642.decode(base);
		DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
		SecretKey sk = skf.generateSecret(desKeySpec);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, sk);
		// Content is turned into GBK bytes, and the ciphertext, always a multiple of 8 bytes, is
		// returned as Base64.
		String result = Base642.encode(cipher.doFinal(content.getBytes("gbk")));
		return result;
	}
	
	/**
	 * Reverses encrypt3DES with the same Base64 key: Base64-decode, decrypt, then read the bytes
	 * back as GBK. A wrong key or altered data usually fails the padding check with
	 * BadPaddingException.
	 */
	public static String decrypt3DES(String content,String base) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] key = Base642.decode(base);
		DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
		SecretKey sk = skf.generateSecret(desKeySpec);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, sk);
		return new String(cipher.doFinal(Base642.decode(content)),"gbk");
	}
	
	public static Dialog createProgressDialog(final Activity activity,String message,boolean isCancelable,CancelCallback listener)
	{
		// The layout, view id and style are looked up by name at run time, so resources with these
		// names must exist in the app package.
		int layout = LocalBookHelper.getResourceId(activity, "layout", "hpay_text_progress");
		View v = LayoutInflater.from(activity).inflate(layout, null);
		TextView messageTextView = (TextView)v.findViewById(LocalBookHelper.getResourceId(activity, "id", "alert_text_show_id"));
		messageTextView.setText(message);
		int progressDialog = LocalBookHelper.getResourceId(activity, "style", "hpay_progress_dialog");
		Dialog dialog = new Dialog(activity,progressDialog);
		dialog.setContentView(v);
		// isCancelable controls the back key through both setCancelable and BackKeyListener;
		// outside touches never cancel. The dialog is returned unshown.
		dialog.setCancelable(isCancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new CancelCallbackListener(listener));
		dialog.setOnKeyListener(new BackKeyListener(isCancelable,dialog));
		return dialog;
	}
}
