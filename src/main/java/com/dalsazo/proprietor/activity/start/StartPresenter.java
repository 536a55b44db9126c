/*
 * Chooses where the app goes after launch. Only when all four permissions are held does it read
 * UserSettings: a first open goes to community setup, and a missing current user or a blank token
 * or expiry goes to login. Otherwise the expiry check either opens the main screen or starts an
 * asynchronous token refresh, whose callback stores the new values and then navigates.
 */
package com.dalsazo.proprietor.activity.start;

import android.app.Activity;
import android.util.Log;

import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.TokenBean;
import com.dalsazo.proprietor.net.dto.TokenDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.PermissionUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.Objects;

public class StartPresenter<V extends StartContract.StartView> extends ActivityPresenter<V> {

	StartPresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void attachView() {
		super.attachView();
	}

	public void checkPermissions() {
		boolean canInit;
		// The && chain stops at the first missing permission, in the order camera, storage, audio,
		// phone state; the activity calls this method again after each grant.
		canInit = PermissionUtils.checkCameraPermission(getActivity())
				&& PermissionUtils.checkStoragePermission(getActivity())
				&& PermissionUtils.checkAudioPermission(getActivity())
				&& PermissionUtils.checkPhoneStatePermission(getActivity());
		if (canInit) {
			checkLoginState();
		}
	}

	private void checkLoginState() {
		if (UserSettings.isFirstOpen()) {
			getView().navigateToInitCommunity();
		} else if (UserSettings.getCurrentUser() == null) {
			getView().navigateToLogin();
		} else {
			checkTokenExpiry();
		}
	}

	private void checkTokenExpiry() {
		String token = UserSettings.getToken();
		String expireTime = UserSettings.getExpireTime();
		Log.d("gy", "expireTime = " + expireTime);

		if (StringUtils.isAnyBlank(new String[]{token, expireTime})) {
			getView().navigateToLogin();
			return;
		}

		// 如果有token和userInfo，则判断是否需要刷新token
		if (ApiUtils.JudgeExpireTime(getActivity(), expireTime)) {
			// Navigation now waits for the refresh callback.
			refreshToken();
		} else if (!getActivity().isFinishing()) { // an expired token has logged out and left for login
			getView().navigateToMain();
		}
	}


	/**
	 * 刷新token
	 */
	private void refreshToken() {
		// getCurrentUser was non-null when checkLoginState routed here; requireNonNull throws
		// NullPointerException if it has since become null.
		API.of(HttpService.class)
				.refreshToken(
						UserSettings.getToken(),
						UserSettings.getCurrentUserId(),
						UserSettings.getCurrentUserPassword(),
						Objects.requireNonNull(UserSettings.getCurrentUser()).getPersonNumber(),
						UserSettings.getCurrentCommunityId()
				)
				.enqueue(new SimpleCallback<TokenDTO>() {

					@Override
					public void onSuccess(TokenDTO tokenDTO) {
						TokenBean tokenBean = tokenDTO.getTokenBean();
						if (tokenBean == null) {
							ToastUtils.show(AppContext.getInstance(), "token 异常，请重新登录");
							getView().navigateToLogin();
							return;
						}
						// Both values are saved before navigating, so later UserSettings reads see
						// the refreshed pair.
						UserSettings.setExpireTime(tokenBean.getExpireTime());
						UserSettings.setToken(tokenBean.getToken());
						getView().navigateToMain();
					}

					@Override
					public void onFailed(String error) {
						ToastUtils.show(getActivity(), error);
						// A failed refresh shows the error text but still opens the main screen
						// with the stored token.
						getView().navigateToMain();
					}

				});
	}

}
