/*
 * Tracks the app's open activities in one static stack, so code without a screen of its own can
 * reach them or close them. Entries go in through pushActivity and come out through
 * removeActivity. getTopActivity and getMainActivity read the stack, and the finish methods close
 * screens and drop them from it. logout and restartApp build on finishAll and exitApp to clear the
 * stored session or to relaunch the app. All state is the shared static stack, so a screen that
 * was never pushed is invisible to every method here.
 */
package com.dalsazo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.utils.DateUtils;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.Stack;

/**
 * 管理Activity
 */

public class ActivityStack {
    /**
     * The last element is the most recently pushed activity, and index 0 is the oldest.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static boolean initialized;

    /**
     * 获取顶部Activity
     */
    public static Activity getTopActivity() {
        // Returning null here avoids the NoSuchElementException that lastElement throws on an
        // empty stack.
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 将当前Activity推入栈中
     */
    public static void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Class<?> cls) {
        if (activityStack.isEmpty()) {
            return;
        }
        // Only the first activity whose class is exactly cls is finished; subclasses do not match,
        // because equals compares the classes themselves.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
                // Leaving the loop straight after remove is required, because continuing an
                // enhanced-for over a modified Stack throws ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAll() {
        if (activityStack.isEmpty()) {
            return;
        }

        // finish only asks each activity to close, so the stack is emptied with one clear
        // afterwards instead of removing entries while indexing.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 移除指定的Activity
     */
    public static void removeActivity(Activity activity) {
        if (activityStack.isEmpty()) {
            return;
        }
        if (activity != null) {
            // Stack.remove drops the first entry equal to activity and does nothing when it is
            // absent.
            activityStack.remove(activity);
        }
    }

    /**
     * 退出应用程序
     */
    public static void exitApp() {
        try {
            Log.e("exitApp", DateUtils.formatNow(DateUtils.DATE_TIME));
            // 退出所有的activity
            finishAll();
            // 结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            // 退出JVM(java虚拟机),释放所占内存资源,0表示正常退出(非0的都为异常退出)
            System.exit(0);
        } catch (Exception e) {
            // Any exception is only logged as a warning and swallowed, so exitApp never throws to
            // its caller.
            Log.w("Exit failure", e.getMessage());
        }
    }

    public static void logout() {
        // Signs out of the NIM account and blanks the stored user, the NIM login and the
        // frequently used keys before the push service stops, so the next start finds no saved
        // session.
        NIMClient.getService(AuthService.class).logout();
        UserSettings.setCurrentUser("");
        UserSettings.setNimInfo("");
        UserSettings.saveCommonlyUseKeys(null);
        PushManager.getInstance().stopService(AppContext.getInstance());
        // The login screen is started from the current top activity, when one is open, and then
        // every screen is finished, so the login screen is the only one left.
        Activity top = getTopActivity();
        if (top != null) LoginActivity.start(top);
        Log.d("gy", "loginOut  startActivity ");
        finishAll();
    }

    /**
     * 重启应用 并关闭所有Activity
     */
    public static void restartApp() {
        AppContext mApplication = AppContext.getInstance();
        // The launch intent is scheduled one-shot with the alarm manager at the current time, and
        // then exitApp kills the process; the alarm then starts the app again in a new task.
        Intent launcherIntent = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
        AlarmManager manager = (AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mApplication, 0, launcherIntent, PendingIntent.FLAG_ONE_SHOT);
        manager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
        exitApp();
    }

    /**
     * 获取到MainActivity
     */
    public static MainActivity getMainActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // The scan starts at index 0, the oldest entry, so it returns the earliest MainActivity
        // that is neither destroyed nor finishing, or null when there is none.
        MainActivity topActivity = null;
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity instanceof MainActivity && !activity.isDestroyed() && !activity.isFinishing()) {
                topActivity = (MainActivity) activity;
                break;
            }
        }
        return topActivity;
    }

}
