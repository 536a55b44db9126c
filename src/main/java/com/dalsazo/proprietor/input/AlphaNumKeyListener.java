/*
 * Key listener that limits plain-text input to ASCII letters, digits and the symbols !@#$%^&*, and
 * drops every other character.
 */
package com.dalsazo.proprietor.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

public class AlphaNumKeyListener extends NumberKeyListener {
    @Override
    protected char[] getAcceptedChars() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!@#$%^&*".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
