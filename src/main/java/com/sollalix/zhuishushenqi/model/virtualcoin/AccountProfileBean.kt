/*
 * Holds an account profile response: an optional data block with experience, gold, level, nickname
 * and reward fields, plus a nullable error code.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class AccountProfileBean(
    val `data`: DataBean?,
    val ecode: Int?
) {
    data class DataBean(
        val exp: String?, // 当前经验值
        val gold: Int?,   // 当前金币
        val level: Int?,  // 当前等级
        val nextExp: String?, // 距离下一级所需经验
        val nextLevel: String?, // 下一等级
        val nickName: String?,  // 昵称
        val strategyVersion: Int?
        ,val newUserReward: Boolean?
    )
}
