// Stand-in for MobSDK. Nothing initialises it, so getContext() is the running application.
package com.mob;

import android.content.Context;

public class MobSDK {
    private MobSDK() {
    }

    /** The current application, read from the framework's ActivityThread (a hidden API). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no current application", e);
        }
    }
}
