/*
 * Robolectric tests of what happens as the app starts. Before each test, the billing store and the
 * ad records are reset. Each test then runs the posted billing start, launches PurchaseActivity,
 * and checks the info and error entries logged under StickerApplication and which ads were loaded
 * and shown. The cases are no purchase, a remove-ads purchase, and a failing billing connection.
 */
package com.ralvolio.figurinhas

import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.StandInStore
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ralvolio.figurinhas.presentation.view.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StickerApplicationTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The store and the ad lists are singletons that outlive a test, so each test starts from a
     * clean state.
     */
    @Before
    fun setUp() {
        StandInStore.reset()
        MobileAds.loaded.clear()
        MobileAds.shown.clear()
    }

    /** Lets the billing start that onCreate posted run, then starts the launcher screen. */
    private fun startBillingThenLauncher() {
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(PurchaseActivity::class.java, PurchaseActivity.createIntent(app)).setup()
    }

    private fun logged(priority: Int) = ShadowLog.getLogsForTag("StickerApplication").filter { it.type == priority }

    @Test
    fun startsBillingThenLoadsAdsAndShowsTheAppOpenAdWhenAnActivityStarts() {
        assertTrue(app is StickerApplication)
        startBillingThenLauncher()
        // Exactly one info entry under StickerApplication is expected on a successful start.
        assertEquals(1, logged(Log.INFO).size)
        // The first three loads must come in this order: app-open, rewarded, interstitial. take(3)
        // ignores any later loads.
        assertEquals(listOf(AppOpenAd::class, RewardedAd::class, InterstitialAd::class), MobileAds.loaded.take(3).map { it::class })
        // Only the first loaded ad, the app-open one, is shown, and only once, when the launcher
        // activity starts.
        assertEquals(listOf(MobileAds.loaded.first()), MobileAds.shown)
    }

    @Test
    fun aRemoveAdsPurchaseLeavesNoAds() {
        // Buying before the launch makes the purchase check find it, so no ad is loaded or shown.
        StandInStore.buy(app.getString(R.string.google_play_in_app_sku))
        startBillingThenLauncher()
        assertEquals(1, logged(Log.INFO).size)
        assertTrue(MobileAds.loaded.isEmpty() && MobileAds.shown.isEmpty())
    }

    @Test
    fun failingBillingStartIsLoggedAndStartsNoAdManager() {
        // With the connection failing, one error entry and no info entry are expected, and no ad
        // loads.
        StandInStore.connectionCode = BillingResponseCode.BILLING_UNAVAILABLE
        startBillingThenLauncher()
        assertEquals(1, logged(Log.ERROR).size)
        assertTrue(logged(Log.INFO).isEmpty())
        assertTrue(MobileAds.loaded.isEmpty() && MobileAds.shown.isEmpty())
    }
}
