package com.DorveRia.LOCKSCREENProOS11;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Shows LockActivity whenever the screen goes off, so that the lock is up when it is turned on again.
 */
public class LockService extends Service {

    // ACTION_SCREEN_OFF reaches only a receiver registered at run time
    BroadcastReceiver ScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentLock = new Intent(LockService.this, LockActivity.class);
            intentLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentLock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(ScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ScreenOffReceiver);
    }
}
