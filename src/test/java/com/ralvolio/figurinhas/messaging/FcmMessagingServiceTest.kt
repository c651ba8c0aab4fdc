/*
 * Checks that an intent with the messaging-event action, limited to this package, resolves to
 * exactly one service, FcmMessagingService; single throws otherwise. It then hands a new token to
 * a created service, and that part passes if nothing throws.
 */
package com.ralvolio.figurinhas.messaging

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FcmMessagingServiceTest {

    @Test
    fun messagingEventResolvesToTheServiceWhichTakesANewToken() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val resolved = app.packageManager.queryIntentServices(intent, 0).single()
        assertEquals(FcmMessagingService::class.java.name, resolved.serviceInfo.name)

        Robolectric.setupService(FcmMessagingService::class.java).onNewToken("new-token")
    }
}
