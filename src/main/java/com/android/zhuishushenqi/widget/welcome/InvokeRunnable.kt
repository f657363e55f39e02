/*
 * Adapts a Kotlin lambda to Runnable so it can be posted to a Handler.
 */
package com.android.zhuishushenqi.widget.welcome

class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
