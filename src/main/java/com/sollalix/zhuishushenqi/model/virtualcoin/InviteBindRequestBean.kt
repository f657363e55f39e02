/*
 * Carries a token and a code for an invite-binding request, both nullable.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class InviteBindRequestBean(
    val token: String?,
    val code: String?
)
