/*
 * Declares the app's Play Billing operations as RxJava streams: connecting, querying product
 * details and purchases for in-app and subscription products, launching a purchase flow that emits
 * the resulting purchases, and consuming one or all purchases.
 */
package com.ralvolio.figurinhas.domain.repository

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.Completable
import io.reactivex.Single

interface BillingRepository {
    fun init(): Completable
    fun hasPurchase(): Single<Boolean>
    /**
     * Unlike the other members, this returns a plain value immediately rather than a stream.
     */
    fun isConnected(): Boolean
    fun queryInAppSkuDetails(productIds: List<String>): Single<List<ProductDetails>>
    fun querySubsProductDetails(productIds: List<String>): Single<List<ProductDetails>>
    fun queryInAppPurchases(): Single<List<Purchase>>
    fun querySubscriptions(): Single<List<Purchase>>
    fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
    ): Single<List<Purchase>>

    fun consumeAllPurchases(): Completable

    fun consumePurchase(purchase: Purchase): Single<Boolean>
}
