package com.sollalix.zhuishushenqi.ui.promotion;

import app.prefs.AppPrefs;
import com.sollalix.zhuishushenqi.ui.coin.task.InviteIdRequest;

/**
 * Runs when no shitu promoter/group is stored yet: asks the invite lookup again with the cached
 * web user agent; its callback stores the promoter data that the bind reads.
 */
public class PromotionManager {
    private static PromotionManager instance;

    public static synchronized PromotionManager getInstance() {
        if (instance == null) instance = new PromotionManager();
        return instance;
    }

    private PromotionManager() {
    }

    public void checkPromotion() {
        new InviteIdRequest(AppPrefs.getSessionPrefs().getString("string_web_user_agent", "")).fetch();
    }
}
