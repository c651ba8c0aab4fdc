/*
 * Stand-in for Google Mobile Ads: a rewarded ad, loaded at once.
 */
package com.google.android.gms.ads.rewarded

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

class RewardedAd private constructor(val adUnitId: String) {
    companion object {
        /**
         * Context and request go unused, unlike the real SDK's load.
         */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            MobileAds.load(RewardedAd(adUnitId), callback)
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
