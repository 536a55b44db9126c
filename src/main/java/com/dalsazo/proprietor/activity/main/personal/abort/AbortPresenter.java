/*
 * Runs the app update check for the about screen and hands the outcome to its view.
 */
package com.dalsazo.proprietor.activity.main.personal.abort;

import android.app.Activity;

import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.VersionDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.UiUtils;

public class AbortPresenter<V extends AbortContract.AbortView> extends ActivityPresenter<V> {

    public AbortPresenter(Activity activity) {
        super(activity);
    }


    private void fetchVersion(boolean isShow) {
        // Sends the device serial, the device model, a fixed "1", the company id, the community id
        // as a string and the installed version code. The call is queued, so the result arrives
        // later through the callback.
        API.of(HttpService.class).checkUpdate(UserSettings.getDeviceSerial(),
                UiUtils.getDeviceModel(),
                "1",
                UserSettings.getCurrentCompanyId(),
                "" + UserSettings.getCurrentCommunityId(),
                UiUtils.getVersionCode(AppContext.getInstance()))
                .enqueue(new SimpleCallback<VersionDTO>() {
                    public void handleVersion(VersionDTO versionDTO) {
                        getView().showVersion(versionDTO.getVersion());
                    }

                    @Override
                    public void onSuccess(VersionDTO versionDTO) {
                        handleVersion(versionDTO);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // isShow is captured from the caller, so the silent startup check and a
                        // user tap differ only in whether a failure is shown.
                        getView().showToast(isShow, msg);
                    }
                });
    }

    public void checkVersion(boolean isShow) {
        fetchVersion(isShow);
    }
}
