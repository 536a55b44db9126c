/*
 * Sends system broadcasts to the application and checks what its receivers do. While an owner is
 * logged in, a time tick refreshes a token that expires within hours and logs out an expired one.
 * Connectivity changes are logged as wired, wireless or no network, according to which network
 * types the connectivity manager reports as connected.
 */
package com.dalsazo.proprietor.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.utils.DateUtils;
import com.dalsazo.proprietor.utils.TimeUtils;

import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 3 and 4 of issue 10: broadcasts the system sends reach the app's receivers. */
public class ReceiversTest extends JobTestBase {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void timeTicksOnTheMainScreenRefreshANearTokenAndLogOutAnExpiredOne() throws Exception {
        loggedInOwner();
        String token = UserSettings.getToken();
        // An expiry 11 hours away must count as near: the tick has to fetch a new token, and the
        // wait ends when the stored token changes.
        UserSettings.setExpireTime(DateUtils.DATE_TIME.format(new Date(System.currentTimeMillis() + 11 * HOUR)));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idleUntil(() -> !token.equals(UserSettings.getToken()));
        // The server's new token lasts days again.
        assertEquals("天", TimeUtils.getUnit(DateUtils.parseTimeMillis(UserSettings.getExpireTime(), DateUtils.DATE_TIME)));

        // An expiry one second in the past must give the login-expired toast on the next tick,
        // open the login screen and clear the user.
        UserSettings.setExpireTime(DateUtils.DATE_TIME.format(new Date(System.currentTimeMillis() - 1000)));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("登录失效，请重新登录", lastToast());
        next(LoginActivity.class);
        assertNull(UserSettings.getCurrentUser());
    }

    @Test
    public void connectivityChangesAreLoggedAsWiredWirelessOrNone() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With ethernet and wifi both connected, the first broadcast must log wired, so ethernet
        // takes precedence over wifi.
        setNetwork(manager, ConnectivityManager.TYPE_ETHERNET, true);
        setNetwork(manager, ConnectivityManager.TYPE_WIFI, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // With only wifi left connected the log says wireless; once wifi is gone too, it says no
        // network.
        setNetwork(manager, ConnectivityManager.TYPE_ETHERNET, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        setNetwork(manager, ConnectivityManager.TYPE_WIFI, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The messages are joined with | so that the exact count and order of the three lines are
        // checked in one comparison.
        String log = ShadowLog.getLogsForTag("NetworkReceiver").stream().map(l -> l.msg).collect(Collectors.joining("|"));
        assertEquals("-----------networktest---------有线|-----------networktest---------无线|-----------networktest---------无网络", log);
    }

    private static void setNetwork(ConnectivityManager manager, int type, boolean connected) {
        // Replaces the network info for that type, setting both the detailed and the plain state.
        // The subtype stays 0 and availability stays true.
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
