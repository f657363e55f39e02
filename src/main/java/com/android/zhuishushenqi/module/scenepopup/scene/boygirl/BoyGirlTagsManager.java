/*
 * Caches one list of exactly three category tags per gender in a single shared instance. fetchTags
 * requests the male or female tags and stores a response only when it is ok and holds three tags;
 * getTags returns that cached list unless that gender was switched off through its setter. Both
 * methods first look up the bookCityDownNoClick config and stop (getTags returning null) when it
 * is missing or when LocalBookHelper.isUnderDisplayLimit returns false for it. reset drops the
 * instance, so the next getInstance starts with empty caches and both flags false.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.boygirl;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.category.CategoryTagsBean;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfig;

import java.util.List;

public class BoyGirlTagsManager {
    private static BoyGirlTagsManager instance;
    /**
     * Null until a successful fetch; afterwards only replaced by another three-element list, and
     * failures keep the old one.
     */
    private List<CategoryTagsBean.TagsBean> maleTags;
    private List<CategoryTagsBean.TagsBean> femaleTags;
    /**
     * Default false; they affect only getTags, so tags are still fetched for a disabled gender.
     */
    private boolean maleDisabled;
    private boolean femaleDisabled;

    private BoyGirlTagsManager() {
    }

    /**
     * Only clears the static reference; callers still holding the old instance keep its tags and
     * flags.
     */
    public static void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public static BoyGirlTagsManager getInstance() {
        if (instance == null) {
            synchronized (BoyGirlTagsManager.class) {
                if (instance == null) {
                    instance = new BoyGirlTagsManager();
                }
            }
        }
        return instance;
    }

    public void fetchTags(String type) {
        ScenePopupConfig popupConfig = ScenePopupManager.getInstance().getConfig("bookCityDownNoClick");
        // A null config sets the flag true and returns at once; with a config, fetching goes on
        // only when isUnderDisplayLimit returns true for its numbers and the two stored keys.
        boolean canScenePopupDisplay = popupConfig == null ? true : !LocalBookHelper.isUnderDisplayLimit(popupConfig.getNumbers(), "scene_type_bogyandgirl_last_show_time_stamp", "bookCityBoyAndGirl_display_time");
        if (canScenePopupDisplay) {
            return;
        }
        // A type that is neither male nor female fetches nothing.
        if (BookCityTracker.isMaleGender(type)) {
            LocalBookHelper.fetchCategoryTags("male", new HttpCallback<CategoryTagsBean>() {
                @Override
                public void onSuccess(CategoryTagsBean categoryTagsBean) {
                    if (categoryTagsBean != null && categoryTagsBean.isOk() && !cn.jzvd.Utils.isEmpty(categoryTagsBean.getTags())) {
                        // Responses with any other count, such as 2 or 4 tags, are ignored and the
                        // previous cache stays.
                        if (categoryTagsBean.getTags().size() == 3) {
                            maleTags = categoryTagsBean.getTags();
                        }
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                }
            });
        } else if (BookCityTracker.isFemaleGender(type)) {
            LocalBookHelper.fetchCategoryTags("female", new HttpCallback<CategoryTagsBean>() {
                @Override
                public void onSuccess(CategoryTagsBean categoryTagsBean) {
                    if (categoryTagsBean != null && categoryTagsBean.isOk() && !cn.jzvd.Utils.isEmpty(categoryTagsBean.getTags())) {
                        if (categoryTagsBean.getTags().size() == 3) {
                            femaleTags = categoryTagsBean.getTags();
                        }
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                }
            });
        }
    }


    public void setFemaleDisabled(boolean disabled)
    {
        femaleDisabled = disabled;
    }

    public void setMaleDisabled(boolean disabled)
    {
        maleDisabled = disabled;
    }


    /**
     * Returns a list only when the same gate as fetchTags passes, the gender is recognized and not
     * disabled, and a three-tag list is cached; every other case yields null.
     */
    public List<CategoryTagsBean.TagsBean> getTags(String gender) {
        ScenePopupConfig popupConfig = ScenePopupManager.getInstance().getConfig("bookCityDownNoClick");
        boolean canScenePopupDisplay = popupConfig == null ? true : !LocalBookHelper.isUnderDisplayLimit(popupConfig.getNumbers(), "scene_type_bogyandgirl_last_show_time_stamp", "bookCityBoyAndGirl_display_time");
        if (canScenePopupDisplay) {
            return null;
        }
        
        if (BookCityTracker.isMaleGender(gender)) {
            if(maleDisabled)
                return null;
            return maleTags == null || maleTags.size() != 3 ? null : maleTags;
        } else if (BookCityTracker.isFemaleGender(gender)) {
            if(femaleDisabled)
                return null;
            return femaleTags == null || femaleTags.size() != 3 ? null : femaleTags;
        }
        return null;
    }


}
