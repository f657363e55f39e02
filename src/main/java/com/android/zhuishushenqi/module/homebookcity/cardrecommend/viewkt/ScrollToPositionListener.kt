/*
 * Turns a click on a gallery card into a smooth scroll to that adapter position, so the tapped
 * card becomes the selected one.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt

import com.android.zhuishushenqi.module.homebookcity.cardrecommend.CardBookRecommendAdapter

class ScrollToPositionListener(private val layout: CardBookRecommendTopAppBarLayout) :
    CardBookRecommendAdapter.OnItemClickListener {

    override fun onItemClick(position: Int) {
        layout.mRvBookRecommend.smoothScrollToPosition(position)
    }
}
