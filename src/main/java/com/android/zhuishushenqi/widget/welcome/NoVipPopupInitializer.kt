/*
 * Prepares the no-VIP popup content by filling the avatar and name, then wiring the become-VIP
 * button to open the VIP center.
 */
package com.android.zhuishushenqi.widget.welcome

import android.view.View
import android.widget.TextView
import com.zhuishushenqi.R

object NoVipPopupInitializer : (View) -> Unit {
    override fun invoke(decorView: View) {
        fillWelcomeUser(decorView)
        val btn = decorView.findViewById<TextView>(R.id.tv_become_vip)
        btn.setOnClickListener(NoVipClickListener(decorView))
    }
}
