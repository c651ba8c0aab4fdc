/*
 * A singleton that loads an interstitial ad into interstitialAd through ifNoPurchase. After a
 * found purchase or a failed load, the field stays as it was, null at first. Each init call starts
 * another load, which overwrites the stored ad.
 */
package com.ralvolio.figurinhas.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ralvolio.figurinhas.domain.repository.BillingRepository
import com.ralvolio.figurinhas.util.AppLogger
import com.ralvolio.figurinhas.util.extension.TAG

/**
 * Loads an interstitial ad for users who did not buy remove-ads.
 */
object InterstitialAdManager {

    private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002"

    private var interstitialAd: InterstitialAd? = null

    /**
     * The object's own TAG goes to ifNoPurchase, so a failing purchase check is logged under
     * InterstitialAdManager.
     */
    fun init(context: Context, billingRepository: BillingRepository) = billingRepository.ifNoPurchase(TAG) {
        InterstitialAd.load(context, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Named outright because, inside the callback, TAG would give the callback
                // object's class name.
                AppLogger.e(InterstitialAdManager.TAG, "Error loading interstitial ad: ${error.message}")
            }
        })
    }
}
