package com.dalsazo.nim.config;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * 云信初始化配置
 */
public class NimOptionsFactory {

    /**
     * The SDK's defaults serve this app; nothing is overridden.
     */
    public static SDKOptions getOptions(Context context) {
        return new SDKOptions();
    }
}
