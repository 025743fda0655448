/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceIdService (firebase-iid). The served firebase-iid
 * needs Firebase's component registry and Google's servers to issue a token, neither of which exists here.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the token changes; the app overrides it to send the new token to its server. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
