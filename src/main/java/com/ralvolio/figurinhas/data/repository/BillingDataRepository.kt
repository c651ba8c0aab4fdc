/*
 * Wraps the Play Billing client in RxJava types so the rest of the app can query products, run
 * purchase flows, and acknowledge or consume purchases. init() builds the client and opens its
 * connection. Each public operation checks isConnectionOpened and, when it is false, chains init()
 * before the real call, so the connection is opened or reopened lazily. A purchase flow finishes
 * through shared state: initBillingFlow stores its emitter in purchaseListenerEmitter, and
 * DefaultPurchasesUpdatedListener later delivers the purchases or an error to that emitter. In-app
 * purchases returned by a query or a finished flow are acknowledged one at a time, blocking on
 * each, before they are emitted.
 */
package com.ralvolio.figurinhas.data.repository

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ralvolio.figurinhas.domain.exception.ItemAlreadyOwnedPurchaseException
import com.ralvolio.figurinhas.domain.exception.UnknownPurchaseException
import com.ralvolio.figurinhas.domain.exception.UserCanceledPurchaseException
import com.ralvolio.figurinhas.domain.repository.BillingRepository
import com.ralvolio.figurinhas.util.AppLogger
import com.ralvolio.figurinhas.util.extension.TAG

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * inAppSkus is the set of product ids that hasPurchase treats as proof of ownership.
 */
class BillingDataRepository(private val context: Context, private val inAppSkus: List<String>) : BillingRepository {
  /**
   * Holds the emitter of the latest initBillingFlow subscription. Each new flow replaces it, and
   * the listener reports only to the one stored.
   */
  private var purchaseListenerEmitter: SingleEmitter<List<Purchase>>? = null

  /**
   * Assigned inside init's create block. Every public entry point reaches it through init() while
   * isConnectionOpened is false, and that is the case until the first successful setup.
   */
  private lateinit var billingClient: BillingClient

  /**
   * Set to true only when setup returns OK. Set back to false on a setup error or a disconnect,
   * which makes the next call run init() again.
   */
  internal var isConnectionOpened = false

  override fun init(): Completable {
    // The create block runs once per subscription, so every subscription builds a fresh client and
    // replaces billingClient before connecting.
    return Completable.create { emitter ->
      billingClient = BillingClient.newBuilder(context)
        .setListener(DefaultPurchasesUpdatedListener())
        .enablePendingPurchases()
        .build()

      billingClient.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            isConnectionOpened = true
            if (!emitter.isDisposed) emitter.onComplete()
          } else {
            isConnectionOpened = false
            AppLogger.e(TAG, "Billing service error. Code: ${billingResult.responseCode}")
            // A failed setup also reports "disconnected", so callers cannot tell a setup error
            // from a disconnect by the message.
            if (!emitter.isDisposed) emitter.onError(RuntimeException("Billing service disconnected"))
          }
        }

