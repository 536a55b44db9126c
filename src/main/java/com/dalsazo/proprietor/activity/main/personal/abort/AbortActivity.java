/*
 * Shows an about screen with four actions: going back, checking for a newer app version, and
 * opening the privacy policy or the user agreement as bundled PDFs. Version checks go through
 * AbortPresenter, which answers through showVersion on success or showToast on failure. A silent
 * check runs at creation only if the phone-state permission is already granted; otherwise the
 * permission is requested, or a rationale dialog is shown, instead.
 */
package com.dalsazo.proprietor.activity.main.personal.abort;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.dialog.UpdateVersionDialog;
import com.dalsazo.proprietor.entity.VersionBean;
import com.dalsazo.proprietor.utils.DialogUtils;
import com.dalsazo.proprietor.utils.NavigationUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

public class AbortActivity extends BaseActivity implements AbortContract.AbortView {

    @BindView(R.id.iv_new_version)
    ImageView ivNewVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abort;
    }

    @Override
    public void showVersion(VersionBean bean) {
        // A null version means nothing newer is available. This "no new version" toast shows even
        // for the silent startup check, because isShow only gates failures.
        if (bean == null) {
            ToastUtils.showShortToast(this, "暂无新版本");
        } else {
            // Shows the new-version icon, then offers the version in an update dialog built from
            // its name, remark and file path.
            ivNewVersion.setVisibility(View.VISIBLE);
            UpdateVersionDialog dialog = new UpdateVersionDialog(this, bean.getVersionName(), bean.getRemark(), bean.getFilePath());
            dialog.show();
            Log.d("gy", "versionBean = " + bean.toString());
        }
    }

    @Override
    public void showToast(boolean isShow, String msg) {
        // isShow is false for the startup check, so its failures stay quiet; a tap on the check
        // row passes true.
        if (isShow) {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
            requestPhoneStatePermission(this);
        else
            ((AbortPresenter) getPresenter()).checkVersion(false);
    }

    public AbortPresenter buildPresenter() {
        return new AbortPresenter(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @OnClick({R.id.iv_back, R.id.rlv_check_version, R.id.rlv_privacy_policy, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlv_check_version:
                ((AbortPresenter) getPresenter()).checkVersion(true);
                break;
            case R.id.rlv_privacy_policy:
                NavigationUtils.openPdf(this, "隐私政策", "bljy_privacy_protocol.pdf");
                break;
            case R.id.tv_protocol:
                NavigationUtils.openPdf(this, "用户协议", "bljy_user_protocol.pdf");
                break;
        }
    }

    /**
     * 申请权限
     *
     * @param activity
     */
    private static void requestPhoneStatePermission(Activity activity) {
        // If the user has declined before, only the explanatory dialog is shown and no request is
        // made here; otherwise the system permission dialog is requested with request code 3.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_PHONE_STATE)) {

            DialogUtils.showMessageDialog(activity,
                    activity.getString(R.string.request_photo_state_permission));

        } else {
            // 直接请求权限
            ActivityCompat
                    .requestPermissions(
                            activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            3);
        }
    }
}
