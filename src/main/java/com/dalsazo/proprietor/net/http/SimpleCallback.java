/*
 * Gives APICallback defaults, so subclasses must supply only onSuccess: it never interrupts,
 * onFinish does nothing, and a failure message is logged and shown as a toast.
 */
package com.dalsazo.proprietor.net.http;

import android.util.Log;

import com.dalsazo.AppContext;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

/**
 * 本类默认不处理中断事件，默认不处理请求结束事件。
 * @see APICallback
 */
public abstract class SimpleCallback<T> extends APICallback<T> {

    @Override
    public boolean onInterrupt() {
        return false;
    }

    @Override
    public void onFinish() {
        // no-op
    }

    @Override
    public void onFailed(String message) {
        // Null or blank messages are ignored, so no empty toast appears.
        if (StringUtils.isAllNotBlank(message)) {
            Log.e("onFailed: ", message);
            ToastUtils.show(AppContext.getInstance(), message, -1);
        }
    }
}