        // After onComplete the emitter reports itself disposed. A disconnect that follows a
        // successful setup therefore only clears the flag and logs.
        override fun onBillingServiceDisconnected() {
          isConnectionOpened = false
          AppLogger.e(TAG, "Billing service disconnected")
          if (!emitter.isDisposed) emitter.onError(RuntimeException("Billing service disconnected"))
        }
      })
    }
  }

  /**
   * A null list yields an empty list. Otherwise each purchase is acknowledged in order, blocking
   * until it finishes, and an acknowledgement error is thrown out of blockingGet.
   */
  private fun acknowledgePurchases(purchases: List<Purchase>?): List<Purchase> {
    return purchases?.map { it.acknowledgePurchase().blockingGet() } ?: emptyList()
  }

  override fun querySubsProductDetails(productIds: List<String>): Single<List<ProductDetails>> {
    // The query Single is built eagerly, but its create block runs only on subscription, after
    // init() completes, so it uses the newly built billingClient.
    return if (isConnectionOpened) queryProductDetailsAsync(productIds, BillingClient.ProductType.SUBS)
    else init().andThen(queryProductDetailsAsync(productIds, BillingClient.ProductType.SUBS))
  }

  override fun queryInAppSkuDetails(productIds: List<String>): Single<List<ProductDetails>> {
    return if (isConnectionOpened) queryProductDetailsAsync(productIds, BillingClient.ProductType.INAPP)
    else init().andThen(queryProductDetailsAsync(productIds, BillingClient.ProductType.INAPP))
  }

  /**
   * All ids share the one productType. For example, ids [x, y] with SUBS become two SUBS product
   * entries in a single request.
   */
  private fun queryProductDetailsAsync(productIds: List<String>, productType: String): Single<List<ProductDetails>> {
    val params = QueryProductDetailsParams.newBuilder()
      .setProductList(
        productIds.map { productId ->
          QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
        }
      )
      .build()

    return Single.create { emitter ->
      billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          // The callback's list is copied before it is emitted.
          if (!emitter.isDisposed) emitter.onSuccess(productDetailsList.toList())
        } else {
          if (!emitter.isDisposed) emitter.onError(RuntimeException("Error querying sku details"))
        }
      }
    }
  }

  /**
   * Only one product is sent. Its offer token comes from the first subscription offer; when
   * subscriptionOfferDetails is null, an empty string is passed instead.
   */
  override fun launchBillingFlow(activity: Activity, productDetails: ProductDetails): Single<List<Purchase>> {
    val productDetailsParamsList = listOf(
      BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(productDetails)
        .setOfferToken(productDetails.subscriptionOfferDetails?.first()?.offerToken ?: "")
        .build()
    )

    val billingFlowParams = BillingFlowParams.newBuilder()
      .setProductDetailsParamsList(productDetailsParamsList)
      .build()

    return if (isConnectionOpened) {
      initBillingFlow(activity, billingFlowParams)
    } else {
      init().andThen(initBillingFlow(activity, billingFlowParams))
    }
  }

  /**
   * The BillingResult returned by launchBillingFlow is not inspected. The Single stays pending
   * until DefaultPurchasesUpdatedListener reports to the stored emitter.
   */
  private fun initBillingFlow(activity: Activity, params: BillingFlowParams): Single<List<Purchase>> {
    return Single.create { emitter ->
      purchaseListenerEmitter = emitter
      billingClient.launchBillingFlow(activity, params)
    }
  }

  override fun queryInAppPurchases(): Single<List<Purchase>> {
    return if (isConnectionOpened) queryGoogleInAppPurchases()
    else init().andThen(queryGoogleInAppPurchases())
  }

  override fun querySubscriptions(): Single<List<Purchase>> {
    return if (isConnectionOpened) queryGoogleSubscriptions()
    else init().andThen(queryGoogleSubscriptions())
  }

  /**
   * Every non-OK code ends in the same error. The listed codes and the else branch behave
   * identically.
   */
  private fun queryGoogleSubscriptions(): Single<List<Purchase>> {
    val params = QueryPurchasesParams.newBuilder()
      .setProductType(BillingClient.ProductType.SUBS)
      .build()

    return Single.create { emitter ->
      billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
        when (billingResult.responseCode) {
          BillingClient.BillingResponseCode.OK ->
            if (!emitter.isDisposed) emitter.onSuccess(purchases)
          BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
          BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
          BillingClient.BillingResponseCode.USER_CANCELED,
          BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
          BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
          BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
          BillingClient.BillingResponseCode.DEVELOPER_ERROR,
          BillingClient.BillingResponseCode.ERROR,
          BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
          BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error querying subscription purchases. Code: ${billingResult.responseCode}"))
          else ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error querying subscription purchases. Code: ${billingResult.responseCode}"))
        }
      }
    }
  }

  private fun queryGoogleInAppPurchases(): Single<List<Purchase>> {
    val params = QueryPurchasesParams.newBuilder()
      .setProductType(BillingClient.ProductType.INAPP)
      .build()

    return Single.create { emitter ->
      billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
        when (billingResult.responseCode) {
          BillingClient.BillingResponseCode.OK -> {
            // Acknowledgement blocks inside the query callback. The emitted list is the queried
            // one, and the result of acknowledgePurchases is discarded.
            acknowledgePurchases(purchases)
            if (!emitter.isDisposed) emitter.onSuccess(purchases)
          }
          BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
          BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
          BillingClient.BillingResponseCode.USER_CANCELED,
          BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
          BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
          BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
          BillingClient.BillingResponseCode.DEVELOPER_ERROR,
          BillingClient.BillingResponseCode.ERROR,
          BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
          BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error querying in app purchases. Code: ${billingResult.responseCode}"))
          else ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error querying in app purchases. Code: ${billingResult.responseCode}"))
        }
      }
    }
  }

  /**
   * Returns true if at least one purchase has all of its products in inAppSkus and is in the
   * PURCHASED state. Example: with inAppSkus [a, b], a PURCHASED purchase of [a] gives true, while
   * [a, c] or a PENDING [a] gives false. An empty list returns false at once.
   */
  override fun hasPurchase(): Single<Boolean> {
    return queryInAppPurchases()
      .map { purchases ->
        if (purchases.isEmpty()) return@map false

        for (purchase in purchases) {
          val purchaseState = purchase.purchaseState
          if (inAppSkus.containsAll(purchase.products) && Purchase.PurchaseState.PURCHASED == purchaseState) return@map true
        }
        return@map false
      }
  }

  override fun consumePurchase(purchase: Purchase): Single<Boolean> {
    return if (isConnectionOpened) createConsumePurchaseSingle(purchase)
    else init().andThen(createConsumePurchaseSingle(purchase))
  }

  /**
   * Consumes by purchase token. The Single emits true on OK and an error otherwise, so it never
   * emits false.
   */
  private fun createConsumePurchaseSingle(purchase: Purchase): Single<Boolean> {
    return Single.create { emitter ->
      val params = ConsumeParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()

      billingClient.consumeAsync(params) { billingResult, _ ->
        when (billingResult.responseCode) {
          BillingClient.BillingResponseCode.OK -> {
            AppLogger.d(TAG, "Successfully consumed purchase")
            if (!emitter.isDisposed) emitter.onSuccess(true)
          }
          BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
          BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
          BillingClient.BillingResponseCode.USER_CANCELED,
          BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
          BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
          BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
          BillingClient.BillingResponseCode.DEVELOPER_ERROR,
          BillingClient.BillingResponseCode.ERROR,
          BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
          BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error consuming item. Code: ${billingResult.responseCode}"))
          else ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error consuming item. Code: ${billingResult.responseCode}"))
        }
      }
    }
  }

  /**
   * Purchases that are already acknowledged, or not in the PURCHASED state (for example pending),
   * are emitted unchanged without a billing call. Only the remaining ones are acknowledged.
   */
  private fun Purchase.acknowledgePurchase(): Single<Purchase> {
    return Single.create { emitter ->
      if (isAcknowledged) {
        if (!emitter.isDisposed) emitter.onSuccess(this)
        return@create
      }

      if (Purchase.PurchaseState.PURCHASED != purchaseState) {
        if (!emitter.isDisposed) emitter.onSuccess(this)
        return@create
      }

      val params = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()

      billingClient.acknowledgePurchase(params) { billingResult ->
        when (billingResult.responseCode) {
          BillingClient.BillingResponseCode.OK -> {
            // Inside this extension `this` is the Purchase, so the tag is qualified to log under
            // the repository's TAG.
            AppLogger.d(this@BillingDataRepository.TAG, "Successfully acknowledged purchase")
            if (!emitter.isDisposed) emitter.onSuccess(this)
          }
          BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
          BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
          BillingClient.BillingResponseCode.USER_CANCELED,
          BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
          BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
          BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
          BillingClient.BillingResponseCode.DEVELOPER_ERROR,
          BillingClient.BillingResponseCode.ERROR,
          BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
          BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error acknowledging item. Code: ${billingResult.responseCode}"))
          else ->
            if (!emitter.isDisposed) emitter.onError(Exception("Error acknowledging item. Code: ${billingResult.responseCode}"))
        }
      }
    }
  }

  /**
   * Blocks the subscribing thread. It first queries in-app purchases, which also acknowledges
   * them, then consumes each one in turn. An exception thrown by blockingGet escapes the create
   * block, and Completable.create turns it into onError.
   */
  override fun consumeAllPurchases(): Completable {
    return Completable.create { emitter ->
      val purchases = queryInAppPurchases().blockingGet()
      // map is used only for its side effects; the Boolean results are discarded.
      purchases.map { consumePurchase(it).blockingGet() }
      if (!emitter.isDisposed) emitter.onComplete()
    }
  }

  override fun isConnected(): Boolean {
    return isConnectionOpened
  }

  /**
   * Declared inner so it can reach purchaseListenerEmitter and acknowledgePurchases of the
   * enclosing repository.
   */
  inner class DefaultPurchasesUpdatedListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
      // The emitter is never cleared. Once a Single has terminated, its emitter reports disposed,
      // so any later callback aimed at it is dropped by the isDisposed checks.
      when (billingResult.responseCode) {
        BillingClient.BillingResponseCode.OK -> {
          purchaseListenerEmitter?.apply {
            // Purchases are acknowledged before the check and emission, so a null purchase list
            // succeeds with an empty list.
            acknowledgePurchases(purchases).takeIf { !isDisposed }?.let { onSuccess(it) }
          }
        }
        // USER_CANCELED and ITEM_ALREADY_OWNED map to their own exceptions. Every other non-OK
        // code becomes UnknownPurchaseException.
        BillingClient.BillingResponseCode.USER_CANCELED -> {
          purchaseListenerEmitter?.apply {
            if (!isDisposed) onError(UserCanceledPurchaseException())
          }
        }
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
          purchaseListenerEmitter?.apply {
            if (!isDisposed) onError(ItemAlreadyOwnedPurchaseException())
          }
        }
        else -> {
          purchaseListenerEmitter?.apply {
            if (!isDisposed) onError(UnknownPurchaseException())
          }
        }
      }
    }
  }
}
