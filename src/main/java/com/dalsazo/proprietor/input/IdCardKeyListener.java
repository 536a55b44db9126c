/*
 * Key listener that limits plain-text input to the digits 0 to 9 and the letters x and X, and
 * drops every other character.
 */
package com.dalsazo.proprietor.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

public class IdCardKeyListener extends NumberKeyListener {
    @Override
    protected char[] getAcceptedChars() {
        return "xX1234567890".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
