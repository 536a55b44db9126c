/*
 * Shows one shared loading dialog with a spinning image and a message. showLoading and
 * dismissLoading do not touch the dialog directly; they post showDialog and dismissDialog to the
 * handler from ThreadUtils.getMainHandler, which runs them in posting order. Back presses are
 * ignored, so dismissLoading is the way to close it.
 */
package com.dalsazo.proprietor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.utils.ThreadUtils;

public class LoadingDialog extends BaseDialog {

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Holds the Context of its caller until the dialog is dismissed or another caller shows it.
     */
    private static LoadingDialog instance;

    private String message;

    public LoadingDialog(Context context) {
        super(context);
    }


    public static void showLoading(final Context context, final String message) {
        ThreadUtils.getMainHandler().post( () -> showDialog(context, message));
    }

    public static void dismissLoading() {
        ThreadUtils.getMainHandler().post( () -> dismissDialog());
    }

    private static void showDialog(Context context, String message){
        // An existing instance is reused for the same context; another context gets a new one.
        if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
            instance = new LoadingDialog(context);
        }
        // The message is only stored here and is written to the view in show.
        instance.setMessage(message);
        instance.show();
    }

    private static void dismissDialog() {
        if (instance != null) {
            // An instance that is not showing is kept, and it is reused if the next showLoading
            // passes the same context.
            if (instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Left empty so the back key does not dismiss the loading dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Animation animation = AnimationUtils.loadAnimation(
                getContext(), R.anim.anim_circle_rotate);
        // Linear interpolation keeps the rotation speed constant instead of easing in and out on
        // each turn.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        ivLoading.startAnimation(animation);
    }

    @Override
    public void show() {
        // The text is set after super.show, which runs onCreate on the first show; each later show
        // sets the latest message again.
        super.show();
         tvMsg.setText(message);
    }

}
