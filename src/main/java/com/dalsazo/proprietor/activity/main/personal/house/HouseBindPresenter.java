/*
 * Switches the signed-in user to another house and lists the person's houses. queryPersonHouse
 * fetches a page of houses for the current company and hands it to the view. login sends the
 * chosen house's person and community numbers, together with the stored phone and password, to the
 * server. It then saves the returned token, expiry and user, and logs in to NIM only when the
 * returned NIM token is new. applyHouse sends a house application and echoes the list position
 * back, and every network outcome ends in a view callback.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import android.app.Activity;
import android.util.Log;

import com.dalsazo.UserSettings;
import com.dalsazo.nim.NimHelper;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.CommonListDTO;
import com.dalsazo.proprietor.net.dto.UserDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 切换房屋 的Presenter
 * <p>
 * 网络请求 切换房屋   网易后台登录
 */
public class HouseBindPresenter<V extends HouseSelectContract.HouseSelectView> extends ActivityPresenter<V> {
	
	public HouseBindPresenter(Activity activity) {
		super(activity);
	}
	

	/**
	 * oldToken is the NIM token saved before this login; comparing it with the returned one
	 * decides whether the NIM login step runs.
	 */
	private void loginServer(CommonBean bean, String oldTel, String password, String oldToken) {
		Log.d("gy", bean.getCommunityNumber() + "  ***  " + bean.getPersonNumber());
		// Integer.valueOf throws NumberFormatException if the bean's community number is not numeric.
		API.of(HttpService.class).login(UserSettings.getGtClientId(), oldTel, password, bean.getPersonNumber(), Integer.valueOf(bean.getCommunityNumber())).enqueue(new SimpleCallback() {
			
			public void handleUser(UserDTO dto) {
				UserBean newUser = dto.getUserBean();
				if (newUser == null) {
					getView().showError("登录失败，返回数据错误");
					return;
				}
				// The password is put back on the returned user before it is saved, so the stored
				// user keeps the password this login used. Token, expiry and user are saved before
				// the NIM branch, so a later NIM failure leaves the new server session stored.
				newUser.setPassword(password);
				UserSettings.setToken(newUser.getToken());
				UserSettings.setExpireTime(newUser.getExpireTime());
				UserSettings.setCurrentUser(JsonUtils.toJson(newUser));
				
				// Only log in to NIM again when the IM token exists and has changed
				if (StringUtils.isAnyBlank(newUser.getNeteaseToken())) {
					// A blank NIM token ends the flow here with showBindResult(true) and no NIM
					// login.
					getView().showBindResult(true);
				} else if (StringUtils.isEqualNonEmpty(oldToken, newUser.getNeteaseToken())) {
					// Same non-empty token as before: no NIM login is made and
					// showBindResult(false) is sent.
					getView().showBindResult(false);
				} else {
					// The NIM account is the user type and phone number concatenated, e.g. type 2
					// and phone 555 give account 2555.
					loginNim(newUser.getType() + newUser.getPhoneNumber(), newUser.getNeteaseToken());
				}
			}
			
			@Override
			public void onSuccess(Object result) {
				handleUser((UserDTO) result);
			}
			
			@Override
			public void onFailed(String msg) {
				getView().showError(msg);
			}
		});
		
	}
	

	/**
	 * On success the login info is saved as JSON, its account is set on NimHelper, notifications
	 * are switched on and showBindResult(false) is sent. On failure or exception an error is shown
	 * first and then showBindResult(true).
	 */
	private void loginNim(String account, String token) {
		Log.e("gy", account + "  nim");
		NimUIKit.login(new LoginInfo(account, token), new RequestCallback() {
			
			public void handleLogin(LoginInfo loginInfo) {
				Log.e("gy", "login success");
				UserSettings.setNimInfo(JsonUtils.toJson(loginInfo));
				NimHelper.setAccount(loginInfo.getAccount());
				NIMClient.toggleNotification(true);
				getView().showBindResult(false);
			}
			
			@Override
			public void onSuccess(Object result) {
				handleLogin((LoginInfo) result);
			}
			
			@Override
			public void onFailed(int code) {
				Log.e("gy", "login failure —> " + code);
				// Codes 302 and 404 get one message, every other code another.
				if (code == 302 || code == 404) {
					getView().showError("onFailed");
				} else {
					getView().showError("登录失败");
				}
				getView().showBindResult(true);
			}
			
			@Override
			public void onException(Throwable exception) {
				getView().showError("onException");
				getView().showBindResult(true);
			}
		});
		
	}

	/**
	 * position is not sent to the server. It is passed back unchanged to showApplyResult so the view
	 * knows which item finished.
	 */
	private void submitApply(CommonBean bean, int position) {
		
		API.of(HttpService.class).applyHouse(UserSettings.getCurrentCompanyId(),
				bean.getHouseNumber(),
				bean.getPersonNumber()).enqueue(new SimpleCallback() {
			
			public void handleApply(BaseDTO dto) {
				getView().showApplyResult(position);
			}
			
			@Override
			public void onSuccess(Object result) {
				handleApply((BaseDTO) result);
			}
			
			@Override
			public void onFailed(String msg) {
				getView().showError(msg);
			}
		});
	}
	
	/**
	 * A failure goes to the view's showError, which also stops the refresh spinner.
	 */
	public void queryPersonHouse(int page, int pageSize) {
		API.of(HttpService.class).queryPersonHouse(UserSettings.getCurrentCompanyId(),
				page,
				pageSize).enqueue(new SimpleCallback() {
			
			public void handleHouses(CommonListDTO dto) {
				// The list goes to the view as returned; page and pageSize reach the server
				// unchanged.
				getView().showPersonHouses(dto.getCommonBeanList());
			}
			
			@Override
			public void onSuccess(Object result) {
				handleHouses((CommonListDTO) result);
			}
			
			@Override
			public void onFailed(String msg) {
				getView().showError(msg);
			}
		});
		
	}
	
	/**
	 * Reads the current user from UserSettings, which must be non-null, and reuses its phone,
	 * password and NIM token for the new login.
	 */
	public void login(CommonBean bean) {
		
		UserBean user = UserSettings.getCurrentUser();
		loginServer(bean, user.getPhoneNumber(), user.getPassword(), user.getNeteaseToken());
	}
	
	public void applyHouse(CommonBean bean, int position) {
		
		submitApply(bean, position);
	}
	
}
