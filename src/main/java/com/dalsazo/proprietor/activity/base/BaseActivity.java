/*
 * Common setup for the app's activities. onCreate registers the activity in ActivityStack, styles
 * the window, inflates the layout from getLayoutId, binds views with ButterKnife, and then creates
 * and attaches an optional presenter. onDestroy detaches the presenter and removes the activity
 * from the stack. Subclasses that need a presenter override createPresenter; the default returns
 * null, which leaves getPresenter returning null.
 */
package com.dalsazo.proprietor.activity.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalsazo.ActivityStack;

public abstract class BaseActivity<T extends ActivityPresenter> extends AppCompatActivity {
    private T presenter;

    private void attachPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView();
        }
    }

    private void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void setupWindow() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //将状态栏设成透明状态
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        //隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // On M and later this second call replaces the stable-layout flag set above with
        // fullscreen layout plus dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = getWindow().getDecorView();
            //需要兼容androidM以上的版本  设置状态栏字体颜色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected abstract int getLayoutId();

    public T createPresenter() {
        return null;
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.pushActivity(this);

        setupWindow();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        attachPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachPresenter();
        ActivityStack.removeActivity(this);
    }
}
