/*
 * Checks the start screen's decisions. Permissions are asked one at a time, with camera under
 * request code 1 and storage under code 2. A refused storage permission shows an explanation
 * dialog and keeps the screen without asking again. Once both are granted, the next screen depends
 * on stored state: no community leads to community setup, a community leads to login, and a stored
 * user is sent to main or login by how far away its token expiry is. The test calls
 * onRequestPermissionsResult directly in place of the system dialog.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dalsazo.ActivityStack;
import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.community.InitCommunityActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** Job 1: the start screen's permission chain and where it leads. */
public class StartJobTest extends JobTestBase {

    @Test
    public void startAsksPermissionsInTurnThenOpensCommunitySetupOnFirstRun() {
        assertSame(app, AppContext.getInstance());
        // With both permissions denied, the camera request must come first, with code 1.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = launch(StartActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        request = shadowOf(start).getLastRequestedPermission();
        // Once the camera is granted, the storage permission is asked for next.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        start.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.request_storage_permission), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        idle();
        assertFalse(start.isFinishing());
        // The last recorded request is still the same object, so the refusal led to no new request
        // and the screen stayed open.
        assertSame(request, shadowOf(start).getLastRequestedPermission());

        // Allowed later in the settings, the next start goes through: a first run opens the community setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new launch with both permissions granted and no community chosen goes to community
        // setup and finishes the start screen.
        start = launch(StartActivity.class);
        next(InitCommunityActivity.class);
        assertTrue(start.isFinishing());

        chooseCommunity(COMMUNITY, "阳光花园");
        launch(StartActivity.class);
        next(LoginActivity.class);
    }

    /**
     * Formats now plus the given hours in the DATE_TIME pattern. For example, 0.5 gives 1,800,000
     * ms ahead, and negative hours give a past time.
     */
    private String inHours(double hours) {
        return DateUtils.DATE_TIME.format(new Date(System.currentTimeMillis() + (long) (hours * 3600_000)));
    }

    /** JudgeExpireTime's three outcomes as the start screen acts on them. */
    @Test
    public void storedUserTokenExpiryDecidesRefreshMainOrLogin() throws Exception {
        loggedInOwner();
        // Clearing the activity stack makes each later launch start from an empty stack.
        ActivityStack.finishAll();
        String token = UserSettings.getToken();

        // With six hours left the start screen still opens main. It also renews the token, whose
        // new expiry must be more than a day away.
        UserSettings.setExpireTime(inHours(6));
        launch(StartActivity.class);
        next(MainActivity.class);
        settle();
        assertNotEquals(token, UserSettings.getToken());
        assertTrue(UserSettings.getExpireTime().compareTo(inHours(24)) > 0);

        // With two days left the token is kept unchanged.
        UserSettings.setExpireTime(inHours(48));
        token = UserSettings.getToken();
        launch(StartActivity.class);
        next(MainActivity.class);
        settle();
        assertEquals(token, UserSettings.getToken());

        ActivityStack.finishAll();
        // An expiry one hour past sends the user to login with a toast. Nothing is started after
        // login, and the stored user is cleared.
        UserSettings.setExpireTime(inHours(-1));
        StartActivity start = launch(StartActivity.class);
        next(LoginActivity.class);
        idle();
        assertEquals("登录失效，请重新登录", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(start.isFinishing());
        assertNull(UserSettings.getCurrentUser());
    }
}
