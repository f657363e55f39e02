/*
 * Receives the active-ranking response for ZssqBookHelpAnswerIndexActivity and passes it to
 * showActiveRanking only when the activity is still alive and the result is non-null and reports
 * isOk.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;

class ActiveRankingSubscriber extends NormalSubscriber<ActiveRanking> {
    final ZssqBookHelpAnswerIndexActivity activity;

    ActiveRankingSubscriber(final ZssqBookHelpAnswerIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ActiveRanking result) {
        // A response that arrives after the screen is finishing or destroyed is dropped without
        // any feedback.
        if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
            if (result != null && result.isOk()) {
                // An exception thrown while showing the ranking is printed and swallowed, so it
                // never reaches the subscriber's caller.
                try {
                    this.activity.showActiveRanking(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
