/*
 * Follows the app bar's collapse offset. The header background's alpha tracks the offset, and the
 * coordinator layout handles events only while the offset is nonzero.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt.CardBookRecommendTopAppBarLayout;

class TopBarOffsetListener implements CardBookRecommendTopAppBarLayout.OffsetAlphaChangeListener{

    final CardBookRecommendActivity activity;

    TopBarOffsetListener(CardBookRecommendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(float offset) {
        if (activity.topBackground != null)
            activity.topBackground.setAlpha(offset);
        // Event handling turns off only at exactly 0; any other value, however small, turns it on.
        if(offset == 0){
            activity.coordinatorLayout.setShouldDealEvent(false);
        }else{
            activity.coordinatorLayout.setShouldDealEvent(true);
        }
    }
}
