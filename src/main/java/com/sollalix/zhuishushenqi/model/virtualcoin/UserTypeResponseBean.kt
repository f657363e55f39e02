/*
 * Holds a nullable userType inside a data object that can be replaced, beside an ecode that is
 * always present.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class UserTypeResponseBean(
    var data: DataBean?,
    val ecode: Int
) {
    data class DataBean(
        val userType: String?
    )
}
