/*
 * Firebase messaging service whose new-token callback only calls the superclass.
 */
package com.ralvolio.figurinhas.messaging

import com.google.firebase.messaging.FirebaseMessagingService

class FcmMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
