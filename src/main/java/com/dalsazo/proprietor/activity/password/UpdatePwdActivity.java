/*
 * Sets a new password, either as a reset after identity verification or as a change by a logged-in
 * user. start packs the mode and the user's name, id number and phone into the intent. onCreate
 * reads them, forwards them to ChangePasswordPresenter, and adapts the title, the old-password row
 * and the button text to the mode. Submitting hands the three trimmed password fields to the
 * presenter. On success, onPasswordUpdated either closes the identity screen or schedules a
 * logout.
 */
package com.dalsazo.proprietor.activity.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.ActivityStack;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.input.ClearButtonWatcher;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;

public class UpdatePwdActivity extends BaseActivity
        implements PasswordContract.PasswordView {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rlv_old_pwd)
    RelativeLayout rlvOldPwd;
    @BindView(R.id.iv_show_old_pwd)
    ImageView ivShowOldPwd;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.iv_show_new_pwd)
    ImageView ivShowNewPwd;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_show_sure_pwd)
    ImageView ivShowSurePwd;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;
    @BindView(R.id.tv_submit_pwd)
    TextView tvSubmitPwd;

    /**
     * One visibility flag per field. Each starts hidden and flips on each tap of its eye icon.
     */
    private boolean showOldPwd = false;
    private boolean showNewPwd = false;
    private boolean showSurePwd = false;
    /**
     * True for the reset flow: there is no old-password field, and the identity screen is closed
     * on success.
     */
    private boolean isReset = false;
    private String userName;
    private String identifyId;
    private String phone;

    /**
     * Dismisses the loading dialog first because VerifyIdentityActivity leaves one open while
     * verifying and calls this on success. The extra keys must match those read in
     * readIntentExtras.
     */
    public static void start(Activity activity, boolean isReset, String userName, String identifyId, String phone) {
        LoadingDialog.dismissLoading();
        Intent intent = new Intent(activity, UpdatePwdActivity.class);
        intent.putExtra("intent_is_reset", isReset);
        intent.putExtra("intent_user_name", userName);
        intent.putExtra("intent_identify_id", identifyId);
        intent.putExtra("intent_phone", phone);
        activity.startActivity(intent);
    }

    /**
     * Changes the icon and the transformation together so the icon always reflects the current
     * state. The cursor is then placed after the last character.
     */
    private void togglePasswordVisibility(EditText target, ImageView targetImg, boolean showPwd) {
        targetImg.setImageResource(showPwd ? R.mipmap.ic_show : R.mipmap.ic_hide);
        target.setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        target.setSelection(target.getText().toString().length());
    }

    /**
     * Each field gets its own ClearButtonWatcher tied to that field's eye icon.
     */
    private void setupPasswordInputs() {
        etOldPassword.addTextChangedListener(new ClearButtonWatcher(ivShowOldPwd));
        etNewPassword.addTextChangedListener(new ClearButtonWatcher(ivShowNewPwd));
        etSurePassword.addTextChangedListener(new ClearButtonWatcher(ivShowSurePwd));
    }

    /**
     * In reset mode the whole old-password row is hidden, not just the field.
     */
    private void updateViewsForMode() {
        tvTitleName.setText(isReset ? "重置密码" : "修改密码");
        rlvOldPwd.setVisibility(isReset ? View.GONE : View.VISIBLE);
        tvSubmitPwd.setText(isReset ? "确认" : "保存");
    }

    /**
     * A missing boolean extra defaults to false, so opening without extras gives change mode;
     * missing string extras come back null. The presenter gets the same values through
     * getPresenter, so this runs after super.onCreate.
     */
    private void readIntentExtras() {
        isReset = getIntent().getBooleanExtra("intent_is_reset", false);
        userName = getIntent().getStringExtra("intent_user_name");
        identifyId = getIntent().getStringExtra("intent_identify_id");
        phone = getIntent().getStringExtra("intent_phone");
        ((ChangePasswordPresenter) getPresenter()).setParams(isReset, userName, identifyId, phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showError(this, msg);
    }

    public ChangePasswordPresenter buildPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onPasswordUpdated() {
        // In the reset flow the identity screen is closed too, so the user lands on whatever was
        // below it.
        if (isReset) {
            ToastUtils.showSuccess(this, "重置密码成功");
            //关闭VerifyIdentity页面
            ActivityStack.finishActivity(VerifyIdentityActivity.class);
        } else {
            ToastUtils.showSuccess(this, "修改密码成功,请重新登录");
            // The logout is posted to the main handler 1500 ms later so the toast is seen first;
            // the finish below runs at once.
            ThreadUtils.getMainHandler().postDelayed(ActivityStack::logout, 1500);
        }
        // Both branches close this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before updateViewsForMode, which branches on isReset.
        readIntentExtras();
        updateViewsForMode();
        setupPasswordInputs();
    }

    @OnClick({R.id.iv_back, R.id.iv_show_old_pwd, R.id.iv_show_new_pwd,
            R.id.iv_show_sure_pwd, R.id.tv_submit_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_show_old_pwd:
                showOldPwd = !showOldPwd;
                togglePasswordVisibility(etOldPassword, ivShowOldPwd, showOldPwd);
                break;
            case R.id.iv_show_new_pwd:
                showNewPwd = !showNewPwd;
                togglePasswordVisibility(etNewPassword, ivShowNewPwd, showNewPwd);
                break;
            case R.id.iv_show_sure_pwd:
                showSurePwd = !showSurePwd;
                togglePasswordVisibility(etSurePassword, ivShowSurePwd, showSurePwd);
                break;
            case R.id.tv_submit_pwd:
                ((ChangePasswordPresenter) getPresenter()).setPasswords(UiUtils.getTextTrimmed(etOldPassword), UiUtils.getTextTrimmed(etNewPassword), UiUtils.getTextTrimmed(etSurePassword));
                ((ChangePasswordPresenter) getPresenter()).submit();
                break;
            default:
                break;
        }
    }

}
