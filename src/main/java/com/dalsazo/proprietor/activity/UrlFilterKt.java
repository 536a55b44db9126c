/*
 * Keeps one process-wide function from String to Boolean in a static field, which starts as null
 * and is read and replaced only through the getter and setter.
 */
package com.dalsazo.proprietor.activity;

import kotlin.jvm.functions.Function1;

public final class UrlFilterKt {
    private static Function1<? super String, Boolean> filter;

    public static final Function1<? super String, Boolean> getFilter() {
        return filter;
    }

    public static final void setFilter(Function1<? super String, Boolean> value) {
        filter = value;
    }
}
