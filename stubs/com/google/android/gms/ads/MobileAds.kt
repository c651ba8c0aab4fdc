/*
 * Stand-in for Google Mobile Ads, an ad service that can't be reached here. Loading gives a plain
 * ad object at once; it records the ads loaded and shown, for tests to read.
 */
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    val loaded = mutableListOf<Any>()
    val shown = mutableListOf<Any>()

    @JvmStatic
    fun initialize(context: Context) {
    }

    internal fun <T : Any> load(ad: T, callback: AdLoadCallback<T>) {
        loaded += ad
        callback.onAdLoaded(ad)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val message: String)

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
}
