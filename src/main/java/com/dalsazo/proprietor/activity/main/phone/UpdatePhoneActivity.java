/*
 * Lets the user change the account phone number: it shows the current user id masked as the
 * current phone, draws a captcha image, and on save hands the current user id, new phone, identity
 * number, typed code and generated code to the presenter, which checks them and sends the request.
 * A loading dialog opens on save and is closed by either view callback. On success it shows a
 * message, finishes, and logs out 1.5 seconds later.
 */
package com.dalsazo.proprietor.activity.main.phone;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.input.CodeTransformation;
import com.dalsazo.proprietor.utils.CaptchaGenerator;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;

public class UpdatePhoneActivity extends BaseActivity implements UpdatePhoneContract.UpdatePhoneView {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.et_identity_id)
    EditText etIdentityId;
    private Bitmap bitmap;
    /**
     * Expected answer for the image shown; it is replaced together with bitmap on each refresh.
     */
    private String code;

    private void initViews() {
        tvTitleName.setText("修改手机号");
        // The current user id is what is shown, masked, as the current phone, and it is also what
        // save sends as the current phone.
        tvCurrentPhone.setText(StringUtils.maskPhone(UserSettings.getCurrentUserId()));
        etCode.setTransformationMethod(new CodeTransformation());
    }

    private void refreshCaptcha() {
        bitmap = CaptchaGenerator.getInstance().render();
        code = CaptchaGenerator.getInstance().getCode();
        ivCode.setImageBitmap(bitmap);
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_switch_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // A failed check and both request callbacks end in showError or onPhoneUpdated,
                // and both of those dismiss this dialog.
                LoadingDialog.showLoading(this, "正在保存...");
                ((UpdatePhonePresenter) getPresenter()).setParams(UserSettings.getCurrentUserId(),
                        UiUtils.getTextTrimmed(etNewPhone),
                        UiUtils.getTextTrimmed(etIdentityId),
                        UiUtils.getTextTrimmed(etCode), code);
                ((UpdatePhonePresenter) getPresenter()).submit();
                break;
            case R.id.tv_switch_code:
                refreshCaptcha();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void showError(String errorMsg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showError(this, errorMsg);
    }

    public UpdatePhonePresenter buildPresenter() {
        return new UpdatePhonePresenter<>(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onPhoneUpdated() {
        LoadingDialog.dismissLoading();
        ToastUtils.showSuccess(this, "修改手机号成功，请重新登录");
        // Logout is posted to the main handler and runs 1500 ms later, after this activity has
        // already been finished.
        ThreadUtils.getMainHandler().postDelayed(ActivityStack::logout, 1500L);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Drawing a captcha here sets code before any save click can read it.
        refreshCaptcha();
    }
}
