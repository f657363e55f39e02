/*
 * Holds app-wide settings as static fields: storage folders, web page addresses, preference keys
 * and a timeout. All of them are computed once when the class initializes. It also has helpers
 * that read and write the online parameters kept in a private preferences file. Static
 * initializers run top to bottom, so each field is fixed from the values of the fields above it at
 * that moment. The first use of a non-constant field also runs the AppHelper and FileCacheUtils
 * calls. putConfigValue writes into an editor the caller supplies, and getConfigValue and
 * isSwitchOn read those stored strings back.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;

public class AppConstants {
    /**
     * This absolute path is computed once at class load, so it does not follow later storage
     * changes.
     */
    public static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * This cache root comes from FileCacheUtils and is fetched once when the class loads.
     */
    public static String appRoot = FileCacheUtils.getCacheDir();
    /**
     * These directory values are relative paths that begin with a slash and carry no root, so they
     * only make sense joined to a root directory. The ones without a trailing slash need a
     * separator before a file name is added, while fontsDir, imageDir, tocDir and the history and
     * wifi folders already end in one.
     */
    public static String chapterDir = "/MineNoShenQiShiYuan/Chapter";
    public static String chapterCryptoDir = "/MineNoShenQiShiYuan/ChapteysCrypto";
    /**
     * Folders under Month mirror their counterparts without it; for example, monthEpubCryptoDir
     * mirrors epubCryptoDir.
     */
    public static String monthChapterCryptoDir = "/MineNoShenQiShiYuan/Month/ChapteysCrypto";
    public static String epubCryptoDir = "/MineNoShenQiShiYuan/ChapteysCrypto/Epub";
    public static String monthEpubCryptoDir = "/MineNoShenQiShiYuan/Month/ChapteysCrypto/Epub";
    public static String freeKeyDir = "/MineNoShenQiShiYuan/ChapteysCrypto/FreeKey";
    public static String newUserOrderDir = "/MineNoShenQiShiYuan/ChapteysCrypto/Order/NewUser";
    public static String monthTxtOrderKeyDir = "/MineNoShenQiShiYuan/Month/ChapteysCrypto/TxtOrderKey";
    public static String monthNewUserOrderDir = "/MineNoShenQiShiYuan/Month/ChapteysCrypto/NewUserOrder";
    public static String txtOrderKeyDir = "/MineNoShenQiShiYuan/ChapteysCrypto/TxtOrderKey";
    public static String advertBuyDir = "/MineNoShenQiShiYuan/ChapteysCrypto/TxtOrderKey/AdvertBuy";
    public static String videoAdBuyDir = "/MineNoShenQiShiYuan/ChapteysCrypto/TxtOrderKey/VideoAdBuy";
    /**
     * The Chapteys group repeats most sub-folder names of the ChapteysCrypto group under a
     * separate parent. FreeKey and the non-monthly Epub folder exist only in the crypto tree.
     */
    public static String chapteysDir = "/MineNoShenQiShiYuan/Chapteys";
    public static String monthChapteysDir = "/MineNoShenQiShiYuan/Month/Chapteys";
    public static String monthChapteysEpubDir = "/MineNoShenQiShiYuan/Month/Chapteys/Epub";
    public static String chapteysNewUserDir = "/MineNoShenQiShiYuan/Chapteys/Order/NewUser";
    public static String monthChapteysTxtOrderKeyDir = "/MineNoShenQiShiYuan/Month/Chapteys/TxtOrderKey";
    public static String monthChapteysNewUserOrderDir = "/MineNoShenQiShiYuan/Month/Chapteys/NewUserOrder";
    public static String chapteysTxtOrderKeyDir = "/MineNoShenQiShiYuan/Chapteys/TxtOrderKey";
    public static String chapteysAdvertBuyDir = "/MineNoShenQiShiYuan/Chapteys/TxtOrderKey/AdvertBuy";
    public static String chapteysVideoAdBuyDir = "/MineNoShenQiShiYuan/Chapteys/TxtOrderKey/VideoAdBuy";
    public static String fontsDir = "/MineNoShenQiShiYuan/Fonts/";
    public static String imageDir = "/MineNoShenQiShiYuan/image/";
    public static String userActionDir = "/MineNoShenQiShiYuan/UserAction";
    public static String tocDir = "/MineNoShenQiShiYuan/TxtToc/";
    public static String searchHistoryDir = "/MineNoShenQiShiYuan/SearchHistory/";
    public static String bookHelpSearchHistoryDir = "/MineNoShenQiShiYuan/BookHelpSearchHistory/";
    public static String hotSearchHistoryDir = "/MineNoShenQiShiYuan/HotSearchHistory/";
    public static String wifiDir = "/MineNoShenQiShiYuan/Wifi/";
    /**
     * Several URLs below append this field while the class initializes, so those finals keep
     * whatever value it held then. Assigning it later changes none of them, only code that reads
     * the field itself.
     */
    public static String clientIdSuffix = "";
    /**
     * AppHelper computes this once during class initialization, so the first access to a
     * non-constant field of AppConstants runs that call.
     */
    public static String userAgent = AppHelper.getOrCreateGuideUserId();

    /**
     * These page addresses share one host and are built once at load. Those with a %s slot keep it
     * literally until a caller formats in a value, and several end in a query name with no value,
     * such as id=, raffleId=, rankingId= or target=.
     */
    public static final String bookListDetailUrl = AppUtils.appendTwoStrings(new StringBuilder(), "https://h5.reader.example", "/advertising/bookListDetail2.html?t=%s&platform=android&version=15&id=");
    public static final String spreadUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/spread2-zssqfree/index.html?t=%s&platform=android&version=4");
    public static final String redPackageUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/tasks/redPackage.html?abt=2&t=%s&platform=android&version=7&clientId=").append(clientIdSuffix).toString();
    public static final String redPackageEntryUrl = AppUtils.concatTwo("https://h5.reader.example", "/tasks/redPackage.html?abt=2");
    public static final String readTaskUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/redPackage2021/readTask.html");
    public static final String extractUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/redPackage2021/extract.html");
    public static final String extractSuccessUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/redPackage2021/extract-state-success.html");
    public static final String extractFailUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/redPackage2021/extract-state-fail.html");
    public static final String extractSpreadRecommendUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/redPackage2021/extract-state-spread-recommend.html");
    public static final String ttDuobaoUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/activities/ttduobao/index.html");
    public static final String moneyCenterDrawUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/activities/moneyCenterDraw/index.html?raffleId=");
    public static final String goldStoreUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/goldStore/index.html");
    public static final String myEarningsUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/spread/my-earnings.html?t=%s&platform=android&version=15");
    public static final String exploreUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/explore?t=%s&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String bookShortageRankUrl = AppUtils.concatTwo("https://h5.reader.example", "/v2/bookShortageRank.html");
    public static final String categoryUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/category.html?t=%s&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String categoryB1Url = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/category.html?posCode=B1&t=%s&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String rankingUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/ranking.html?t=%s&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String ranking2Url = AppUtils.newBuilderTwo("https://h5.reader.example", "/advertising/ranking2.html?t=%s&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String booklistUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/booklist2.html?t=%s&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String vip3Url = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/vip3.html?posCode=B1&platform=android&version=15&isAdPackage=true&clientId=").append(clientIdSuffix).toString();
    public static final String vipUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/vip.html?id=5a03fff0f958913a73b2ecd8&platform=android&version=15&isAdPackage=true&clientId=").append(clientIdSuffix).toString();
    public static final String freeUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/free.html?posCode=B1&platform=android&version=15&clientId=").append(clientIdSuffix).toString();
    public static final String vipDescriptionUrl = AppUtils.concatTwo("https://h5.reader.example", "/v2/vipDescription2.html?name=c1");
    public static final String exploreIdUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/explore.html?id=5a040000f958913a73b2ecd9&platform=android&clientId=").append(clientIdSuffix).toString();
    public static final String libraryUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/library.html?platform=android&clientId=").append(clientIdSuffix).toString();
    /**
     * The plversion parameter gets AppHelper's short version name as it was when the class loaded.
     */
    public static final String faqUrl = AppUtils.newBuilder("https://h5.reader.example/public/faq/index.html?platform=android&node=7bb08ca69fc44a67ba90c73be0f2b325&plversion=").append(AppHelper.getShortVersionName()).toString();
    public static final String voiceForFreeUrl = AppUtils.newBuilderTwo("https://h5.reader.example", "/v2/voiceForFree.html?t=%s&platform=android&clientId=").append(clientIdSuffix).toString();
    public static final String rankingIdUrl = AppUtils.concatTwo("https://h5.reader.example", "/advertising/ranking2.html?rankingId=");
    public static final String bookGradeDescriptionUrl = AppUtils.concatTwo("https://h5.reader.example", "/public/bookGradeDescription/index.html?target=");
    public static final Long pushAppId = 0L;
    /**
     * This path is built from the platform's DCIM directory name, Camera and separators. The DCIM
     * name is relative, so the result needs a storage root.
     */
    public static final String cameraDir = AppUtils.appendThreeStrings(new StringBuilder().append(Environment.DIRECTORY_DCIM), File.separator, "Camera", File.separator);
    /**
     * This is the maximum age, in milliseconds, that StartupTask accepts for the saved
     * online-parameter time stamp: 300000 ms is 300 s, or five minutes.
     */
    public static int timeoutMillis = 300000;
    /**
     * SessionPrefs holds that time stamp under this key, and StartupTask reads it with a default
     * of 0, meaning never saved.
     */
    public static String onlineParamTimeStampKey = "onlineParamTimeStamp";
    public static String sharePathPrefix = "/share/";
    public static String firstClickFollowFriendKey = "is_first_click_follow_friend";
    public static String phoneIdKeyPrefix = "phone_id_at_user_";
    /**
     * It uses the same host and path as spreadUrl, so the two hold equal strings; changing one
     * does not change the other.
     */
    public static final String spreadUrl2 = AppUtils.concatTwo("https://h5.reader.example", "/public/spread2-zssqfree/index.html?t=%s&platform=android&version=4");

    /**
     * Placeholder read by code that stores it in a local and never uses it; kept so those reads
     * compile.
     */
    public static int flag;
    /**
     * Splash background colour; 0 keeps the layout's own colour.
     */
    public static int themeColor;

    /**
     * Preferences file that OnlineParamSyncTask fills with the server's online parameters
     * (switches, limits, urls), every value stored as a string.
     */
    public static final String ONLINE_PARAM_PREFS = "zs_online_param";

    /**
     * An online parameter, or "" when the server has not sent it yet.
     */
    public static String getConfigValue(Context context, String key) {
        return getConfigValue(context, key, "");
    }

    /**
     * Returns defaultValue without touching preferences when context or key is null. Otherwise it
     * reads the string stored under key and falls back to defaultValue when that is absent.
     * putConfigValue always writes strings, so getString finds the type it expects for those keys.
     */
    public static String getConfigValue(Context context, String key, String defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(ONLINE_PARAM_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * True when the online parameter is "1", the value the server sends for a switch that is on.
     */
    public static boolean isSwitchOn(Context context, String key) {
        // Only the exact text 1 counts as on; "0", "true", " 1" or a missing key all give false.
        return "1".equals(getConfigValue(context, key));
    }

    /**
     * Stores one online parameter; lists arrive already joined and other values as their text.
     */
    public static void putConfigValue(SharedPreferences.Editor editor, String key, Object value) {
        // A null value is passed to putString as null, which removes the key, so later reads get
        // their default. Nothing is saved here: the caller must still apply or commit the editor,
        // and can batch many keys into one write.
        editor.putString(key, value == null ? null : String.valueOf(value));
    }

    /**
     * Marks that the user opened a screen that the usage statistics count (community, feeds,
     * girls' channel); only written to the debug log here.
     */
    public static void recordEvent(Context context) {
        // A null context is ignored. Otherwise only the activity's simple class name goes to the
        // debug log, and nothing is stored.
        if (context != null) {
            LogUtil.debug("AppConstants", "event from " + context.getClass().getSimpleName());
        }
    }
}
