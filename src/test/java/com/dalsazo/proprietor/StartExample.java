/*
 * Starts the app as a launcher would, against an in-process stub server, and prints what the first
 * real screen shows. It answers every permission request with "allow", lets queued work run,
 * follows the one screen the start screen opens, and prints every visible non-empty text. The
 * server must be started and its URL stored before the API is set up, and it is stopped at the
 * end.
 */
package com.dalsazo.proprietor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalsazo.AppStorage;
import com.dalsazo.proprietor.net.http.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The start: does the host's part and no more. It starts the stub backend, points the app at it,
 * launches the app as the manifest declares it (the Application, then the launcher activity),
 * answers the permission dialogs with "allow", and prints the screen that shows. Not a test: it
 * asserts nothing and runs only when asked for (mvn test -Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        StubServer server = StubServer.start(0);
        AppStorage.putString("setting_base_url", server.baseUrl());
        // The base-URL preference is written first so that initApi uses the stub server.
        API.initApi();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity declared in the manifest, so no class
        // is named here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(classOf(launcher), launcher).setup().get();
        ShadowActivity shadow = shadowOf(start);
        // answered holds the last request handled. The loop ends when no request is left or the
        // same request object comes back, meaning the screen asked for nothing new.
        ShadowActivity.PermissionsRequest request, answered = null;
        while ((request = shadow.getLastRequestedPermission()) != null && request != answered) {
            answered = request;
            // Granting in the shadow application makes later permission checks agree with the
            // result passed below.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED entry per requested permission. For three permissions this is
            // {0, 0, 0}.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            System.out.println("allowed: " + String.join(", ", request.requestedPermissions));
            start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Runs the work the start screen posted after its permissions, which includes starting the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Only one started screen is followed. When there is none, the start screen itself is
        // printed.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity shown = start;
        if (next != null) {
            shown = Robolectric.buildActivity(classOf(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("showing: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is loaded from the intent's component name. A missing class becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
