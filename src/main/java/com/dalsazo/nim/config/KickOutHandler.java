package com.dalsazo.nim.config;

import android.content.Context;

/**
 * What to do when the IM account is logged in elsewhere and this device is kicked out.
 */
public abstract class KickOutHandler {

    /**
     * Small icon of the notification shown for the kick-out; 0 when none was given.
     */
    public int notificationIcon;

    public abstract void onKickOut(Context context);
}
