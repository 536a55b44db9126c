/*
 * First registration screen, collecting the phone, password and confirmation. The next-step button
 * copies the trimmed inputs into RegisterPresenter and calls its submit. The presenter reports
 * problems through showError and, once the server accepts the phone, calls navigateToCompleteInfo,
 * which opens CompleteInfoActivity with the phone and password read again from the fields. Two eye
 * icons toggle whether each password field shows plain text.
 */
package com.dalsazo.proprietor.activity.register;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.complete.CompleteInfoActivity;
import com.dalsazo.proprietor.input.AlphaNumKeyListener;
import com.dalsazo.proprietor.input.ClearButtonWatcher;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;

//注册页 输入手机号 以及密码类
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sure_pwd)
    EditText etSurePwd;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.iv_show_sure_pwd)
    ImageView ivShowSurePwd;
    /**
     * Both start false, so the first tap on an eye icon reveals the text.
     */
    private boolean pwdVisible;
    private boolean surePwdVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitleName.setText("注册");
        setupPasswordInputs();
    }
    //控制显示或隐藏密码
    private void setPwdVisible(EditText et, ImageView ivShow, boolean visible) {
        // ic_show goes with plain text and ic_hide with masked text.
        ivShow.setImageResource(visible ? R.mipmap.ic_show : R.mipmap.ic_hide);
        et.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        et.setSelection(et.getText().toString().length());
    }

    private void setupPasswordInputs() {
        etPwd.setKeyListener(new AlphaNumKeyListener());
        etSurePwd.setKeyListener(new AlphaNumKeyListener());
        etPwd.addTextChangedListener(new ClearButtonWatcher(ivShowPwd));
        etSurePwd.addTextChangedListener(new ClearButtonWatcher(ivShowSurePwd));
    }

    private void submitRegister() {
        // Values are trimmed here, so leading or trailing spaces never reach validation.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String surePwd = etSurePwd.getText().toString().trim();

        ((RegisterPresenter) getPresenter()).setInputs(phone, pwd, surePwd);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showMessage(this, msg);
    }

    public RegisterPresenter buildPresenter() {
        return new RegisterPresenter<>(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void navigateToCompleteInfo() {
        // Reads the fields again instead of the presenter's copies; the values match what was
        // validated unless the user edits them before the server replies.
        CompleteInfoActivity.start(this, UiUtils.getTextTrimmed(etPhone), UiUtils.getTextTrimmed(etPwd));
    }

    @OnClick({R.id.iv_back, R.id.iv_show_pwd, R.id.iv_show_sure_pwd, R.id.tv_next_step})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_show_pwd:
                pwdVisible = !pwdVisible;
                setPwdVisible(etPwd, ivShowPwd, pwdVisible);
                break;
            case R.id.iv_show_sure_pwd:
                surePwdVisible = !surePwdVisible;
                setPwdVisible(etSurePwd, ivShowSurePwd, surePwdVisible);
                break;
            case R.id.tv_next_step:
                // setInputs must run before submit, or the presenter would validate the values
                // from the previous tap, or nulls on the first one.
                submitRegister();
                ((RegisterPresenter) getPresenter()).submit();
                break;
        }
    }
}
