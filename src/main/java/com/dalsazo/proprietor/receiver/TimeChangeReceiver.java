/*
 * Runs the token expiry check once a minute. One shared receiver is registered against an Activity
 * for time tick, time zone and clock changes, and each tick asks ApiUtils.JudgeExpireTime whether
 * to call ApiUtils.refreshToken. Time zone and clock changes are only logged.
 */
package com.dalsazo.proprietor.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.net.module.ApiUtils;

import java.util.Objects;

public class TimeChangeReceiver extends BroadcastReceiver {
    private static TimeChangeReceiver instance;

    /**
     * register and unregister both use this one instance, so unregister removes what register
     * added. Unregistering without a prior register throws IllegalArgumentException.
     */
    public static TimeChangeReceiver getInstance() {
        if(instance == null){
            instance = new TimeChangeReceiver();
        }
        return instance;
    }

    public static void register(Activity activity){
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK reaches only receivers registered at runtime, so this filter cannot
        // move to a manifest declaration.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        activity.registerReceiver(getInstance(), intentFilter);
    }

    public static void unregister(Activity activity){
        activity.unregisterReceiver(getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent){
        switch (Objects.requireNonNull(intent.getAction())) {
            case Intent.ACTION_TIME_TICK:
                Log.d("gy", "expireTime = " + UserSettings.getExpireTime());
                // Because the refresh is asynchronous, each tick inside the window sends another
                // refresh until a success stores a later expiry.
                if(ApiUtils.JudgeExpireTime(AppContext.getInstance(), UserSettings.getExpireTime())){
                    //通知接口刷新Token
                    ApiUtils.refreshToken();
                }
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                Log.d("gy", "system time zone changed");
                break;
            case Intent.ACTION_TIME_CHANGED:
                Log.d("gy", "system time changed");
                break;
            default:
                break;
        }
    }
}
