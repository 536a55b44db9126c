/*
 * Logs the connection type whenever a connectivity broadcast arrives, and does nothing else.
 */
package com.dalsazo.proprietor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * wiredType, wirelessType and noNetworkType are the codes getNetworkType returns. onReceive
 * switches on the literals 0, 1 and 2, so it matches them only while the fields keep these values.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public int wiredType = 1;   //有线
    public int wirelessType = 2;//无线
    public int noNetworkType = 0;

    //获取当前网络状态
    private int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ethNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo wlanNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Ethernet is checked first, so a device with both links reports wired. A connection over
        // mobile data alone falls through to noNetworkType.
        if(ethNetInfo != null && ethNetInfo.isConnected()){
            return wiredType;
        }else if(wlanNetInfo != null && wlanNetInfo.isConnected()){
            return wirelessType;
        }
        return noNetworkType;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            switch (getNetworkType(context)){
                case 0:
                    Log.i("NetworkReceiver", "-----------networktest---------"+"无网络");
                    break;
                case 1:
                    Log.i("NetworkReceiver", "-----------networktest---------"+"有线");
                    break;
                case 2:
                    Log.i("NetworkReceiver", "-----------networktest---------"+"无线");
                    break;
            }
        }
    }
}
