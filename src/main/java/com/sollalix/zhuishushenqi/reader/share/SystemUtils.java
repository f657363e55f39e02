/*
 * Collects helpers for the reader and the screens around it. They cover device ROM detection
 * through system properties, px/dp/sp conversion, number and URL formatting, MD5 hashing,
 * filter-chip styling, an object cache on external storage, downloading or installing a package,
 * and reporting analytics events. The outer class does the ROM probe, whose answer is cached in
 * two static fields on the first isRom call, plus text-size and margin scaling that pass their
 * pixel results through AppUtils.systemPxToDp. The nested AppUtils class holds the rest. Some
 * pairs must stay consistent: createFilterTextView with updateFilterViews, amountToIndex with
 * indexToAmount, and saveCategoryCache with loadCategoryCache, which share one directory. Most
 * reporting methods build a parameter map and pass it to AppHelper.
 */
package com.sollalix.zhuishushenqi.reader.share;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.info.AppInfoHolder;


import cn.jzvd.Utils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadExposureRecordHelper;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.TokenCode;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.ui.SecretOpWebActivity;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.model.PositionData;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {
	/**
	 * ROM label found by the first isRom call; null means detection has not run yet, and once set
	 * it is never cleared for the life of the process.
	 */
	private static String romName;
	/**
	 * Version string read from whichever property identified the ROM. It is set as a side effect
	 * of detection, and to "unknown" when only the manufacturer name is used.
	 */
	private static String romVersion;
	/**
	 * Detection runs only on the first call; every later call just compares the cached label, so
	 * the properties are read at most once per process. Labels are upper case, so expectedRom must
	 * be upper case to ever match.
	 */
	public static boolean isRom(String expectedRom) {

		if (romName != null) {
				return romName.equals(expectedRom);
		}
		// Probes run in a fixed order and the first non-empty property wins, so reordering them
		// changes the label on devices that set more than one. TextUtils.isEmpty treats the null
		// returned on a read error as absent.
		romVersion = getSystemProperty("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(romVersion)) {
			romName = "MIUI";
		}else {
			romVersion = getSystemProperty("ro.build.version.emui");
			if (!TextUtils.isEmpty(romVersion)) {
				romName = "EMUI";
			}else {
				romVersion = getSystemProperty("ro.build.version.opporom");
				if (!TextUtils.isEmpty(romVersion)) {
					romName = "OPPO";
				}else {
					romVersion = getSystemProperty("ro.vivo.os.version");
					if (!TextUtils.isEmpty(romVersion)) {
						romName = "VIVO";
					}else {
						romVersion = getSystemProperty("ro.smartisan.version");
						if (!TextUtils.isEmpty(romVersion)) {
							romName = "SMARTISAN";
						}else {
							// The last named check looks for a marker inside the build display
							// string, case-insensitively, because it is not exposed as a separate
							// property.
							romVersion = Build.DISPLAY;
							if (romVersion.toUpperCase().contains("FLYME")) {
								romName = "FLYME";
							}else {
								// When nothing matches, the upper-cased manufacturer becomes the
								// label, so isRom can still match a manufacturer name passed in
								// upper case.
								romName = Build.MANUFACTURER.toUpperCase();
								romVersion = "unknown";
							}
						}
					}
				}
			}
		}
		
		return romName.equals(expectedRom);
	}
	/**
	 * Runs the shell command getprop for the name and returns the first line of its output, or
	 * null when starting the process or reading fails.
	 */
	public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // The process is never waited on; readLine blocks until the command writes a line or
            // closes its output.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            // Closing again in finally covers the path where readLine throws before the close
            // inside try; a second close on an already closed reader has no effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

	// 按字号档位缩放默认正文字号
	public static int getLineSpacing(Resources resources, int level) {
		float defaultSize = resources.getDimensionPixelSize(R.dimen.page_text_size);
		float scale;
		switch (level) {
			case 0:
				scale = 0.9f;
				break;
			case 2:
				scale = 1.2f;
				break;
			case 3:
				scale = 1.4f;
				break;
			case 4:
				scale = 1.6f;
				break;
			case 5:
				scale = 1.8f;
				break;
			case 6:
				scale = 2.0f;
				break;
			case 7:
				scale = 2.2f;
				break;
			case 8:
				scale = 2.4f;
				break;
			case 9:
				scale = 2.6f;
				break;
			default:
				scale = 1.0f;
				break;
		}
		return AppUtils.systemPxToDp(Math.round(defaultSize * scale));
	}

	// 按间距档位计算间距：0 最小，1 默认，2 最大
	public static int getMarginSize(int size, int level) {
		float factor = 0.5f;
		if (level == 0) {
			factor = 0.15f;
		} else if (level == 2) {
			factor = 0.85f;
		}
		return AppUtils.systemPxToDp(Math.round(size * factor) * 2);
	}

	public static boolean isOppo() {
		return isRom("OPPO");
	}
	
	/**
	 * Static helpers that share no state; each method reads what it needs from its arguments, the
	 * system resources or AppInfoHolder's application context.
	 */
	public static class AppUtils {

	    /**
	     * Maps a payment channel key to the label shown to the user. Two keys share the SMS label,
	     * and any unknown key falls back to the generic label. A null key throws from the string
	     * switch.
	     */
	    public static String getPayName(String payChannel) {
	        switch (payChannel) {
	            case "qqpay": return "QQ支付";
	            case "alipay": return "支付宝支付";
	            case "weixinpay": return "微信支付";
	            case "youyifupay":
	            case "messagePay": return "短信支付";
	            case "huabei": return "花呗支付";
	            default: return "支付";
	        }
	    }

	    /**
	     * The context must be an Activity because the cast is needed to reach its window manager.
	     * A null context skips the query and returns the default width of 0.
	     */
	    public static int getScreenWidth(Context context){
	        DisplayMetrics dm = new DisplayMetrics();
	        if(context != null) {
	            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	        }
	        return dm.widthPixels;
	    }
	    
	    /**
	     * Only the "//openwebview" type yields an intent; every other type returns null, so
	     * callers must check the result before starting it.
	     */
	    public static Intent getWebViewIntent(String openPageType, Context ctx) {
	        Intent intent = null;
	        switch (openPageType) {
	            case "//openwebview":
	                intent = new Intent(ctx, SecretOpWebActivity.class);
	                break;
	        }
	        return intent;
	    }

	

	    /**
	     * Reads the platform's hidden status_bar_height dimension id by reflection, then resolves
	     * it to pixels with the given context's resources. Any reflection or lookup failure is
	     * printed and 0 is returned.
	     */
	    public static int getStatusBarHeight(Context context) {
	        if(context == null) {
	            return 0;
	        }
	        int statusHeight = 0;

	        try {
	            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
	            Object object = clazz.newInstance();
	            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
	            statusHeight = context.getResources().getDimensionPixelSize(height);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        return statusHeight;
	    }

	    /**
	     * Returns the 32-character lower-case hex MD5 of the string's default-charset bytes, or
	     * null when anything in the try fails, including a null src.
	     */
	    public static String md5Hex(String src) {
	        char hexDigits[] = {
	                '0', '1', '2', '3', '4', '5',
	                '6', '7', '8', '9', 'a', 'b',
	                'c', 'd', 'e', 'f'
	        };
	        try {
	            byte[] strTemp = src.getBytes();
	            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
	            mdTemp.update(strTemp);
	            byte[] md = mdTemp.digest();
	            int j = md.length;
	            char str[] = new char[j * 2];
	            int k = 0;
	            for (byte byte0 : md) {
	                // A byte widens to a sign-extended int, so the mask after the shift is what
	                // isolates the high nibble. Example: 0xAB widens to 0xFFFFFFAB, >>> 4 gives
	                // 0x0FFFFFFA, and & 0xf gives 0xA, which is 'a'.
	                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
	                str[k++] = hexDigits[byte0 & 0xf];
	            }
	            return new String(str);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;
	    }

	    /**
	     * Compares with >= (KitKat or newer), unlike isKitKat below, which checks for exactly
	     * KitKat.
	     */
	    public static boolean isAboveKitKat(){
	        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	    }

	    /**
	     * True only for a non-null activity that is neither finishing nor destroyed, the usual
	     * check before touching its views or showing a dialog.
	     */
	    public static boolean isActivityAlive(Activity activity) {
	        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	    }

	    /**
	     * 判断阅读器在不在顶端
	     * @return	true 阅读器在最顶端
	     */
	    public static boolean isReaderActivityTop() {
	        // Asks for the single front task and compares its top activity's class name with
	        // ReaderNewActivity. The list returned by getRunningTasks must hold at least one entry
	        // for get(0) to succeed.
	        ActivityManager activityManager = (ActivityManager) AppInfoHolder.getInstance()
	                .getContext().getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> rti = activityManager
	                .getRunningTasks(1);
	        ActivityManager.RunningTaskInfo runningTaskInfo = rti.get(0);
	        String mActivityName = runningTaskInfo.topActivity.getClassName();
	        return mActivityName.equals(ReaderNewActivity.class.getName());
	    }

	    /**
	     * Counts only space, tab, CR and LF as blank, so a string of other whitespace (form feed,
	     * full-width space) is not blank. Null and "" are blank.
	     */
	    public static boolean isBlank(String str) {

	        int strLen;
	        if (str == null || (strLen = str.length()) == 0) {
	            return true;
	        }
	        for (int i = 0; i < strLen; i++) {
	            char c = str.charAt(i);
	            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
	                return false;
	            }
	        }
	        return true;
	    }


	    public static boolean isKitKat(){
	        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT;
	    }

	    /**
	     * 判断两个时间戳是不是同一天
	     * @param first	时间戳
	     * @param second	时间戳
	     * @return	true 同一天
	     */
	    public static boolean isSameDay(long first, long second) {
	        Date firstDate = new Date(first);
	        Date secondDate = new Date(second);
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(secondDate);

	        Calendar now = Calendar.getInstance();
	        now.setTime(firstDate);
	        return (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
	                &&calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
	                &&  calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH));
	    }

	    /**
	     * 检测服务是否运行
	     */
	    public static boolean isServiceRunning(String clsName) {
	        ActivityManager manager = (ActivityManager) AppInfoHolder.getInstance().getContext().
	                getSystemService(Context.ACTIVITY_SERVICE);
	        if(null == manager){
	            return false;
	        }
	        try {
	            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
	            if (Utils.isEmpty(serviceList)) {
	                return false;
	            }

	            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
	                if (clsName.equals(serviceInfo.service.getClassName())) {
	                    return true;
	                }
	            }

	        } catch (SecurityException e) {
	            e.printStackTrace();
	        }

	        return false;
	    }

	    /**
	     * Returns the 16-byte MD5 of the UTF-8 bytes. On failure, the RuntimeException is thrown
	     * and caught at once, so the method returns the string's raw default-charset bytes
	     * instead. Callers cannot rely on the length being 16.
	     */
	    public static byte[] md5Bytes(String string) {
	        byte[] hash;
	        try {
	            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	        } catch (Exception e) {
	            try {
	                throw new RuntimeException("Huh, MD5 should be supported?", e);
	            } catch (Exception e2) {
	                return string.getBytes();
	            }
	        }
	        return hash;
	    }

	    /**
	     * Builds an in-app link intent first. If its constructor throws, it falls back to a styled
	     * web intent with the given title and the flag value 131152. A failure to start either is
	     * only printed.
	     */
	    public static void openLink(Activity context, String url, String title) {
	        Intent intent = null;
	        try {
	            intent = new InsideLinkIntent(context, url);
	        } catch (Exception e) {
	            intent = WebIntentFactory.createWebIntentWithStyle(context, title, url, 131152);
	        }
	        try {
	            context.startActivity(intent);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    /**
	     * 发送阅读器事件上报
	     */
	    public static void reportClickEvent(String key) {
	        String eventType = "40";
	        HashMap map = new HashMap();

	        // This check stands alone, before the else-if chain. A "bookinfo_vip" key is recorded
	        // here, and then the chain that follows finds no match for it.
	        if ("bookinfo_vip".equals(key)) {
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "3"), null, map);
	        }
	        if ("bookinfo_normal".equals(key)) {
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "8"), null, map);

	        } else if ("h5vip".equals(key)) {
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "4"), null, map);

	        } else if ("reader".equals(key)) {
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "2"), null, map);

	        } else if ("userinfo".equals(key)) {
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "1"), null, map);

	        } else if ("reader_buy".equals(key)) {

	            // Only the two reader purchase keys pass "-1" as the third argument; every other
	            // key passes null.
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "6"), "-1", map);

	        } else if ("reader_errorPage".equals(key)) { // 阅读器出错位置的购买
	            AppHelper.recordEventWithParams(eventType, app.util.AppUtils.putAndGetChannel(map, "param1", "7"), "-1", map);
	        }
	    }

	    /**
	     * Builds a filter chip with dp padding and margins converted through the application
	     * context, then styles it by the condition's state. The three state branches match
	     * updateFilterViews, so a change to one must be made in both.
	     */
	    public static TextView createFilterTextView(Context context, boolean requiredFiltered, FilterCondition condition) {
	        TextView textView = new TextView(context);
	        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	        int horizontalPadding = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 8);
	        int verticalPadding = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3);
	        int horizontalMargin = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 4);
	        int verticalMargin = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 6);
	        lp.leftMargin = horizontalMargin;
	        lp.rightMargin = horizontalMargin;
	        lp.topMargin = verticalMargin;
	        lp.bottomMargin = verticalMargin;
	        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
	        textView.setLayoutParams(lp);
	        textView.setBackgroundResource(R.drawable.bg_search_filter_text_unselected);
	        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	        textView.setTextColor(ContextCompat.getColor(
	                AppInfoHolder.getInstance().getContext(), R.color.text_black_61));
	        textView.setText(condition.getName());
	        // SELECTED gets the red text and the selected background. CANSELECTED drops the
	        // background and shows gray text when requiredFiltered is set, black otherwise. Any
	        // other state shows the disabled color.
	        if (condition.getState() == FilterCondition.State.SELECTED) {
	            textView.setTextColor(ContextCompat.getColor(
	                    AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
	            textView.setBackgroundResource(R.drawable.bg_search_filter_text_selected);
	        } else if (condition.getState() == FilterCondition.State.CANSELECTED) {
	            if (requiredFiltered) {
	                textView.setTextColor(ContextCompat.getColor(
	                        AppInfoHolder.getInstance().getContext(), R.color.text_gray_85));
	            } else {
	                textView.setTextColor(ContextCompat.getColor(
	                        AppInfoHolder.getInstance().getContext(), R.color.text_black_61));
	            }
	            textView.setBackground(null);
	        } else {
	            textView.setTextColor(ContextCompat.getColor(
	                    AppInfoHolder.getInstance().getContext(),
	                    R.color.search_filter_text_state_cannot_selected));
	            textView.setBackground(null);
	        }
	        return textView;
	    }

	    /**
	     * Uses the system-wide density rather than a context's, so it works without a context.
	     * Adding 0.5 before the int cast rounds positive values to nearest. Example: 47 px at
	     * density 3.0 gives 15.67 + 0.5, which becomes 16.
	     */
	    public static int systemPxToDp(float pxValue){
	        final float scale = Resources.getSystem().getDisplayMetrics().density;
	        return (int) (pxValue / scale + 0.5f);
	    }
	    
	    /**
	     * Returns 0 for a null context. Otherwise it rounds pixels divided by the context's
	     * density, as systemPxToDp does.
	     */
	    public static int pxToDp(Context context, float pxValue) {
	        if(context == null){
	            return 0;
	        }
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (pxValue / scale + 0.5f);
	    }

	    /**
	     * Divides by scaledDensity, which includes the user's font-size setting, so the same pixel
	     * value gives a smaller sp when the system font is enlarged.
	     */
	    public static int pxToSp(Context context, float pxValue) {
	        if(context == null){
	            return 0;
	        }
	        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
	        return (int) (pxValue / fontScale + 0.5f);
	    }

	    // 保留一位小数进行转化
	    public static String formatWanCount(int count) {
	        // Counts below 10000 are returned unchanged. From 10000 up, the count is divided by
	        // 10000 and shown with one decimal. Example: 12345 gives "1.2万".
	        if (count < 10000) {
	            return String.valueOf(count);
	        } else {
	            DecimalFormat df = new DecimalFormat(".0");
	            return df.format(count / 10000.0) + "万";
	        }
	    }

	    /**
	     * Three ranges: below 10000 unchanged, above 100000000 in 亿 with one decimal, and
	     * everything in between in 万. Example: 250000000 gives "2.5亿". Exactly 100000000 stays in
	     * the 万 branch as "10000.0万".
	     */
	    public static String formatWanOrYiCount(int count) {
	        if (count < 10000) {
	            return String.valueOf(count);
	        }

	        if (count > 100000000) {
	            DecimalFormat df = new DecimalFormat(".0");
	            return df.format(count * 1.0 / 100000000) + "亿";
	        }

	        DecimalFormat df = new DecimalFormat(".0");
	        return df.format(count * 1.0 / 10000) + "万";
	    }

	    /**
	     * \s removes every whitespace character, including form feed and vertical tab, which
	     * removeWhitespace below keeps. A null input returns "" here but null there.
	     */
	    public static String removeWhitespaceRegex(String srcString) {
	        String dstString = "";
	        if (srcString != null) {
	            // The \s* alternative also matches empty spans, which replaceAll replaces with
	            // nothing, so only whitespace characters disappear.
	            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
	            Matcher m = p.matcher(srcString);
	            dstString = m.replaceAll("");
	        }
	        return dstString;
	    }

	    /**
	     * Removes only LF, CR, tab and the ASCII space. Other whitespace, such as a full-width
	     * space, is kept.
	     */
	    public static String removeWhitespace(String str) {
	        if (str == null) {
	            return null;
	        } else {
	            return str.replace("\n", "").replace("\r", "").replace("\t", "").replace(" ", "");
	        }
	    }

	    /**
	     * Writes data with Java serialization to a file named fileName in a fixed cache directory
	     * under AppConstants.appRoot. It does nothing when external storage is not mounted. Data
	     * must be Serializable; any failure is only printed.
	     */
	    public static <T> void saveCategoryCache(String fileName, T data) {
	        //判断SD卡是否可用
	        if (!isExternalStorageMounted()) {
	            return;
	        }
	        String pathName = AppConstants.appRoot + "/MineNoShenQiShiYuan/Cache/"
	                                             + "CategoryCache" + "/";
	        File file = new File(pathName);
	        FileOutputStream fileOut = null;
	        ObjectOutputStream objectOut = null;
	        try {
	            // Creates the directory chain on first use, because FileOutputStream cannot create
	            // missing parent folders.
	            if(!file.exists()){
	                file.mkdirs();
	            }
	            File caheFile = new File(file, fileName);
	            if (!caheFile.exists()) {
	                caheFile.createNewFile();
	            }
	            // Opening the stream truncates an existing file, so each save replaces the
	            // previous contents for that name.
	            fileOut = new FileOutputStream(caheFile);
	            objectOut = new ObjectOutputStream(fileOut);
	            objectOut.writeObject(data);
	            objectOut.close();
	            fileOut.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            // The streams may already be closed by the try block; closing them again has no
	            // effect and covers the path where writeObject threw.
	            try {
	                if (objectOut != null) {
	                    objectOut.close();
	                }
	                if (fileOut != null) {
	                    fileOut.close();
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }

	    /**
	     * Reads back what saveCategoryCache wrote under the same fileName. It returns null when
	     * storage is unmounted, the file is missing, or reading fails. The cast to T is unchecked
	     * because of erasure, so a type mismatch shows up as a ClassCastException at the caller's
	     * assignment, not here.
	     */
	    public static <T> T loadCategoryCache(String fileName) {
	        //判断SD卡是否可用
	        if (!isExternalStorageMounted()) {
	            return null;
	        }
	        boolean isFileExists = false;
	        if (isExternalStorageMounted()) {
	            String pathName = AppConstants.appRoot + "/MineNoShenQiShiYuan/Cache/"
	                    + "CategoryCache" + "/" + fileName;
	            File file = new File(pathName);
	            isFileExists = file.exists();
	        }
	        if (!isFileExists) {
	            return null;
	        }
	        String pathName = AppConstants.appRoot + "/MineNoShenQiShiYuan/Cache/"
	                + "CategoryCache" + "/";
	        File file = null;
	        // Recreates the directory if needed, mirroring the save path, although the existence
	        // check above has already confirmed the file is present.
	        if (isExternalStorageMounted()) {
	            file = new File(pathName);
	            if(!file.exists()){
	                file.mkdirs();
	            }
	        }

	        FileInputStream fileIn = null;
	        ObjectInputStream objectIn = null;
	        T result = null;
	        try {
	            File caheFile = new File(file, fileName);
	            fileIn = new FileInputStream(caheFile);
	            objectIn = new ObjectInputStream(fileIn);
	            result = (T) objectIn.readObject();
	        } catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        } finally {
	            try {
	                // Closing the ObjectInputStream also closes the FileInputStream it wraps.
	                if (objectIn != null) {
	                    objectIn.close();
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return result;
	    }

	    /**
	     * Reports a popup exposure at most once per day for each id. It stores today's int date
	     * under a per-id key through ToastUtil and returns early when the stored value already
	     * equals today.
	     */
	    public static void reportPopupExposure(String type, String id) {
	        int exposureDate = DateHelper.todayAsInt();
	        int exposured = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),
	                "key_activity_popup_exposure" + id, 0);
	        if (exposureDate == exposured) {
	            return;
	        }
	        // The date is stored before the event is sent, so a failed send is not retried the
	        // same day.
	        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
	                    "key_activity_popup_exposure" + id, exposureDate);

	        // Event "1034" carries the fixed param1 "2", the popup type as param2 and the id as
	        // param3.
	        HashMap map = new HashMap();
	        map.put("param1", "2");
	        map.put("param2", type);
	        map.put("param3", id);
	        AppInfoHolder.getInstance().getContext();
	        AppHelper.recordEventWithParams("1034", AppHelper.buildEventId(), null, map);
	    }

	    public static boolean isExternalStorageMounted() {
	        // "mounted" is the value of Environment.MEDIA_MOUNTED; read-only or removed storage
	        // gives false.
	        return "mounted".equals(Environment.getExternalStorageState());
	    }
	    public static void reportEvent(String page, String block, String position, String value) {
	        AppHelper.recordEvent("262", null, page, block, position, value);
	    }

	    /**
	     * Calls setVisibility only when the state actually changes, which avoids extra layout
	     * requests. It returns the same view so calls can be chained, and a null view is passed
	     * through unchanged.
	     */
	    public static <V extends View> V toggleVisibility(V view, boolean hide) {
	        if(null != view){
	            if(hide){
	                if(View.GONE != view.getVisibility()){
	                    view.setVisibility(View.GONE);
	                }
	            }else{
	                if(View.VISIBLE != view.getVisibility()){
	                    view.setVisibility(View.VISIBLE);
	                }
	            }
	        }
	        return view;
	    }

	    /**
	     * Records event "26" with the keyword, "1" or "0" for success and two fixed values, then
	     * passes the full result to SearchTracker for its own reporting.
	     */
	    public static void reportSearch(String key, boolean success, SearchResultRoot resultRoot, String tip) {
	        HashMap<Object, Object> map = app.util.AppUtils.newMap("param1", key);
	        map.put("param2", success ? "1" : "0");
	        map.put("param3", "-1");
	        map.put("param4", "1");
	        AppInfoHolder.getInstance().getContext();
	        AppHelper.recordEventWithParams("26", AppHelper.buildEventId(), null, map);
	        SearchTracker.getInstance().requestBooksWithRoot(key, success, resultRoot, tip);
	    }

	    /**
	     * Only Resources.NotFoundException thrown by the listener is caught; any other exception,
	     * including one from a null listener, reaches the caller.
	     */
	    public static void refreshHome(UpdateListener listener){
	        try {
	            listener.onUpdate();
	        }catch (Resources.NotFoundException notFound){
	            notFound.printStackTrace();
	        }
	    }
	    
	    public static void reportFlowEvent(String param1, String param2) {
	        Map<String, String> fixParams = app.util.AppUtils.newMapTwoPairs("param1", param1, "param2", param2);
	        app.util.AppUtils.reportEvent("278", null, fixParams);
	    }
	    

	    /**
	     * The matrix scales the red, green and blue channels separately and leaves alpha alone,
	     * giving a warm tint. Example: white (255, 255, 255) becomes (253, 245, 200). Setting a
	     * hardware layer with this paint makes the filter apply to everything the view draws,
	     * children included.
	     */
	    public static void applyEyeProtectFilter(View view) {
	        float[] array = new float[]{
	                253f / 255.0f, 0f, 0f, 0f, 0f, //R
	                0f, 245f / 255.0f, 0f, 0f, 0f, //G
	                0f, 0f, 200f / 255.0f, 0f, 0f,  //B
	                0f, 0f, 0f, 1f, 0f,  //A
	        };
	        ColorMatrix cm = new ColorMatrix(array);
	        Paint paint = new Paint();
	        paint.setColorFilter(new ColorMatrixColorFilter(cm));
	        // 设置Paint对象
	        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	    }

	    /**
	     * Skips a null fragment, cached (not freshly loaded) data and a null book. It builds a
	     * 1-based position from index, and joins the tab title and rank title with "$_$" when the
	     * book has a rank. Example: tab "A" with rank "B" gives "A$_$B".
	     */
	    public static void reportBookExposure(BookCityNativeFragment fragment, BookCityBookBean book, int index) {
	        if (fragment == null) {
	            return;
	        }
	        if (fragment.isCachedData()) {
	            return;
	        }
	        if (book == null) {
	            return;
	        }
	        String tabName = book.getRank() != null
	                ? fragment.getTabTitle() + "$_$" + book.getRank().getTitle()
	                : fragment.getTabTitle();
	        BookExposureBean exposureBean = new BookExposureBean("1006", "B10", book.get_id(), book.getTitle(), tabName, "0", index + 1);

	        // The exposure is submitted at once only when both the fragment and its owner are
	        // visible to the user; otherwise the fragment keeps it for later submission.
	        if (fragment.getUserVisibleHint()
	                && fragment.getOwner() != null
	                && fragment.getOwner().getUserVisibleHint()) {
	            BookExposureManager.getInstance().addExposure(exposureBean);
	        } else {
	            fragment.addExposureBean(exposureBean);
	        }

	    }

	    /**
	     * Shows a waiting toast and returns true while the content is under review, so callers can
	     * stop the action. It returns false otherwise.
	     */
	    public static boolean checkUgcExamine(TokenCode tokenCode) {
	        boolean ret = false;
	        if (tokenCode.isUgcExamine()) {
	            ret = true;
	            final String tips = "你的内容正在审核，请耐心等待";
	            ToastUtil.showToast(tips);
	        }
	        return ret;
	    }

	    public static void reportSearchClick(String param1) {
	        HashMap hashMap = app.util.AppUtils.newMapTwoPairs("param1", param1,
	                "param2", "1");
	        hashMap.put("param3", "1");
	        // Records event "26" through recordEvent with param1 followed by "1" and "1".
	        AppHelper.recordEvent("26", null, param1, "1", "1");
	    }
	    
	    
	    /**
	     * Multiplies by scaledDensity so text follows the user's font-size setting. Example: 14 sp
	     * at scaledDensity 3.0 gives 42 + 0.5, which becomes 42.
	     */
	    public static int spToPx(Context context, float spValue) {
	        if(context == null){
	            return 0;
	        }
	        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
	        return (int) (spValue * scale + 0.5f);
	    }


	    /**
	     * 支付结果上报
	     *  param1 书籍／商品ID
	     *  param2 书籍名称
	     *  param3 支付方式
	     */
	    public static void reportPayResult(H5ChargeEntry chargeEntry, String payResult, String errCode) {
	        if (TextUtils.equals("2", payResult)) {
	            try {
	                HashMap map = new HashMap(8);
	                map.put("param1", chargeEntry.getProductId());
	                map.put("param2", chargeEntry.getProductName());
	                int payType = -1;
	                // The pay-type key is first turned into an intermediate number, then into
	                // param3. Codes 0 to 3 keep their value, 4 becomes "5" and 5 becomes "6". An
	                // unknown key leaves param3 out of the map.
	                switch (chargeEntry.getPayType()) {
	                    case "weixinpay":
	                        payType = 0;
	                        break;
	                    case "alipay":
	                        payType = 1;
	                        break;
	                    case "qqpay":
	                        payType = 2;
	                        break;
	                    case "youyifupay":
	                        payType = 3;
	                        break;
	                    case "huaweipay":
	                        payType = 4;
	                        break;
	                    case "huabei":
	                        payType = 5;
	                        break;
	                }
	                switch (payType) {
	                    case 0:
	                        map.put("param3", "0");
	                        break;
	                    case 1:
	                        map.put("param3", "1");
	                        break;
	                    case 2:
	                        map.put("param3", "2");
	                        break;
	                    case 3:
	                        map.put("param3", "3");
	                        break;
	                    case 4:
	                        map.put("param3", "5");
	                        break;
	                    case 5:
	                        map.put("param3", "6");
	                        break;
	                }
	                AppInfoHolder.getInstance().getContext();
	                AppHelper.recordEventWithParams("44", AppHelper.buildEventId(), null, map);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return;
	        }
	        try {
	            HashMap map = new HashMap();
	            map.put("param1", chargeEntry.getProductId());
	            map.put("param2", chargeEntry.getProductName());
	            int payType = -1;
	            switch (chargeEntry.getPayType()) {
	                case "weixinpay":
	                    payType = 0;
	                    break;
	                case "alipay":
	                    payType = 1;
	                    break;
	                case "qqpay":
	                    payType = 2;
	                    break;
	                case "youyifupay":
	                    payType = 3;
	                    break;
	                case "huaweipay":
	                    payType = 4;
	                    break;
	                case "huabei":
	                    payType = 5;
	                    break;
	            }
	            switch (payType) {
	                case 0:
	                    map.put("param3", "0");
	                    break;
	                case 1:
	                    map.put("param3", "1");
	                    break;
	                case 2:
	                    map.put("param3", "2");
	                    break;
	                case 3:
	                    map.put("param3", "3");
	                    break;
	                case 4:
	                    map.put("param3", "5");
	                    break;
	                case 5:
	                    map.put("param3", "6");
	                    break;
	            }
	            AppInfoHolder.getInstance().getContext();
	            AppHelper.recordEventWithParams("41", AppHelper.buildEventId(), null, map);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * Returns the colon-split parts when there are at least two, else null. Example: "a:b"
	     * gives [a, b] and "a:b:c" gives three parts. "a:" gives null, because split drops
	     * trailing empty strings.
	     */
	    public static String[] splitColonPair(String expression) {
	        if (expression == null) {
	            return null;
	        }

	        String[] split = expression.split(":");
	        if (split.length < 2) {
	            return null;
	        } else {
	            return split;
	        }
	    }

	    /**
	     * Lists of four or fewer are returned as the same instance. Longer lists become a new list
	     * with books not in the push-exposure records first and exposed ones after, each group
	     * keeping its original order. Null entries are dropped.
	     */
	    public static List<BookSummary> sortByExposure(List<BookSummary> rankingBooks) {
	        int length;
	        if ((length = rankingBooks.size()) <= 4) {
	            return rankingBooks;
	        }
	        List<String> exposureList = BookReadExposureRecordHelper.getInstance().queryBookExposureOnPushBook();
	        List<BookSummary> unExposureList = new ArrayList<>();
	        List<BookSummary> exposureBookList = new ArrayList<>();
	        for (int i = 0; i < length; i++) {
	            BookSummary book = rankingBooks.get(i);
	            if (book == null) {
	                continue;
	            }
	            if (exposureList.contains(book.getId())) {
	                exposureBookList.add(book);
	            } else {
	                unExposureList.add(book);
	            }
	        }
	        unExposureList.addAll(exposureBookList);
	        return unExposureList;
	    }

	    /**
	     * Returns the 32-character upper-case hex MD5 of the UTF-8 bytes, or null if MD5 or UTF-8
	     * is unavailable.
	     */
	    public static String md5Upper(String password) {
	        MessageDigest messageDigest;
	        byte[] md5Bytes;
	        try {
	            messageDigest = MessageDigest.getInstance("MD5");
	            md5Bytes = messageDigest.digest(password.getBytes("UTF-8"));
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	            return null;
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            return null;
	        }
	        StringBuilder hexValue = new StringBuilder(md5Bytes.length * 2);
	        for (byte md5Byte : md5Bytes) {
	            // Masking with 0xff turns the signed byte into 0 to 255, and values below 16 get a
	            // leading zero so each byte is two digits. Example: 0x0A gives "0" + "a", which
	            // becomes "0A" after toUpperCase.
	            int val = ((int) md5Byte) & 0xff;
	            if (val < 16) {
	                hexValue.append("0");
	            }
	            hexValue.append(Integer.toHexString(val));
	        }
	        return hexValue.toString().toUpperCase();
	    }

	    /**
	     * Queues a download into the public Downloads folder under the file name ToastUtil derives
	     * from the URL, marked as an Android package. The notification stays visible after the
	     * download completes. Enqueue failures are only printed.
	     */
	    public static void startDownload(String apkURL, String title, DownloadManager downManager) {
	        Uri uri = Uri.parse(apkURL);
	        DownloadManager.Request request = new DownloadManager.Request(uri);
	        request.setTitle(title);
	        String fileName = ToastUtil.getFileName(apkURL);
	        request.allowScanningByMediaScanner();
	        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
	        try {
	            request.setMimeType("application/vnd.android.package-archive");
	            downManager.enqueue(request);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * Returns 0 for null, non-numeric or out-of-range input, so a real "0" cannot be told
	     * apart from a failure.
	     */
	    public static int parseIntSafe(String str) {
	        int value = 0;
	        try {
	            value = Integer.parseInt(str);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return value;
	    }

	    /**
	     * @param url          版本下载地址
	     * @param activity     所调页面的 活动
	     * @param updateDialog 更新提示框的标题
	     */
	    public static void downloadOrInstallApk(String url, Activity activity, String updateDialog) {
	        DownloadManager.Query query = new DownloadManager.Query();
	        DownloadManager downManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
	        Cursor cursor = downManager.query(query);
	        String localUri = null;
	        boolean finish = false;
	        boolean started = false;

	        if (cursor != null) {
	            while (cursor.moveToNext()) {
	                String downimgUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
	                // 只处理指定安装包的下载记录
	                started = url.equals("http://dl.apps.example/app/live_android.apk") ? url.equals(downimgUrl) : false;
	                if (started) {
	                    int downStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
	                    if (downStatus == DownloadManager.STATUS_SUCCESSFUL) {
	                        localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
	                        // Scanning continues after a success, so a later in-progress record
	                        // for the same URL still triggers the toast and returns without
	                        // installing.
	                        finish = true;
	                        continue;
	                    } else {
	                        // The toast wording depends on whether updateDialog is one specific
	                        // title; any other value gets the generic please-wait message.
	                        if ("娱乐中心".equals(updateDialog)) {
	                            ToastUtil.showToast(activity, "美女们正在换肤,马上就来哟~");
	                        } else {
	                            ToastUtil.showToast(activity, "正在下载,请稍后");
	                        }
	                        return;
	                    }
	                }
	            }
	            cursor.close();
	        }
	        if (finish && localUri != null) {
	            Uri uri = Uri.parse(localUri);
	            File file = new File(uri.getPath());
	            FileCacheUtils.installApk(activity, file);
	        } else {
	            startDownload(url, updateDialog, downManager);
	        }
	    }

	    /**
	     * Maps a pay-type key to a numeric code. Two keys share code 2. The key listed with
	     * default and any unknown key give 0, so 0 alone does not show which channel was chosen. A
	     * null key throws from the switch.
	     */
	    public static int getPayTypeCode(String payType) {
	        int code = 0;
	        switch (payType) {
	        case "weixinpay":
	            code = 1;
	            break;
	        case "qqpay":
	            code = 3;
	            break;
	        case "youyifupay":
	        case "rdopay":
	            code = 2;
	            break;
	        case "huaweipay":
	            code = 4;
	            break;
	        case "alipay":
	        default:
	            code = 0;
	        }
	        return code;
	    }


	    /**
	     * Multiplies by the system-wide density and rounds. Example: 16 dp at density 2.75 gives
	     * 44 + 0.5, which becomes 44.
	     */
	    public static int systemDpToPx(float dpValue){
	        final float scale = Resources.getSystem().getDisplayMetrics().density;
	        return (int) (dpValue * scale + 0.5f);
	    }

	    /**
	     * Restyles existing chips in place by index. filterViewList must be at least as long as
	     * conditionList and in the same order. The color and background rules match
	     * createFilterTextView; the text is left unchanged.
	     */
	    public static void updateFilterViews(boolean requiredFiltered, List<FilterCondition> conditionList, List<TextView> filterViewList) {

	        int size = conditionList.size();
	        for (int i = 0; i < size; ++i) {
	            FilterCondition condition = conditionList.get(i);
	            TextView textView = filterViewList.get(i);
	            if (condition.getState() == FilterCondition.State.SELECTED) {
	                textView.setTextColor(ContextCompat.getColor(
	                        AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
	                textView.setBackgroundResource(R.drawable.bg_search_filter_text_selected);
	            } else if (condition.getState() == FilterCondition.State.CANSELECTED) {
	                if (requiredFiltered) {
	                    textView.setTextColor(ContextCompat.getColor(
	                            AppInfoHolder.getInstance().getContext(), R.color.text_gray_85));
	                } else {
	                    textView.setTextColor(ContextCompat.getColor(
	                            AppInfoHolder.getInstance().getContext(), R.color.text_black_61));
	                }
	                textView.setBackground(null);
	            } else {
	                textView.setTextColor(ContextCompat.getColor(
	                        AppInfoHolder.getInstance().getContext(),
	                        R.color.search_filter_text_state_cannot_selected));
	                textView.setBackground(null);
	            }
	        }
	    }
	    
	    /**
	     * Returns 0 for a null context, otherwise dpValue times the context's density, rounded to
	     * nearest.
	     */
	    public static int dpToPx(Context context, float dpValue) {
	        if(context == null){
	            return 0;
	        }
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (dpValue * scale + 0.5f);

	    }
	    
	    /**
	     * Interpolates each ARGB channel linearly, truncating toward zero, and reassembles them.
	     * Example: from 0xFF000000 to 0xFFFFFFFF at progress 0.5, red is 0 + (int)(255 × 0.5) =
	     * 127, giving 0xFF7F7F7F. Progress is expected in 0 to 1; values outside can push a
	     * channel past 255 or below 0 and spill into the neighboring bits.
	     */
	    public static int blendColor(float scrollProgress, int startValue, int endValue){
	        int startA =  (startValue >> 24) & 0xff;
	        int startR =  (startValue >> 16) & 0xff;
	        int startG =  (startValue >> 8) & 0xff;
	        int startB =  startValue & 0xff;

	        int endA =  (endValue >> 24) & 0xff;
	        int endR =  (endValue >> 16) & 0xff;
	        int endG =  (endValue >> 8) & 0xff;
	        int endB =  endValue & 0xff;

	        // Addition binds tighter than the shift, so each channel sum is computed before it is
	        // moved into place.
	        return (startA+ (int) ((endA - startA) * scrollProgress) << 24) |
	                (startR+ (int) ((endR - startR) * scrollProgress) << 16) |
	                (startG + (int) ((endG - startG) * scrollProgress) << 8) |
	                (startB + (int) ((endB - startB) * scrollProgress));
	    }


	    /**
	     * 将充值面额值转换为下标
	     */
	    public static int amountToIndex(int amount) {
	        int index;
	        switch (amount) {
	            case 10:
	                index = 0;
	                break;
	            case 20:
	                index = 1;
	                break;
	            case 50:
	                index = 2;
	                break;
	            case 100:
	                index = 3;
	                break;
	            case 200:
	                index = 4;
	                break;
	            default:
	                index = 2;
	        }
	        return index;
	    }

	    /**
	     * 将充值面额下标转换为值
	     */
	    public static int indexToAmount(int index) {
	        int amount;
	        switch (index) {
	            case 0:
	                amount = 10;
	                break;
	            case 1:
	                amount = 20;
	                break;
	            case 2:
	                amount = 50;
	                break;
	            case 3:
	                amount = 100;
	                break;
	            case 4:
	                amount = 200;
	                break;
	            default:
	                amount = 50;
	        }

	        return amount;
	    }
	    
	    /**
	     * 判断是否属于特殊搜索来源
	     */
	    public static boolean isSpecialSource(int source) {
	        return source == 6 || source == 7 || source == 8 || source == 3;
	    }

	    /**
	     * 获取搜索来源名
	     */
	    public static String getSearchSourceName(int index) {
	        String name = "mix";

	        switch (index) {
	            case 0:
	                name = "zhineng";
	                break;
	            case 1:
	                name = "baidu";
	                break;
	            case 2:
	                name = "tieba";
	                break;
	            case 3:
	                name = "easou";
	                break;
	            case 4:
	                name = "shenma";
	                break;
	            case 6:
	                name = "soso";
	                break;
	            case 7:
	                name = "sogou";
	                break;
	            case 8:
	                name = "leidian";
	                break;
	            case 9:
	                name = "zhuishuvip";
	                break;
	            default:
	                name = "mix";
	                break;
	        }
	        return name;
	    }

	    /**
	     * 格式化显示字数（小于1万）
	     */
	    public static String formatWanShort(int count) {
	        if (count < 10000) {
	            return app.util.AppUtils.concatIntString(count, "");
	        } else {
	            DecimalFormat df = new DecimalFormat(".00");
	            return df.format(count / 10000.0) + "万";
	        }
	    }

	    /**
	     * 格式化显示字数（小于10万）
	     */
	    public static String formatWanShortHundredThousand(int count) {
	        if (count < 100000) {
	            return app.util.AppUtils.concatIntString(count, "");
	        } else {
	            DecimalFormat df = new DecimalFormat(".00");
	            return df.format(count / 10000.0) + "万";
	        }
	    }

	    /**
	     * Uses float division and the default float-to-string conversion, so there is no fixed
	     * decimal count. Example: 15000 gives "1.5万", 10000 gives "1.0万", and 12345 gives
	     * "1.2345万".
	     */
	    public static String formatWanFloat(int count) {
	        if (count < 10000) {
	            return String.valueOf(count);
	        } else {
	            return count / 10000f + "万";
	        }
	    }

	    /**
	     * 格式化数值 (****万 或者****千 或者****百)
	     */
	    public static String formatCountUnits(int readCount) {
	        int wanCount = readCount / 10000;
	        if (wanCount > 0) {
	            return app.util.AppUtils.concatIntString(wanCount, "万");
	        }
	        int qianCount = readCount / 1000;
	        if (qianCount > 0) {
	            return app.util.AppUtils.concatIntString(qianCount, "千");
	        }
	        int baiCount = readCount / 100;
	        if (baiCount > 0) {
	            return app.util.AppUtils.concatIntString(baiCount, "百");
	        }
	        return String.valueOf(readCount);
	    }

	    /**
	     * 判断广告免除赚币任务是否开启
	     */
	    public static boolean isAdFreeCoinTaskOn(Context context) {
	        String taskType = AppConstants.getConfigValue(context, "adfree_coin_task_switch");
	        if ("1".equals(taskType)) {
	            return true;
	        }
	        return false;
	    }
	    
	    public static String toAbsoluteUrl(String url) {
	        if (TextUtils.isEmpty(url)) {
	            return "";
	        }
	        String httpHead = "http://";
	        String httpsHead = "https://";
	        if (url.startsWith(httpHead) || url.startsWith(httpsHead)) {
	            return url;
	        }
	        String addressHead = ApiService.IMG_BASE_URL;
	        boolean endsWithSlash = addressHead.endsWith("/");
	        boolean startsWithSlash = url.startsWith("/");
	        if (!endsWithSlash && !startsWithSlash) {
	            return app.util.AppUtils.concatThree(addressHead, "/", url);
	        }
	        // When both sides carry a slash, the path's leading slash is dropped. Example: a base
	        // ending in "/" plus "/a.png" gives base + "a.png".
	        if (endsWithSlash && startsWithSlash) {
	            return app.util.AppUtils.newBuilder(addressHead).append(url.substring(1)).toString();
	        }
	        return app.util.AppUtils.concatTwo(addressHead, url);
	    }
	    
	    /**
	     * Calls the vendor's static notch helpers by reflection: first whether the screen has a
	     * notch, then its size. The height in pixels (index 1) is converted to dp. Any missing
	     * class or method, or a false answer, gives 0.
	     */
	    public static int getHuaweiNotchHeight(Context ctx) {
	        boolean result = false;
	        String huawei = "com.huawei.android.util.HwNotchSizeUtil";
	        try {
	            Class HwNotchSizeUtil = ctx.getClassLoader().loadClass(huawei);
	            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
	            // Passing the Class as the receiver works because Method.invoke ignores the
	            // receiver for static methods.
	            result = (boolean) get.invoke(HwNotchSizeUtil);
	        } catch (Throwable e) {

	        }
	        if (!result) {
	            return 0;
	        }
	        int[] ret = new int[]{0, 0};
	        try {
	            Class SystemProperties = ctx.getClassLoader().loadClass(huawei);
	            //获取刘海尺寸：width、height
	            //int[0]值为刘海宽度 int[1]值为刘海高度
	            Method get = SystemProperties.getMethod("getNotchSize");
	            // If this second lookup fails, ret keeps its {0, 0} default, so the method returns
	            // 0 even though a notch was reported.
	            ret = (int[]) get.invoke(SystemProperties);
	        } catch (ClassNotFoundException e) {
	        } catch (NoSuchMethodException e) {
	        } catch (Exception e) {
	        } catch (Throwable e) {
	        }
	        return pxToDp(ctx, ret[1]);
	    }
	    
	    /**
	     * 通过尝试获取ro.miui.notch值来判断是否有齐刘海
	     */
	    public static int getMiuiNotchHeight(Context hostActivity) {

	        boolean result = false;
	        try {
	            Class<?> c = Class.forName("android.os.SystemProperties");
	            Method get = c.getDeclaredMethod("get", String.class);
	            result = get.invoke(c, "ro.miui.notch").equals("1");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        if (!result) {
	            return 0;
	        }
	        // A resource id of 0 means the dimension was not found, so 0 is returned rather than
	        // reading an invalid id.
	        int resourceId = hostActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
	        if (resourceId > 0) {
	            int statusBarHeight = hostActivity.getResources().getDimensionPixelSize(resourceId);
	            return systemPxToDp(statusBarHeight);
	        }

	        return 0;
	    }

	    /**
	     * Streams the file in 1 KB chunks, so large files are never fully loaded into memory. It
	     * returns 32 lower-case hex digits. Both checked exceptions reach the caller, and
	     * try-with-resources closes the stream on every path.
	     */
	    public static String md5File(File file) throws NoSuchAlgorithmException, IOException {
	        StringBuffer stringBuffer = new StringBuffer();
	        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	        byte[] buffer = new byte[1024];
	        int length = -1;
	        try (InputStream inputStream = new FileInputStream(file)) {
	            while ((length = inputStream.read(buffer)) != -1) {
	                messageDigest.update(buffer, 0, length);
	            }
	        }
	        byte[] tempbytes = messageDigest.digest();
	        for (int i = 0; i < tempbytes.length; i++) {
	            // Adding 0x100 makes every byte a three-digit hex number, and substring(1) drops
	            // the leading 1, so each byte keeps a zero pad. Example: 0x0A becomes 0x10A, which
	            // gives "10a" and then "0a".
	            stringBuffer.append(Integer.toString((tempbytes[i] & 0xff) + 0x100, 16).substring(1));
	        }
	        return stringBuffer.toString();
	    }

	    /**
	     * 下标越界时按首项或末项的宽度推算位置数据
	     */
	    public static PositionData getPositionData(List<PositionData> dataList, int index) {
	        if (index >= 0 && index <= dataList.size() - 1) {
	            return dataList.get(index);
	        }

	        PositionData result = new PositionData();
	        PositionData ref;
	        if (index < 0) {
	            ref = dataList.get(0);
	        } else {
	            // Past the end, index is turned into the distance beyond the last slot. Example:
	            // with 5 items and index 6, the offset is 6 − 5 + 1 = 2, so mLeft becomes the
	            // reference's mLeft plus 2 × width.
	            index = index - dataList.size() + 1;
	            ref = app.util.AppUtils.listItemPlus(dataList, -1);
	        }
	        // Below zero, index stays negative, so the same formula shifts left of the first item.
	        // Example: index −1 places the result one width before it.
	        result.mLeft = ref.mLeft + index * ref.width();
	        result.mTop = ref.mTop;
	        result.mRight = ref.mRight + index * ref.width();
	        result.mBottom = ref.mBottom;
	        result.mContentLeft = ref.mContentLeft + index * ref.width();
	        result.mContentTop = ref.mContentTop;
	        result.mContentRight = ref.mContentRight + index * ref.width();
	        result.mContentBottom = ref.mContentBottom;
	        return result;
	    }

	}


	
}
