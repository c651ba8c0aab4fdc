/*
 * Stand-in for the Play Billing library: the in-memory store behind BillingClient. It answers
 * unpaid; only a test's own call buys, or sets what a connection, query or flow answers.
 */
package com.android.billingclient.api

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import java.util.UUID

object StandInStore {
    /** The product catalogue: id, type and formatted price. */
    val catalogue = mutableListOf<ProductDetails>()
    val purchases = mutableListOf<Purchase>()
    var connectionCode = BillingResponseCode.OK
    var nextQueryCode = BillingResponseCode.OK
    var nextFlowCode = BillingResponseCode.USER_CANCELED

    init {
        reset()
    }

    fun reset() {
        catalogue.clear()
        catalogue += ProductDetails("remove_ads", ProductType.INAPP, "$1.99")
        purchases.clear()
        connectionCode = BillingResponseCode.OK
        nextQueryCode = BillingResponseCode.OK
        nextFlowCode = BillingResponseCode.USER_CANCELED
    }

    fun buy(productId: String, productType: String = ProductType.INAPP): Purchase {
        val purchase = Purchase(listOf(productId), UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED, false, productType)
        purchases += purchase
        return purchase
    }

    internal fun takeQueryCode() = nextQueryCode.also { nextQueryCode = BillingResponseCode.OK }
}
