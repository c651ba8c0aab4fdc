/*
 * Screen for buying the single in-app product whose id is the google_play_in_app_sku string.
 * onCreate builds the billing repository for that id, starts a details query and wires the
 * buttons; the query result fills productDetails and the price label, and the purchase button acts
 * only once that field is set. Purchase results and errors become a dialog or snackbars on the
 * main thread, a second button consumes all purchases, and every subscription goes into one
 * CompositeDisposable that onDestroy clears.
 */
package com.ralvolio.figurinhas.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import arbocorp.signos.util.extension.displaySnackbar
import arbocorp.signos.util.extension.show
import com.android.billingclient.api.ProductDetails
import com.ralvolio.figurinhas.R
import com.ralvolio.figurinhas.data.repository.BillingDataRepository
import com.ralvolio.figurinhas.databinding.ActivityPurchaseBinding
import com.ralvolio.figurinhas.domain.exception.ItemAlreadyOwnedPurchaseException
import com.ralvolio.figurinhas.domain.exception.UnknownPurchaseException
import com.ralvolio.figurinhas.domain.exception.UserCanceledPurchaseException
import com.ralvolio.figurinhas.domain.repository.BillingRepository
import com.ralvolio.figurinhas.util.AppLogger
import com.ralvolio.figurinhas.util.extension.TAG
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PurchaseActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPurchaseBinding

    /**
     * Assigned in onCreate; every user of it returns early while it is null.
     */
    private var billingRepository: BillingRepository? = null

    /**
     * Stays null until the details query returns a matching product, so until then a tap on the
     * purchase button does nothing.
     */
    private var productDetails: ProductDetails? = null

    /**
     * Clearing this in onDestroy disposes pending billing streams, so their callbacks do not touch
     * views of a destroyed screen.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val removeAdsProductId = getString(R.string.google_play_in_app_sku)
        val productIds = listOf(removeAdsProductId)
        // Must be assigned before fetchSkuDetails and setupListeners, since both read the field.
        billingRepository = BillingDataRepository(this, productIds)
        fetchSkuDetails(productIds, removeAdsProductId)
        setupListeners()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    private fun fetchSkuDetails(productIds: List<String>, removeAdsProductId: String) {
        val billingRepository = billingRepository ?: return
        val disposable = billingRepository.queryInAppSkuDetails(productIds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ skuDetails ->
                productDetails = skuDetails?.firstOrNull { it.productId == removeAdsProductId }
                setPrice(productDetails?.oneTimePurchaseOfferDetails?.formattedPrice)
            }, {
                binding.purchaseContainer.displaySnackbar(R.string.generic_error)
                AppLogger.e(TAG, "Error getting sku details", it)
            })
        compositeDisposable.add(disposable)
    }

    private fun setPrice(price: String?) {
        // A null price leaves the label unchanged rather than showing an empty one.
        if (price != null) {
            binding.removeAdsPrice.text = getString(R.string.purchase_remove_ads_price, price)
            binding.removeAdsPrice.show()
        }
    }

    private fun setupListeners() {
        binding.removeAdsButton.setOnClickListener {
            val billingRepository = billingRepository ?: return@setOnClickListener
            val productDetails = productDetails ?: return@setOnClickListener
            runPurchaseFlow(billingRepository, productDetails)
        }
        binding.consumePurchase.setOnClickListener {
            forceConsumePurchase()
        }
    }

    private fun runPurchaseFlow(repository: BillingRepository, productDetails: ProductDetails) {
        val disposable = repository.launchBillingFlow(this, productDetails)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ purchaseList ->
                val hasSuccess =
                    purchaseList.any { it.products.contains(productDetails.productId) && it.purchaseToken.isNotBlank() }
                if (hasSuccess) {
                    displaySuccessDialog()
                }
            }, {
                // A cancel by the user is ignored silently; the two known purchase failures get
                // specific messages, and only other errors are logged.
                if (it is ItemAlreadyOwnedPurchaseException) {
                    binding.purchaseContainer.displaySnackbar(R.string.purchase_error_item_already_owned)
                } else if (it is UnknownPurchaseException) {
                    binding.purchaseContainer.displaySnackbar(R.string.purchase_error)
                } else if (it !is UserCanceledPurchaseException) {
                    binding.purchaseContainer.displaySnackbar(R.string.generic_error)
                    AppLogger.e(TAG, "Error getting sku details", it)
                }
            })
        compositeDisposable.add(disposable)
    }

    private fun displaySuccessDialog() {
        // The dialog's OK button leaves the screen through the back action.
        AlertDialog.Builder(this)
            .setTitle(R.string.purchase_success_title)
            .setMessage(R.string.purchase_success)
            .setPositiveButton(R.string.purchase_success_ok) { _, _ ->
                onBackPressed()
            }.show()
    }

    override fun onDestroy() {
        // clear disposes every added subscription while leaving the container usable.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home is handled as back, but the result still comes from the superclass call.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Consumes every purchase the repository returns, not only this product's, and reports success
     * or a generic error.
     */
    private fun forceConsumePurchase() {
        val repository = billingRepository ?: return
        val disposable = repository.consumeAllPurchases()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.purchaseContainer.displaySnackbar(R.string.purchase_consume_success)
            }, {
                binding.purchaseContainer.displaySnackbar(R.string.generic_error)
            })
        compositeDisposable.add(disposable)
    }

    companion object {
        /**
         * Builds the intent that starts this screen from any context.
         */
        fun createIntent(context: Context) =
            Intent(context, PurchaseActivity::class.java)
    }
}
