/*
 * Loads a single feed ad per request through one lazily created, synchronized shared instance.
 * loadFeedAd builds the ad for a placement, attaches a BxmFeedAdCallback holding this manager, the
 * WebView, activity and functionName, then starts loading; release destroys any held item and
 * drops the ad.
 */
package com.android.zhuishushenqi.module.task.bxm

import android.app.Activity
import android.webkit.WebView
import com.melnonex.sdk.BDAdvanceFeedAd
import com.melnonex.sdk.BDAdvanceFeedItem

class BxmManager {

    private var feedAd: BDAdvanceFeedAd? = null
    private var feedItem: BDAdvanceFeedItem? = null

    fun release() {
        feedItem?.destroy()
        feedAd = null
    }

    fun loadFeedAd(
        activity: Activity,
        placementId: String,
        functionName: String,
        webView: WebView
    ) {
        // Each call replaces any earlier held ad reference.
        this.feedAd = BDAdvanceFeedAd(activity, null, placementId).also {
            it.setBdAdvanceFeedListener(BxmFeedAdCallback(this, webView, activity, functionName))
        }
        this.feedAd?.loadAD()
    }

    companion object {
        val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BxmManager()
        }

        const val DEFAULT_AD_TYPE = 0

    }


}
