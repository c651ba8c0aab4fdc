/*
 * Stand-in for the Play Billing library: the parameters of BillingClient's calls.
 */
package com.android.billingclient.api

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String) {
        class Builder {
            private var productDetails: ProductDetails? = null
            private var offerToken = ""
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            /**
             * The offer token is not checked here, while the library's build rejects a
             * subscription product that has none.
             */
            fun build() = ProductDetailsParams(productDetails!!, offerToken)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productDetailsParamsList = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }
        fun build() = BillingFlowParams(productDetailsParamsList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

/** Builds the parameters of a call that names one purchase by its token. */
class PurchaseTokenBuilder<T>(private val make: (String) -> T) {
    private var purchaseToken = ""
    fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
    /**
     * An unset token is not rejected here, as it is by the library's builders for ConsumeParams
     * and AcknowledgePurchaseParams.
     */
    fun build() = make(purchaseToken)
}

class ConsumeParams(val purchaseToken: String) {
    companion object {
        fun newBuilder() = PurchaseTokenBuilder(::ConsumeParams)
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    companion object {
        fun newBuilder() = PurchaseTokenBuilder(::AcknowledgePurchaseParams)
    }
}
