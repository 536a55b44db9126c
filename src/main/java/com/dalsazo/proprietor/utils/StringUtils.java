/*
 * String checks that treat null, empty, whitespace-only and the exact texts null or NULL as blank,
 * plus phone-number masking built on them.
 */
package com.dalsazo.proprietor.utils;

/**
 * 字符串相关工具
 */

public class StringUtils {

    /**
     * 为保护个人信息，给手机号码中间打上星号
     */
    public static String maskPhone(String origin) {
        // Keeps the first three and last four characters: "12345678901" becomes "123****8901", a
        // 12-character input has its five middle characters replaced by four stars, and blank
        // input or fewer than 11 characters gives the empty string.
        return (isAllNotBlank(origin) && origin.length() >= 11 ?
                origin.substring(0, 3)
                + "****"
                + origin.substring(origin.length() - 4)
                : "");
    }

    /**
     * 如果两边字符串都不为空的情况，判断是否相等
     *
     * @return 是否相等，如果有一个为空也不相等
     */
    public static boolean isEqualNonEmpty(String a, String b) {
        if (isAnyBlank(a, b))
            return false;

        return a.equals(b);
    }

    public static boolean isAnyBlank(String ... contents) {
        // A null array counts as blank, but a call with no arguments returns false.
        if (contents == null) return true;
        for (String content : contents) {
            if (content == null
                    || content.isEmpty()
                    || content.trim().isEmpty()
                    || "null".equals(content)
                    || "NULL".equals(content)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAllNotBlank(String ... contents) {
        // With no arguments this returns true; only an exact "null" or "NULL" counts as blank, not
        // mixed case.
        if (contents == null) return false;
        for (String content : contents) {
            if (isAnyBlank(content))
                return false;
        }
        return true;
    }
}
