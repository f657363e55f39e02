/*
 * Builds floating banners for red-packet events: one withdraw prompt from a conversion result, and
 * a list of gold, experience and level-up banners from reward beans. A remote config switch can
 * turn off each banner kind. The withdraw prompt also has a daily cap, kept as a count and a
 * timestamp in user preferences.
 */
package com.android.zhuishushenqi.floatingbanner

import com.android.zhuishushenqi.withdraw.launcher.ConditionalWithdrawLauncher
import com.android.zhuishushenqi.withdraw.launcher.DirectWithdrawLauncher
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean
import com.sollalix.zhuishushenqi.model.virtualcoin.RedPacketRewardInfo
import com.sollalix.zhuishushenqi.model.virtualcoin.RedPacketRewardsBean
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils
import com.sollalix.zhuishushenqi.AppConstants
import com.zhuishushenqi.R
import app.info.AppInfoHolder
import app.prefs.UserPrefs
import java.text.DecimalFormat
import java.util.LinkedList

class RedPacketFloatingToast {

    companion object {

        /**
         * Daily cap on withdraw prompts; a stored count of 2 or more blocks the prompt.
         */
        private const val dailyLimit = 2

        private const val GOLD_SWITCH_KEY = "switch_gold_finish_task_floating_toast"

        private const val EXP_SWITCH_KEY = "switch_exp_finish_task_floating_toast"

        private const val WITHDRAW_SWITCH_KEY = "switch_withdraw_floating_toast"

        private const val UPGRADE_SWITCH_KEY = "switch_upgrade_floating_toast"

        /**
         * Returns null, meaning no banner, in any of these cases: the bean is missing, ecode is
         * not 0, the withdraw switch is off, or today's cap is reached. Any exception while
         * building also gives null.
         */
        fun createWithdrawToast(bean: ConvertNumBean?): FloatingBanner? {
            if (bean == null || bean.ecode != 0) {
                return null
            }
            if (isSwitchOff(WITHDRAW_SWITCH_KEY)) {
                return null
            }
            val in2LimitDailyShowNum = isIn2LimitDailyShowNum(System.currentTimeMillis())
            if (in2LimitDailyShowNum) {
                return null
            }
            try {
                // Divides currencyCount by 100 and shows two decimals with at least one integer
                // digit, so 1234 becomes 12.34 and 5 becomes 0.05.
                val df = DecimalFormat("##0.00")
                val money = df.format(bean.currencyCount / 100.0f)
                val action = ConditionalWithdrawLauncher(bean)
                val msg = "有${money}元可立即提现"
                val toast = FloatingBanner(R.drawable.icon_floating_redpacket,
                        msg,
                        "去提现",
                        "redpacket")
                toast.setClickAction(action)
                return toast
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Appends a gold banner, then an experience banner, for each bean that has them, so the
         * output keeps the input order. An empty input gives an empty list. Every banner shares
         * one DirectWithdrawLauncher instance.
         */
        fun buildRewardToasts(list: MutableList<RedPacketRewardsBean>): MutableList<FloatingBanner> {
            val linkedList = LinkedList<FloatingBanner>()

            val directWithdrawLauncher = DirectWithdrawLauncher()
            var upgrade: RedPacketRewardInfo? = null

            list.forEach {
                val gold = it.gold
                if (gold != null && !isSwitchOff(GOLD_SWITCH_KEY)) {
                    val msg = "+${gold.num}金币 ${gold.from}已完成"
                    val action = directWithdrawLauncher
                    val toast = FloatingBanner(R.drawable.icon_floating_gold,
                            msg,
                            "赚更多",
                            "gold")
                    toast.setClickAction(action)
                    linkedList.add(toast)
                }

                val exp = it.exp
                if (exp != null && !isSwitchOff(EXP_SWITCH_KEY)) {
                    val msg = "+${exp.num}经验 ${exp.from}已完成"
                    val action = directWithdrawLauncher
                    val toast = FloatingBanner(R.drawable.icon_floating_exp,
                            msg,
                            "去看看",
                            "exp")
                    toast.setClickAction(action)
                    linkedList.add(toast)
                }

                // Keeps only the first non-null upgrade across all beans, so at most one upgrade
                // banner is added, after all the others.
                if (upgrade == null) {
                    upgrade = it.upgrade
                }
            }
            if (upgrade != null && !isSwitchOff(UPGRADE_SWITCH_KEY)) {
                val msg = "恭喜你，成功升到${upgrade?.num}级"
                val action = directWithdrawLauncher
                val toast = FloatingBanner(R.drawable.icon_floating_upgrade,
                        msg,
                        "去看看",
                        "upgrade")
                toast.setClickAction(action)
                linkedList.add(toast)
            }

            return linkedList
        }

        /**
         * If the stored timestamp is on the same calendar day as now, returns whether the stored
         * count has reached dailyLimit. On any other day, including a missing timestamp read as 0,
         * it resets the count to 0, stamps now and returns false.
         */
        private fun isIn2LimitDailyShowNum(now: Long): Boolean {
            val sp = UserPrefs.getUserPrefs()
            val lastTimeInMills = sp.getLong("redpacket_floating_popup_last_show_timestamp", 0L)
            val isSameDay = AppUtils.isSameDay(lastTimeInMills, now)
            if (isSameDay) {
                val dailyNum = sp.getInt("redpacket_floating_popup_daily_show_num", 0)
                return dailyNum >= dailyLimit
            }
            sp.putInt("redpacket_floating_popup_daily_show_num", 0)
            sp.putLong("redpacket_floating_popup_last_show_timestamp", now)
            return false
        }

        /**
         * Only an exact "0" config value counts as off; any other value, including a missing one,
         * leaves the banner on.
         */
        private fun isSwitchOff(key: String): Boolean {
            val context = AppInfoHolder.getInstance().getContext()
            return "0" == (AppConstants.getConfigValue(context, key))
        }

    }
}
