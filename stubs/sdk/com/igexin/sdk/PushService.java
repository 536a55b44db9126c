// Stand-in for Getui's PushService: the service the app subclasses and names in
// PushManager.initialize. Nothing runs in it; no push connection is made.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
