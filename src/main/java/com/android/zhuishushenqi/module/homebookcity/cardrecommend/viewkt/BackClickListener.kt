/*
 * Finishes the Activity hosting the top bar when back is tapped; the layout's context must be an
 * Activity.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt

import android.app.Activity
import android.view.View

class BackClickListener(private val layout: CardBookRecommendTopAppBarLayout) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (layout.context as Activity).finish()
    }
}
