/*
 * Turns Retrofit results into four hooks: onInterrupt, onSuccess, onFailed and onFinish. A
 * business failure inside a BaseDTO body is treated like a network failure, and logout and token
 * expiry get special handling. Apart from cancelled calls, every path calls onFinish exactly once,
 * after onSuccess or onFailed returns.
 */
package com.dalsazo.proprietor.net.http;

import android.util.Log;

import com.dalsazo.ActivityStack;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.exception.NetworkException;
import com.dalsazo.proprietor.net.exception.ServerException;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 本类为回调标准处理类，自定义异常拦截规则请参看{@link APICallback#intercept(T)  } 。<p/>
 * 有需要监听请求结束请覆写{@link APICallback#onFinish()} 。<p/>
 * 本类集成以下方面：<p/>
 * 1、监听网络请求失败 <p/>
 * 2、监听服务器返回非200系列返回码 <p/>
 */

public abstract class APICallback<T> implements Callback<T> {

    /**
     * 网络请求是否中断，用于特殊情况逻辑的处理
     *
     * @return 中断返回true  否则false
     */
    public abstract boolean onInterrupt();

    /**
     * 网络请求异常时，回调该方法
     *
     * @param message 通过拦截器，最终返回后的提示语，可以为null
     */
    public abstract void onFailed(String message);

    /**
     * 网络请求成功，且经过拦截器后，回调该方法
     *
     * @param response 网络请求返回的结果
     */
    public abstract void onSuccess(T response);

    /**
     * 网络请求结束，回调该方法
     */
    public abstract void onFinish();

    /**
     * Only a BaseDTO body that reports failure yields an error, carrying its code and message.
     * Other body types always pass as success.
     */
    private static <T> HttpError intercept(T response) {
        if (response instanceof BaseDTO && !((BaseDTO) response).isSuccess()) {
            BaseDTO entity = (BaseDTO) response;
            return new HttpError(entity.getCode(), entity.getMessage());
        }
        return null;
    }

    /**
     * A URL containing "base" anywhere is never treated as token expiry, whatever the body says.
     */
    private boolean isTokenExpire(Response<T> response) {
        String url = response.raw().request().url().uri().toString();
        Log.d("gy", "url = " + url);
        if(url.contains("base")){
            return false;
        }
        if(response.body() instanceof BaseDTO){
            return ((BaseDTO) response.body()).tokenExpired();
        }
        return false;
    }

    private boolean isLoginOut(Response<T> response) {
        if (response.body() instanceof BaseDTO) {
            return ((BaseDTO) response.body()).loginOut();
        }
        return false;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //对于主动调用cancel()而引发的onFailure，忽略该次回调
        if (call.isCanceled()) {
            return;
        }
        // NetworkException picks the message, for example the timeout text for an
        // InterruptedIOException while online.
        NetworkException exception = new NetworkException(t);
        Log.w("network occurs failure:", exception);
        onFailed(exception.getMessage());
        onFinish();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.d("response code:", response.code() + "");
        // Checked before the status code. An interrupt skips all result handling, but onFinish
        // still runs.
        if (onInterrupt()) {
            onFinish();
            return;
        }
        // Any code below 300 counts as success here, and a 2xx response with no body is still a
        // failure.
        if (response.code() < 300) {//成功
            if (response.body() == null) {
                // A blank HTTP reason falls back to NetworkException(null), which gives the
                // disconnected or default network message.
                String message = StringUtils.isAllNotBlank(response.message()) ?
                        response.message() : new NetworkException(null).getMessage();
                Log.w("empty response:", response.message());
                onFailed(message);
                onFinish();
                return;
            }
            HttpError error = intercept(response.body());
            if (error == null) {
                onSuccess(response.body());
            } else {
                // Logout is checked before token expiry.
                if(isLoginOut(response)){
                    onFailed("请重新登录");
                    onFinish();
                    // onFailed and onFinish run before the logout, so the caller can finish its
                    // work first.
                    ActivityStack.logout();
                    return;
                }
                if (isTokenExpire(response)) {
                    onFailed(error.getMessage() + "请重试");
                    onFinish();
                    // The current request is not retried. The user is told to retry after
                    // ApiUtils.refreshToken is started.
                    ApiUtils.refreshToken();
                    return;
                }
                Log.w("intercept http error:", error.getMessage());
                onFailed(error.getMessage());
                onFinish();
                return;
            }
        } else {
            // For example, a 404 formats the code into ex_server_error_with_code. Control then
            // reaches the shared onFinish below.
            onFailed(new ServerException(response.code()).getMessage());
        }
        onFinish();
    }

}
