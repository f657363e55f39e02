/*
 * Carries the fields of a task-completion request; every field is nullable, including the integer
 * taskVersion.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin

data class CompleteTaskRequestBean(
    val action: String?,
    val channel: String?,
    val `data`: String?,
    val extData: String?,
    val position: String?,
    val taskVersion: Int?,
    val version: String?,
    val packageName: String?,
    val taskId: String?
)
