/*
 * A singleton that loads a rewarded ad into rewardedAd, but only when ifNoPurchase finds no
 * remove-ads purchase. A failed load is logged and changes nothing. A later init call starts a new
 * load, whose ad replaces the stored one.
 */
package com.ralvolio.figurinhas.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ralvolio.figurinhas.domain.repository.BillingRepository
import com.ralvolio.figurinhas.util.AppLogger
import com.ralvolio.figurinhas.util.extension.TAG

/**
 * Loads a rewarded ad for users who did not buy remove-ads.
 */
object RewardedAdManager {

    private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003"

    private var rewardedAd: RewardedAd? = null

    /**
     * With TAG taken on the object, a failed purchase check is logged under RewardedAdManager.
     */
    fun init(context: Context, billingRepository: BillingRepository) = billingRepository.ifNoPurchase(TAG) {
        RewardedAd.load(context, AD_UNIT_ID, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Qualified because, inside the callback, a bare TAG would give the callback's
                // class name.
                AppLogger.e(RewardedAdManager.TAG, "Error loading rewarded ad: ${error.message}")
            }
        })
    }
}
