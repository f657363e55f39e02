/*
 * Holds the current user's group, gender, liked categories and recommended books in one lazily
 * created shared instance. Group and recommended books are read from stored preferences on first
 * access while empty. Gender and liked categories are filled by updateFromAccount, from the
 * account or else from a cached attribute file. Setters change memory only, and clearInstance
 * drops everything so the next getInstance starts empty.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import com.sollalix.zhuishushenqi.about.privacy.PermissionUtils;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import app.info.AppInfoHolder;

/** 用户画像缓存 */
public class UserProfileCache {
    private static UserProfileCache instance;
    /** 用户分组 */
    private String userGroup;
    /** 性别 */
    private String gender;
    /** 喜欢的类别 */
    private String likeCates;
    /** 缓存的推荐书籍 */
    private String recommendBooks;

    static {
        // Runs once when the class loads, before any instance exists.
        ApiService.initialize();
    }

    /**
     * In-memory values, including those set through setters, are lost; group and recommended books
     * reload from storage when next read.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static UserProfileCache getInstance() {
        if (instance == null) {
            synchronized (UserProfileCache.class) {
                if (instance == null) {
                    instance = new UserProfileCache();
                }
            }
        }
        return instance;
    }

    private UserProfileCache() {

    }

    public String getUserGroup() {
        // A null or empty value triggers a read of the stored "current_user_group_info" entry,
        // default null; once a non-empty value is found, later reads skip storage.
        if (this.userGroup == null || this.userGroup.isEmpty()) {
            this.userGroup = ToastUtil.getString(AppInfoHolder.getInstance().getContext(),
                    "current_user_group_info", null);
        }
        return this.userGroup;
    }

    /**
     * Null until setGender runs; after that never null, because setGender maps missing values to
     * "none".
     */
    public String getGender2() {
        return this.gender;
    }

    public String getRecommendBooks() {
        // Same lazy read as getUserGroup, using the "current_user_recommend_books" key.
        if (this.recommendBooks == null || this.recommendBooks.isEmpty()) {
            this.recommendBooks = ToastUtil.getString(AppInfoHolder.getInstance().getContext(),
                    "current_user_recommend_books", null);
        }
        return this.recommendBooks;
    }

    public String getLikeCates() {
        return likeCates;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setRecommendBooks(String recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    public void updateFromAccount(final Account account) {
        boolean isPrivacyPassed = PermissionUtils.isAllGranted();
        // The account is used only when it has a user and PermissionUtils reports every permission
        // granted; otherwise the cached attribute file is used.
        if (account == null
                || account.getUser() == null
                || !isPrivacyPassed) {
            try {
                NewUserAttribute cache = (NewUserAttribute) FileCacheUtils.readInternalObject(
                        "new_user_attribute");
                if (cache != null) {
                    setGender(cache.getSex());
                    setLikeCates(cache.getLikeCate());
                } else {
                    // With no cached file, gender becomes "none", but setLikeCates(null) returns
                    // early, so the previous categories stay.
                    setGender(null);
                    setLikeCates(null);
                }
            } catch (Exception e) {
                // A read or cast failure is handled like a missing cache.
                e.printStackTrace();
                setGender(null);
                setLikeCates(null);
            }
        } else {
            setGender(account.getUser().getGender());
            setLikeCates(account.getUser().getLikeCate());
        }
    }

    public void setGender(String gender) {
        this.gender = gender;
        // null, the literal string "null" and the empty string all become "none".
        if (this.gender == null || "null".equals(this.gender) || this.gender.isEmpty()) {
            this.gender = "none";
        }
    }

    public void setLikeCates(LikeCate likeCate) {
        // A null argument leaves the current value untouched rather than clearing it.
        if (likeCate == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String[] femaleCates = likeCate.getFemale();
        String[] maleCates = likeCate.getMale();
        String[] pictureCates = likeCate.getPicture();
        String[] pressCates = likeCate.getPress();

        // Categories are joined in the order female, male, picture, press, skipping null arrays.
        if (femaleCates != null) {
            for (int i = 0; i < femaleCates.length; i++) {
                sb.append(femaleCates[i]).append(",");
            }
        }

        if (maleCates != null) {
            for (int i = 0; i < maleCates.length; i++) {
                sb.append(maleCates[i]).append(",");
            }
        }

        if (pictureCates != null) {
            for (int i = 0; i < pictureCates.length; i++) {
                sb.append(pictureCates[i]).append(",");
            }
        }

        if (pressCates != null) {
            for (int i = 0; i < pressCates.length; i++) {
                sb.append(pressCates[i]).append(",");
            }
        }

        // Drops the trailing comma: female {"a"} and male {"b","c"} give "a,b,c", and all arrays
        // null or empty give "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        this.likeCates = sb.toString();
    }
}
