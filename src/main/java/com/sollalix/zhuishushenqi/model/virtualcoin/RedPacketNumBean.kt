/*
 * Nests gold and redPacket counts in a nullable data object beside an ecode, and every value may
 * be null.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class RedPacketNumBean(
    val data: DataBean?,
    val ecode: Int?
) {
    data class DataBean(
        val gold: Int?,
        val redPacket: Int?
    )
}
