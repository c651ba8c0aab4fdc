/*
 * Keeps at most one loaded app-open ad in appOpenAd. Construction registers activity lifecycle
 * callbacks and starts the first load. Each activity start hands the stored ad to showAd, and
 * dismissing that ad starts the next load. Every load goes through ifNoPurchase, so after a
 * remove-ads purchase, or a failed purchase check, appOpenAd stays null and showAd returns at
 * once. A load starts only at construction and on dismissal; a failed load is only logged.
 */
package com.ralvolio.figurinhas.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ralvolio.figurinhas.domain.repository.BillingRepository
import com.ralvolio.figurinhas.util.AppLogger
import com.ralvolio.figurinhas.util.extension.TAG

/**
 * Shows a loaded app-open ad when an activity of the app starts, then loads the next one. Users
 * who bought remove-ads get none.
 */
class AppOpenManager(private val application: Application, private val billingRepository: BillingRepository) {

    private var appOpenAd: AppOpenAd? = null

    /**
     * Registered on the application, so a start of any of its activities reaches showAd, not one
     * screen only.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) = showAd(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        loadAd()
    }

    /**
     * The load runs only once hasPurchase reports no purchase, and its result arrives later in
     * onAdLoaded.
     */
    private fun loadAd() = billingRepository.ifNoPurchase(TAG) {
        AppOpenAd.load(application, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Qualified so the tag is AppOpenManager's class name, not the anonymous
                // callback's.
                AppLogger.e(this@AppOpenManager.TAG, "Error loading app open ad: ${error.message}")
            }
        })
    }

    private fun showAd(activity: Activity) {
        // The field is cleared before showing, so an ad is shown once; an activity start while it
        // is on screen finds null and returns.
        val ad = appOpenAd ?: return
        appOpenAd = null
        // The next load starts only after dismissal, so no new ad replaces the one on screen.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = loadAd()
        }
        ad.show(activity)
    }

    private companion object {
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001"
    }
}
