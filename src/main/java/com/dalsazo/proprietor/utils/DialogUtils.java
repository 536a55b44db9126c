/*
 * Shows a plain message dialog built from the view_text layout, with a single OK button that
 * closes it.
 */
package com.dalsazo.proprietor.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalsazo.proprietor.R;

/**
 * 对话框工具类
 */

public class DialogUtils {

    public static void showMessageDialog(Activity ctx, String message) {
        View inflate = LayoutInflater.from(ctx).inflate(R.layout.view_text, null);
        TextView textView = inflate.findViewById(R.id.tv_msg);
        textView.setText(message);

        // Not cancelable, so the Back key and taps outside do nothing; only the OK button
        // dismisses it.
        new AlertDialog.Builder(ctx)
                .setView(inflate).setCancelable(false)
                .setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
