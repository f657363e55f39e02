/*
 * Holds a reply whose data, ecode and rewards may each be null, while readTime is a required Int.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class ReadTimeBean(val data: Int?,
                       val ecode: Int?,
                       val rewards: MutableList<RedPacketRewardsBean>?,
                       val readTime: Int)
