/*
 * Stand-in for the Play Billing library, which only talks to the Play Store app that these
 * machines lack. StandInStore answers every call at once, through the same listeners.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/**
 * The library's BillingResult also carries a debug message and is made through a builder; here
 * only the code is kept.
 */
class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
        const val SERVICE_DISCONNECTED = -1
        const val FEATURE_NOT_SUPPORTED = -2
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * Ignored here; in the library, build fails unless pending purchases were enabled.
         */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener!!)
    }

    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(BillingResult(StandInStore.connectionCode))

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = StandInStore.catalogue.filter { product ->
            params.productList.any { it.productId == product.productId && it.productType == product.productType }
        }
        val code = StandInStore.takeQueryCode()
        listener.onProductDetailsResponse(BillingResult(code), if (code == BillingResponseCode.OK) found else emptyList())
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val found = StandInStore.purchases.filter { it.productType == params.productType }
        val code = StandInStore.takeQueryCode()
        listener.onQueryPurchasesResponse(BillingResult(code), if (code == BillingResponseCode.OK) found else emptyList())
    }

    /** Ends the flow with the code that a test set for it (USER_CANCELED unless one did). */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        // Here the activity is ignored and nothing is returned, while the library shows the Play
        // purchase screen and returns a BillingResult at once.
        val code = StandInStore.nextFlowCode
        StandInStore.nextFlowCode = BillingResponseCode.USER_CANCELED
        val purchases = if (code != BillingResponseCode.OK) null
        else params.productDetailsParamsList.map { StandInStore.buy(it.productDetails.productId, it.productDetails.productType) }
        listener.onPurchasesUpdated(BillingResult(code), purchases)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val index = StandInStore.purchases.indexOfFirst { it.purchaseToken == params.purchaseToken }
        if (index >= 0) StandInStore.purchases[index] = StandInStore.purchases[index].copy(isAcknowledged = true)
        listener.onAcknowledgePurchaseResponse(BillingResult(if (index >= 0) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED))
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val removed = StandInStore.purchases.removeAll { it.purchaseToken == params.purchaseToken }
        listener.onConsumeResponse(BillingResult(if (removed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)
    }

    companion object {
        /**
         * The context is ignored, unlike in the library's builder, which keeps it.
         */
        fun newBuilder(context: Context) = Builder()
    }
}
