package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for FirebaseMessagingService of the Firebase Cloud Messaging SDK, the base of the app's
 * message handler. The real SDK is served (on Maven Central), but it needs the maker's Firebase
 * project and registers with Google's servers, which would send traffic off this machine. Here a
 * message arrives as an Intent with the action com.google.firebase.MESSAGING_EVENT whose string
 * extras are the data pairs (for example
 * Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1)).
 * Nothing arrives from outside.
 */
public class FirebaseMessagingService extends Service {
    /**
     * There is no onNewToken here; the real service calls it with each new registration token.
     */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** Subclasses handle the message; the base keeps none. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Map<String, String> data = new LinkedHashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    String value = extras.getString(key);
                    if (value != null) {
                        data.put(key, value);
                    }
                }
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
