/*
 * Gives Gson a StringNullAdapter for the String type only; for every other type create returns
 * null, which tells Gson to fall back to its other factories.
 */
package com.dalsazo.proprietor.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Json解析时，处理null的String
 * 在使用gson反序列化的时候，如果后台给了我们一个null值
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
