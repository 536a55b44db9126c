/*
 * Null-tolerant emptiness checks for collections and object arrays, where null and zero length
 * count alike as empty.
 */
package com.dalsazo.proprietor.utils;

import java.util.Collection;

/**
 * 空工具类
 */

public class EmptyUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The isNotEmpty variants are exact negations, so a null argument yields false here.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }
}
