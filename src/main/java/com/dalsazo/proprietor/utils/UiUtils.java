/*
 * Collects small UI and device helpers: reading the app's version name and code from
 * PackageManager, hiding the soft keyboard, toggling EditText focus, trimming TextView text and
 * reading the visible window top. Lookup failures are logged and turned into defaults, an empty
 * name or code 0, instead of being thrown.
 */
package com.dalsazo.proprietor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * UI 操作工具类
 */

public class UiUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取指定应用程序的版本名称
     */
    public static String getVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionName = pkgInfo.versionName;
            // A missing, blank or literal null version name becomes the empty string, as does an
            // unknown package through the initial value.
            if (StringUtils.isAnyBlank(versionName)) return "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("获取程序版本名称", e);
        }
        return versionName;
    }

    /**
     * 获取文字内容并移除空白字符
     */
    public static String getTextTrimmed(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static void hideKeyboard(Context ctx) {

        try {
            InputMethodManager inputManager = (InputMethodManager) ctx
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The context must be an Activity; any other context throws ClassCastException, which
            // the catch turns into a log entry.
            View view = ((Activity) ctx).getCurrentFocus();
            // With no focused view there is no window token to pass, so the keyboard is left as it
            // is.
            if (view == null) {
                return;
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("Sigh can't event hide ", e.getMessage());
        }

    }

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) view
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Takes the window token from the given view rather than the focused view, so no
            // Activity cast is needed.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("Sigh can't event hide ", e.getMessage());
        }
    }

    /**
     * Set focusable EditText
     */
    public static void setFocusable(EditText editText, boolean focusable) {
        if (focusable) {
            // Cursor position(set focusable in touch mode first)
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 获取窗口可视区域的顶部位置
     */
    public static int getVisibleTop(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Top edge, in screen pixels, of the part of the window not covered by system decorations
        // such as the status bar.
        return r.top;
    }

    /**
     * 获取当前应用程序的版本名称
     */
    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field; 0 remains when the package lookup fails.
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("获取当前代码版本号", e);
        }
        return versionCode;
    }
}
