/*
 * Wraps a task-completion response that reuses RedPacketRewardsBean as its nullable data payload.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class CompleteTaskBean(
    val `data`: RedPacketRewardsBean?,
    val ecode: Int?
)
