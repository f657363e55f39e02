/*
 * Decides which activity popup, if any, applies to the current screen, and creates the popup host
 * for it. selectFirstMatch keeps each entry that passes both ConditionItem checks: the date window
 * with its once-per-day limit, and the page check. It then orders the matches with PopupComparator
 * and returns the first. createPopup picks a fragment-based or plain dialog host by activity type.
 * isWhitelistedPage tests an activity against a fixed set of screen classes.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean.ActivityDocBean;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerCondition;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityPopupCondition {

    public enum ConditionItem {
        /**
         * Passes only when now lies between start and end, both inclusive, and the popup has not
         * yet been recorded as shown today. ActivityPopupRecommendBookView writes today's value
         * under the same key when the popup closes. A date that fails to parse throws and yields
         * false.
         */
        date {

            @Override
            public boolean matchCondition(Activity activity, ActivityDocBean bean) {
                long now = System.currentTimeMillis();
                try {
                    String fixLastShowTimeKey = "ACTIVITY_POPUP_SHOW_LAST_TIME" + bean.get_id();

                    long start = DateHelper.parseIsoDate(bean.getStartTime())
                            .getTime();
                    long end = DateHelper.parseIsoDate(bean.getEndTime())
                            .getTime();
                    if (now >= start && now <= end) {
                        String today = String.valueOf(DateHelper.todayAsInt());
                        String lastShow = ActivityPopupSettings.getInstance().getString(fixLastShowTimeKey);

                        return !TextUtils.equals(today, lastShow);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

        },
        page {

            @Override
            public boolean matchCondition(Activity activity, ActivityDocBean bean) {
                return FloatLayerCondition.matchesFloatLayerPage(activity, bean.getFloatLayerPage());
            }

        };

        abstract boolean matchCondition(Activity activity, ActivityDocBean bean);
    }

    public static ActivityPopupHandler createPopup(Activity a, View view) {
        try {
            // Any exception while building the host returns null, so callers must handle a missing
            // popup.
            return a instanceof FragmentActivity ? new PopupDisplayer.FragmentPopupDialog((FragmentActivity) a, view) : new ActivityPopupDialog(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ActivityDocBean selectFirstMatch(Activity a, List<ActivityDocBean> doc) {
        if (a == null || doc == null || doc.isEmpty()) return null;

        int size = doc.size();
        List<ActivityDocBean> matches = new ArrayList<ActivityDocBean>(size);

        // Walking backwards stores matches in reverse input order. With doc [A, B, C] where A and
        // C match, matches is [C, A], and C is returned if the sort throws.
        for (int i = size - 1; i >= 0; i--) {
            ActivityDocBean bean = doc.get(i);
            if (bean == null) continue;

            boolean isMatch = ConditionItem.date.matchCondition(a, bean)
                    && ConditionItem.page.matchCondition(a, bean);
            if (isMatch) matches.add(bean);
        }

        if (matches.size() > 1) {
            try {
                Collections.sort(matches, new PopupComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return matches.isEmpty() ? null : matches.get(0);
    }

    public static boolean isWhitelistedPage(Activity a) {
        if (a == null) return false;
        Class<? extends Activity> cls = a.getClass();
        // Compares exact classes, so a subclass of one of these activities does not count.
        return H5ActionbarWebViewActivity.class == cls
                || HomeActivity.class == cls
                || PayAccountActivity.class == cls
                || ZssqWebActivity.class == cls
                || ZssqBookHelpActivity.class == cls;

    }
}
