/*
 * Drives PurchaseActivity on Robolectric against StandInStore, which is reset before each test.
 * launch builds the activity through setup and idles the main looper, so posted work runs before
 * the checks. tap clicks a view and idles again. snackbarText reads the Material snackbar's text
 * view. The tests cover the price and a successful purchase, each failing flow code, a missing
 * product or failed query, and consuming purchases followed by Up.
 */
package com.ralvolio.figurinhas.presentation.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.StandInStore
import com.ralvolio.figurinhas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandInStore.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): PurchaseActivity {
        val activity = Robolectric.buildActivity(PurchaseActivity::class.java, PurchaseActivity.createIntent(app)).setup().get()
        idle()
        return activity
    }

    private fun PurchaseActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun PurchaseActivity.snackbarText() =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun showsThePriceAndAPurchaseEndsInTheSuccessDialog() {
        val activity = launch()
        val price = activity.findViewById<TextView>(R.id.remove_ads_price)
        assertEquals(View.VISIBLE, price.visibility)
        // The store's default catalogue prices remove_ads at $1.99, and the activity puts that
        // into the price string.
        assertEquals(app.getString(R.string.purchase_remove_ads_price, "$1.99"), price.text.toString())
        // Checks that the home-as-up bit is set among the action bar's display options.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        // The flow code applies to one flow only; the store then falls back to USER_CANCELED.
        StandInStore.nextFlowCode = BillingResponseCode.OK
        activity.tap(R.id.remove_ads_button)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.purchase_success), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the success dialog must finish the activity, and idle lets any posted work
        // run first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedPurchasesShowTheirSnackbarsAndACancelShowsNothing() {
        val activity = launch()
        // With the default USER_CANCELED, neither a snackbar nor a dialog appears.
        activity.tap(R.id.remove_ads_button)
        assertNull(activity.snackbarText())
        assertNull(ShadowDialog.getLatestDialog())

        StandInStore.nextFlowCode = BillingResponseCode.ITEM_ALREADY_OWNED
        activity.tap(R.id.remove_ads_button)
        assertEquals(app.getString(R.string.purchase_error_item_already_owned), activity.snackbarText())

        StandInStore.nextFlowCode = BillingResponseCode.ERROR
        activity.tap(R.id.remove_ads_button)
        assertEquals(app.getString(R.string.purchase_error), activity.snackbarText())
    }

    @Test
    fun missingProductOrFailedQueryLeavesNoPriceAndTheButtonDoesNothing() {
        // The catalogue is empty, so the price stays GONE. The OK code would buy if the button
        // launched a flow, so the empty purchase list shows it did not.
        StandInStore.catalogue.clear()
        StandInStore.nextFlowCode = BillingResponseCode.OK
        val activity = launch()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.remove_ads_price).visibility)
        activity.tap(R.id.remove_ads_button)
        assertTrue(StandInStore.purchases.isEmpty())

        // A failing query at launch shows the generic error snackbar on a fresh activity.
        StandInStore.nextQueryCode = BillingResponseCode.ERROR
        assertEquals(app.getString(R.string.generic_error), launch().snackbarText())
    }

    @Test
    fun consumeButtonConsumesEveryPurchaseAndUpClosesTheScreen() {
        StandInStore.buy(app.getString(R.string.google_play_in_app_sku))
        // An in-app purchase of another product goes too, so the consume button clears every
        // purchase, not only remove-ads.
        StandInStore.buy("other_product")
        val activity = launch()
        activity.tap(R.id.consume_purchase)
        assertEquals(app.getString(R.string.purchase_consume_success), activity.snackbarText())
        assertTrue(StandInStore.purchases.isEmpty())

        assertFalse(activity.isFinishing)
        // Sends the home item, as tapping the Up arrow does.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
