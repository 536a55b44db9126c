package com.dalsazo.proprietor.input;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the typed captcha in upper case, as the captcha image draws it. Only the display changes:
 * the field's text keeps the letters as typed.
 */
public class CodeTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
