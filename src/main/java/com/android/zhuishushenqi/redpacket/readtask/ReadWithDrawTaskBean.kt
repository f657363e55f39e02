/*
 * Holds one read-to-withdraw task: an id, the required reading time in seconds, a reward amount
 * and two flags. Equality covers all five fields, but ordering uses reading time alone.
 */
package com.android.zhuishushenqi.redpacket.readtask

class ReadWithDrawTaskBean(
        private var _id: String,
        private var durationInSec: Long,
        private var money: Int,
        private var received: Boolean,
        private var taskStatus: Boolean) : Comparable<ReadWithDrawTaskBean> {

    fun isReceived(): Boolean {
        return received
    }

    fun getTaskStatus(): Boolean {
        return taskStatus
    }

    /**
     * Orders by durationInSec only. Two tasks with the same duration but different ids therefore
     * compare as 0 while equals returns false, and a sorted set or map keyed by this type keeps
     * only one of them.
     */
    override fun compareTo(other: ReadWithDrawTaskBean): Int {
        return when {
            durationInSec < other.durationInSec -> -1
            durationInSec > other.durationInSec -> 1
            else -> 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadWithDrawTaskBean) return false

        if (_id != other._id) return false
        if (durationInSec != other.durationInSec) return false
        if (money != other.money) return false
        if (received != other.received) return false
        if (taskStatus != other.taskStatus) return false

        return true
    }

    /**
     * Hashes the same five fields as equals with the 31 multiplier, so equal beans get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + durationInSec.hashCode()
        result = 31 * result + money
        result = 31 * result + if (received) 1 else 0
        result = 31 * result + if (taskStatus) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ReadWithDrawTaskBean(_id=$_id, durationInSec=$durationInSec, money=$money, received=$received, taskStatus=$taskStatus)"
    }
}
