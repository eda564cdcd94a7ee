/*
 * A Firebase messaging service that stores each new registration token in
 * PlatformIntermediate.token and does nothing with incoming messages.
 */
package org.obdanix.plugins.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class KivyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String firebase_token){
        PlatformIntermediate.token = firebase_token;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

}
