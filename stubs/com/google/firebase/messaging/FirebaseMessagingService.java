/*
 * Stand-in for the client of Firebase Cloud Messaging, whose tokens and messages come from Google's
 * push servers through Play services. The app overrides these two calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null in this stub, whereas the real Firebase service answers binds with a binder of its
        // own.
        return null;
    }
}
