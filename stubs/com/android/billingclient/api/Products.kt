/*
 * Stand-in for the Play Billing library: the products and purchases that StandInStore holds.
 */
package com.android.billingclient.api

class ProductDetails(val productId: String, val productType: String, formattedPrice: String) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String)

    class SubscriptionOfferDetails(val offerToken: String)

    val oneTimePurchaseOfferDetails =
        if (productType == BillingClient.ProductType.INAPP) OneTimePurchaseOfferDetails(formattedPrice) else null

    val subscriptionOfferDetails =
        if (productType == BillingClient.ProductType.SUBS) listOf(SubscriptionOfferDetails("$productId-offer")) else null
}

/**
 * Unlike the library's Purchase, this is a data class and carries its product type.
 */
data class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
    internal val productType: String,
) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}
