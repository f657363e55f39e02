/*
 * Holds an optional array of entries, each with level and conversion fields where only levelStatus
 * may be null, beside a required ecode.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

class WithDrawListBean(val data: Array<DataBean>?, val ecode: Int) {
    class DataBean(val level: Int, val convertStatus: String, val currency: Int,val levelStatus:String?)
}
