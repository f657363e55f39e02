package com.sollalix.zhuishushenqi.model.virtualcoin

/**
 * 邀请码绑定Bean
 */
data class InviteBindBean(
    val ecode: Int?,
    val message: String?
)
