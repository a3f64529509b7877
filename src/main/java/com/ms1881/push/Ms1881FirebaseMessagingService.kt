/*
 * Receives Firebase Cloud Messaging callbacks for refreshed registration tokens and incoming
 * messages, and passes each straight on to the base service's default handling.
 */
package com.ms1881.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class Ms1881FirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        "Refreshed token refreshed: $token"
        super.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        "Got a message! ${message.data}"
        super.onMessageReceived(message)
    }

}
