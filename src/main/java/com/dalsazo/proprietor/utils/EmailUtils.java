package com.dalsazo.proprietor.utils;

import java.util.regex.Pattern;

/**
 * 邮箱校验
 */
public class EmailUtils {

    /**
     * name@domain.tld: letters, digits and ._%+- before the @, a domain of letters, digits, dots
     * and hyphens, and a top-level part of at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    /**
     * Null and blank text are not e-mail addresses; surrounding spaces are not trimmed.
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
