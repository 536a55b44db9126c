/*
 * Makes the status bar transparent and lets the activity's content draw beneath it. On Android M
 * and later, where the light-status-bar flag exists, it also asks for dark status bar icons.
 * setStatusBar is an alias.
 */
package com.dalsazo.proprietor.weight;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式状态栏：透明状态栏，深色图标
 * The same styling as BaseActivity's setupWindow, for screens that call it again after onCreate.
 */
public class StatusBarHelper {

    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        //将状态栏设成透明状态
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Content is laid out under the status bar, whose text and icons turn dark.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Before M only the layout flag is set, so the icons keep their default colour.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setStatusBar(Activity activity) {
        setup(activity);
    }
}
