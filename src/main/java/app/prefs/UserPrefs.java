/*
 * Keeps two per-user preference stores cached in static fields: a general one named from the user
 * id and a shelf one keyed by the user. The shelf getter rebuilds its instance whenever the user
 * changes. The general one is created once and reused until clearInstances drops both references.
 */
package app.prefs;

import android.text.TextUtils;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class UserPrefs extends PrefsBase {
    private static UserPrefs userInstance;
    private static UserPrefs shelfInstance;
    /**
     * Holds the file name passed to the constructor; getShelfPrefs compares it to decide whether
     * the cached shelf store still matches the current user.
     */
    public String userKey;

    private UserPrefs(String key) {
        super(key);
        userKey = key;
    }

    public static void clearInstances() {
        userInstance = null;
        shelfInstance = null;
    }

    /**
     * Erases the stored shelf data before dropping the reference, unlike clearInstances, which
     * leaves the files untouched.
     */
    public static void releaseShelf() {
        PrefsBase p = shelfInstance;
        if (p != null) {
            p.clearAll();
        }
        shelfInstance = null;
    }

    public static UserPrefs getUserPrefs() {
        AppInfoHolder.getInstance().getAppSettings().getClass();
        String userId = AppHelper.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        String userIdPart = "-1";
        if (!TextUtils.isEmpty(userId)) {
            userIdPart = userId;
        }
        UserPrefs prefs = userInstance;
        if (prefs == null) {
            prefs = new UserPrefs("zssq_".concat(userIdPart));
            userInstance = prefs;
        }
        return prefs;
    }

    public static UserPrefs getShelfPrefs() {
        AppInfoHolder.getInstance().getAppSettings().getClass();
        String userId = AppHelper.getUserId();
        // For example, an empty user id becomes "-1" and then "LOGOUT", giving the file
        // "SHELF_TOP_LOGOUT"; the comparison below ignores case.
        String userKey = TextUtils.isEmpty(userId) ? "-1" : userId;
        if (TextUtils.isEmpty(userKey) || "-1".equalsIgnoreCase(userKey)) {
            userKey = "LOGOUT";
        }
        if (shelfInstance == null
                || !AppUtils.concatTwo("SHELF_TOP_", userKey).equalsIgnoreCase(shelfInstance.userKey)) {
            shelfInstance = new UserPrefs(AppUtils.concatTwo("SHELF_TOP_", userKey));
        }
        return shelfInstance;
    }
}
