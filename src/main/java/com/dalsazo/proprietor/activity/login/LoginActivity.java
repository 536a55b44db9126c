/*
 * Login screen that collects a phone number and password and passes the login to a LoginPresenter.
 * The login button shows a loading dialog, copies the trimmed inputs into the presenter, then
 * calls login with the id of the community read once in initViews. The presenter replies through
 * showError or onLoginResult, and both of them dismiss that dialog. Other links open registration,
 * the protocol PDF, community selection and identity verification.
 */
package com.dalsazo.proprietor.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.community.SelCommunityActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.password.VerifyIdentityActivity;
import com.dalsazo.proprietor.activity.register.RegisterActivity;
import com.dalsazo.proprietor.input.AlphaNumKeyListener;
import com.dalsazo.proprietor.input.ClearButtonWatcher;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.CommunityBean;
import com.dalsazo.proprietor.utils.NavigationUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tb_pwd)
    ToggleButton tbPwd;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_use_community)
    TextView tvUseCommunity;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.tv_psw_error)
    TextView tvPswError;
    /**
     * Community loaded in initViews; its name labels tvUseCommunity and its id is the argument
     * passed to login.
     */
    private CommunityBean community;

    /**
     * Finishes the calling activity after starting this one, so Back from the login screen does
     * not return to it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    /**
     * The current community must be non-null here, since its name is read at once.
     */
    private void initViews() {
        community = UserSettings.getCurrentCommunity();
        tvUseCommunity.setText(community.getName());

        // Show or hide the password and keep the cursor at the end
        tbPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etPassword.setSelection(etPassword.getText().toString().length());
        });
    }

    /**
     * Both values are trimmed, so surrounding spaces never count toward the presenter's 6 to 20
     * character password check; "  abc12 " becomes "abc12" and is rejected at 5 characters.
     */
    private void saveCredentials() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        ((LoginPresenter) getPresenter()).setCredentials(phone, password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void showError(String error) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(this, error);
    }

    /**
     * Any login that reaches this point opens MainActivity and closes this screen; a failed
     * call-service login only adds a toast and does not block entry.
     */
    @Override
    public void onLoginResult(boolean nimLoginFailed) {
        LoadingDialog.dismissLoading();
        if(nimLoginFailed){
            ToastUtils.showCustomToast(this, "音视频通话服务登录失败", -1);
        }

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns a new presenter bound to this view; the casts to LoginPresenter in this class rely
     * on getPresenter returning one of these.
     */
    public LoginPresenter createPresenter() {
        return new LoginPresenter<>(this);
    }

    public ActivityPresenter attachPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        etPassword.addTextChangedListener(new ClearButtonWatcher(ivClean));
        etPassword.setKeyListener(new AlphaNumKeyListener());
    }

    /**
     * The binder routes all six ids here; the switch picks the branch by view id, and any other id
     * does nothing.
     */
    @OnClick({R.id.iv_clean, R.id.tv_register, R.id.tv_protocol, R.id.tv_switch_community, R.id.tv_update_pwd, R.id.tv_login})
    public void onViewClicked(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_protocol:
                NavigationUtils.openPdf(this, "用户协议", "bljy_user_protocol.pdf");
                break;
            case R.id.tv_switch_community:
                intent = new Intent(this, SelCommunityActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_update_pwd:
                intent = new Intent(this, VerifyIdentityActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                if (!cbAgree.isChecked()) {
                    ToastUtils.showToast(this, "请先阅读用户协议，并同意");
                    return;
                }
                LoadingDialog.showLoading(this, "正在登录...");
                // setCredentials must come before login, since login validates the presenter's
                // stored phone and password; if that check fails the presenter calls showError,
                // which dismisses the dialog shown above.
                saveCredentials();
                ((LoginPresenter) getPresenter()).login(community.getId());
                break;
            case R.id.iv_clean:
                etPassword.setText("");
                break;
            default:
                break;
        }
    }
}
