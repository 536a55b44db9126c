/*
 * Builds one OkHttp client and one Retrofit builder at class load, then caches one Retrofit
 * service proxy per interface in a concurrent map. Each request passes through an interceptor that
 * adds client headers, including the stored token. Callbacks are posted through ThreadUtils' main
 * handler. initApi can be called again to rebuild everything, for example after the base URL
 * changes.
 */
package com.dalsazo.proprietor.net.http;

import android.os.Build;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.net.NullStringToEmptyAdapterFactory;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.UiUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    private static OkHttpClient httpClient;
    private static Retrofit.Builder builder;
    private static Map<Class, Object> mServices;

    static {
        // Runs once, when API is first touched, so of() can be called without any setup.
        initApi();
    }

    /**
     * Replaces the client, the builder and the service cache. Proxies cached before the call keep
     * the old base URL, but later of() calls get new ones.
     */
    public static void initApi() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                //设置超时时间
                .connectTimeout(30, TimeUnit.SECONDS);
        builder = new Retrofit.Builder()
                .baseUrl(UserSettings.getBaseUrl())
                .callbackExecutor(ThreadUtils.getMainHandler()::post)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().registerTypeAdapterFactory(
                                new NullStringToEmptyAdapterFactory()).serializeNulls()//可以有null数据
                                .create()));
        mServices = new ConcurrentHashMap<>();

        // Runs for every request, so the token is read at send time. A refreshed token is used
        // without rebuilding the client.
        Interceptor headerInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // Takes the form "app/<versionName> (android; <release>; <sdkInt>)".
            String userAgent = "app/"
                    + UiUtils.getAppVersionName(AppContext.getInstance())
                    + " (android; "
                    + Build.VERSION.RELEASE
                    + "; "
                    + Build.VERSION.SDK_INT + ")";
            String version = UiUtils.getAppVersionName(AppContext.getInstance());
            String token = UserSettings.getToken();
            builder.addHeader("User-Agent", userAgent)
                    .addHeader("version", version)
                    .addHeader("from", "android")
                    .addHeader("token", token);
            request = builder.build();
            return chain.proceed(request);
        };
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(message -> Log.d("httpLogging: ", message));
        // At level NONE the interceptor logs nothing, so the Log.d lambda is never called.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpBuilder.addInterceptor(headerInterceptor);
        okHttpBuilder.addInterceptor(logInterceptor);
        httpClient = okHttpBuilder.build();
    }

    /**
     * 获取接口实例
     *
     * @return 接口实例
     */
    public static <S> S of(final Class<S> clz) {
        // Each interface class maps to one proxy, which is built on the first request for it and
        // reused after that.
        if (mServices.containsKey(clz)) {
            return (S) mServices.get(clz);
        } else {
            S s = builder.client(httpClient).build().create(clz);
            mServices.put(clz, s);
            return s;
        }
    }
}
