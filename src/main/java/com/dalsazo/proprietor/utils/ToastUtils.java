/*
 * Funnels every call into show(Context, String, int), which checks the message, chooses a context,
 * clamps the duration and hands the toast to ThreadUtils.runOnMainThread. The other methods are
 * aliases under the names callers use. The two-argument ones pass a short duration, and the error,
 * warning and success variants look the same as a plain message.
 */
package com.dalsazo.proprietor.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dalsazo.AppContext;

/**
 * 吐司工具类
 * Every method shows the message as a Toast. They may be called from any thread: off the main
 * thread the toast is posted to it. Blank messages are not shown. A null context falls back to
 * the application. The int argument is a Toast duration; -1 or any value other than
 * Toast.LENGTH_LONG shows a short toast.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        // Checked first, so nothing is posted for an empty message.
        if (StringUtils.isAnyBlank(message)) {
            return;
        }
        // The chosen context is captured by the posted lambda and held until the toast is shown.
        Context target = context != null ? context : AppContext.getInstance();
        if (target == null) {
            return;
        }
        // Only LENGTH_LONG passes through unchanged. For example, a duration of 5000 becomes
        // LENGTH_SHORT, not a five-second toast.
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // From the main thread the toast is shown before this call returns; from other threads it
        // is shown later.
        ThreadUtils.runOnMainThread(() -> Toast.makeText(target, message, length).show());
    }

    /**
     * Shown with the activity as context, usually ActivityStack.getTopActivity(), which may be null.
     */
    public static void showOnActivity(Activity activity, String message, int duration) {
        show(activity, message, duration);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public static void showShortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showCustomToast(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message, int duration) {
        show(context, message, duration);
    }

    /**
     * No per-kind styling: this and the warning and success methods call the same show as a plain
     * message.
     */
    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showErrorToast(Context context, String message) {
        show(context, message);
    }

    public static void showWarning(Context context, String message) {
        show(context, message);
    }

    public static void showSuccess(Context context, String message) {
        show(context, message);
    }
}
