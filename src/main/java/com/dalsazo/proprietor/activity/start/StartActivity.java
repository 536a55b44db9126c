/*
 * Launch screen that makes sure runtime permissions are held before its presenter picks the next
 * screen. On creation it asks the presenter to check permissions, and each permission result from
 * the system either re-runs that check on a grant or shows an explanatory dialog on a denial. Each
 * navigation method opens its target and finishes this activity.
 */
package com.dalsazo.proprietor.activity.start;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.community.InitCommunityActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.utils.DialogUtils;

public class StartActivity extends BaseActivity implements StartContract.StartView {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_start;
	}

	/**
	 * Returns the concrete presenter type that the casts in onCreate and
	 * onRequestPermissionsResult depend on.
	 */
	public StartPresenter buildPresenter() {
		return new StartPresenter(this);
	}

	@Override
	public ActivityPresenter createPresenter() {
		return buildPresenter();
	}

	@Override
	public void navigateToInitCommunity() {
		startActivity(new Intent(this, InitCommunityActivity.class));
		// Finishing drops the launch screen from the back stack, so pressing back on the next
		// screen does not return here.
		finish();
	}

	@Override
	public void navigateToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void navigateToMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * Starts the permission check on creation; if every permission is already held, routing
	 * follows at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((StartPresenter) getPresenter()).checkPermissions();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		String message;
		if (requestCode == 0) { // 申请录音权限
			// Only a single granted result counts, and an empty array, as after a cancelled
			// request, is treated as a denial. A grant re-runs the full check instead of
			// navigating, while a denial stops the flow at the dialog.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((StartPresenter) getPresenter()).checkPermissions();
			} else {
				message = getString(R.string.request_audio_permission);
				DialogUtils.showMessageDialog(this, message);
			}
		} else if (requestCode == 2) { // 申请存储权限
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((StartPresenter) getPresenter()).checkPermissions();
			} else {
				message = getString(R.string.request_storage_permission);
				DialogUtils.showMessageDialog(this, message);
			}
		} else if (requestCode == 1) { // 申请相机权限
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((StartPresenter) getPresenter()).checkPermissions();
			} else {
				message = getString(R.string.request_camera_permission);
				DialogUtils.showMessageDialog(this, message);
			}
		} else if (requestCode == 3) { // 申请电话状态权限
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((StartPresenter) getPresenter()).checkPermissions();
			} else {
				message = getString(R.string.request_photo_state_permission);
				DialogUtils.showMessageDialog(this, message);
			}
		} else {
			// Request codes other than 0 to 3 go to the default handling.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
