/*
 * Runs the first step of a password reset: the user enters name, id number and phone, and types
 * the captcha drawn in an on-screen image. Next step copies the trimmed inputs and the current
 * captcha code into ResetPasswordPresenter, shows a loading dialog and submits. showError closes
 * the dialog. onIdentityVerified opens UpdatePwdActivity in reset mode with the same name, id and
 * phone.
 */
package com.dalsazo.proprietor.activity.password;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.input.CodeTransformation;
import com.dalsazo.proprietor.utils.CaptchaGenerator;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;

public class VerifyIdentityActivity extends BaseActivity
        implements VerifyIdentityContract.VerifyIdentityView {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * The current captcha image and code; loadCaptcha replaces both together.
     */
    private Bitmap bitmap;
    private String captchaKey;
    /**
     * Kept after collectInput so onIdentityVerified can pass them to the next screen.
     */
    private String name;
    private String identifyId;
    private String phone;
    private String code;

    /**
     * Must run before submit. It passes the captchaKey from the last loadCaptcha, so the presenter
     * gets the code for the image now shown.
     */
    private void collectInput() {
        name = UiUtils.getTextTrimmed(etName);
        identifyId = UiUtils.getTextTrimmed(etId);
        phone = UiUtils.getTextTrimmed(etPhone);
        code = UiUtils.getTextTrimmed(etCode);
        ((ResetPasswordPresenter) getPresenter()).setFields(name, identifyId, phone, code, captchaKey);
    }

    private void loadCaptcha() {
        // Renders first and then reads the code, both from the same generator instance.
        bitmap = CaptchaGenerator.getInstance().render();
        captchaKey = CaptchaGenerator.getInstance().getCode();
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_identity;
    }

    @Override
    public void showError(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showError(this, msg);
    }

    @Override
    public void onIdentityVerified() {
        // The loading dialog is left open here; UpdatePwdActivity.start dismisses it.
        UpdatePwdActivity.start(this, true, name, identifyId, phone);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    public ResetPasswordPresenter buildPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitleName.setText("身份验证");
        etCode.setTransformationMethod(new CodeTransformation());
        // Drawn at create time so a captcha code exists before the first submit.
        loadCaptcha();
    }

    @OnClick({R.id.iv_back, R.id.tv_switch_code, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_switch_code:
                // Replaces both the image and captchaKey.
                loadCaptcha();
                break;
            case R.id.tv_next_step:
                collectInput();
                LoadingDialog.showLoading(this, "正在验证身份...");
                ((ResetPasswordPresenter) getPresenter()).submit();
                break;
        }
    }

}
