package com.ralvolio.figurinhas.ads

import com.ralvolio.figurinhas.domain.repository.BillingRepository
import com.ralvolio.figurinhas.util.AppLogger

/**
 * Runs load only for users who did not buy remove-ads. A failing check is logged, and loads nothing.
 */
internal fun BillingRepository.ifNoPurchase(tag: String, load: () -> Unit) {
    hasPurchase().subscribe({ purchased ->
        if (!purchased) load()
    }, {
        AppLogger.e(tag, "Error checking the remove-ads purchase", it)
    })
}
