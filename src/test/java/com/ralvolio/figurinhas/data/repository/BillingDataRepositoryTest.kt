/*
 * Tests BillingDataRepository against StandInStore, which is reset before each test. A purchase is
 * found, comes back acknowledged when queried, and is removed by consumeAllPurchases. A failing
 * connection or query gives an error, while a later call reconnects. Each billing-flow response
 * code maps to a purchase or to a domain exception. Only in-app purchases of the repository's own
 * SKU list count.
 */
package com.ralvolio.figurinhas.data.repository

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInStore
import com.ralvolio.figurinhas.R
import com.ralvolio.figurinhas.domain.exception.ItemAlreadyOwnedPurchaseException
import com.ralvolio.figurinhas.domain.exception.UnknownPurchaseException
import com.ralvolio.figurinhas.domain.exception.UserCanceledPurchaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingDataRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sku = app.getString(R.string.google_play_in_app_sku)
    /**
     * The repository is given only the remove-ads SKU, so purchases of other ids don't make
     * hasPurchase true.
     */
    private val repository = BillingDataRepository(app, listOf(sku))

    @Before
    fun setUp() = StandInStore.reset()

    @Test
    fun removeAdsPurchaseIsFoundAcknowledgedAndConsumed() {
        // init completes against the default OK connection, and with no purchases hasPurchase
        // gives false.
        repository.init().blockingAwait()
        assertFalse(repository.hasPurchase().blockingGet())

        StandInStore.buy(sku)
        assertTrue(repository.hasPurchase().blockingGet())
        // StandInStore.buy creates the purchase unacknowledged, so its coming back acknowledged
        // shows the repository acknowledged it while querying.
        assertTrue(repository.queryInAppPurchases().blockingGet().single().isAcknowledged)

        repository.consumeAllPurchases().blockingAwait()
        assertFalse(repository.hasPurchase().blockingGet())
    }

    @Test
    fun failingConnectionAndQueriesGiveErrorsAndAClosedConnectionReconnects() {
        StandInStore.connectionCode = BillingResponseCode.BILLING_UNAVAILABLE
        // blockingGet on a Completable returns the error instead of throwing, so the failed
        // connection is checked by its type.
        assertTrue(repository.init().blockingGet() is RuntimeException)
        assertFalse(repository.isConnected())

        StandInStore.connectionCode = BillingResponseCode.OK
        // There is no explicit init: a query made once the code is back to OK reconnects, as
        // isConnected then confirms.
        assertEquals(sku, repository.queryInAppSkuDetails(listOf(sku)).blockingGet().single().productId)
        assertTrue(repository.isConnected())

        // Each nextQueryCode applies to one query only, because takeQueryCode resets it to OK.
        StandInStore.nextQueryCode = BillingResponseCode.ERROR
        assertTrue(repository.queryInAppPurchases().test().errorCount() == 1)
        StandInStore.nextQueryCode = BillingResponseCode.SERVICE_UNAVAILABLE
        assertTrue(repository.queryInAppSkuDetails(listOf(sku)).test().errorCount() == 1)
        // A copy with an unknown token can't be consumed: the store answers ITEM_NOT_OWNED and the
        // Completable errors.
        assertTrue(repository.consumePurchase(StandInStore.buy(sku).copy(purchaseToken = "unknown")).test().errorCount() == 1)
    }

    @Test
    fun billingFlowOutcomesBecomePurchasesOrDomainExceptions() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val details = repository.queryInAppSkuDetails(listOf(sku)).blockingGet().single()

        // With no code set, the flow ends in USER_CANCELED, the store's default.
        repository.launchBillingFlow(activity, details).test().assertError(UserCanceledPurchaseException::class.java)
        StandInStore.nextFlowCode = BillingResponseCode.ITEM_ALREADY_OWNED
        repository.launchBillingFlow(activity, details).test().assertError(ItemAlreadyOwnedPurchaseException::class.java)
        StandInStore.nextFlowCode = BillingResponseCode.ERROR
        repository.launchBillingFlow(activity, details).test().assertError(UnknownPurchaseException::class.java)

        StandInStore.nextFlowCode = BillingResponseCode.OK
        // An OK flow buys through the store, and the repository acknowledges the new purchase.
        assertEquals(listOf(sku), repository.launchBillingFlow(activity, details).blockingGet().single().products)
        assertTrue(StandInStore.purchases.single().isAcknowledged)
    }

    @Test
    fun onlyInAppPurchasesOfItsOwnProductsCount() {
        // A subscription product and a purchase of it, plus an in-app purchase of another id.
        // Neither is the repository's SKU, so hasPurchase stays false.
        StandInStore.catalogue += ProductDetails("premium", ProductType.SUBS, "$2.99")
        StandInStore.buy("premium", ProductType.SUBS)
        StandInStore.buy("other_product")
        assertFalse(repository.hasPurchase().blockingGet())

        assertEquals(listOf("premium"), repository.querySubscriptions().blockingGet().single().products)
        // The subscription query finds only premium, since the store matches id and type together.
        // Its offer token is built from the id.
        val subs = repository.querySubsProductDetails(listOf("premium", sku)).blockingGet().single()
        assertEquals("premium-offer", subs.subscriptionOfferDetails!!.first().offerToken)
    }
}
