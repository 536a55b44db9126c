/*
 * Fetches door keys that match a keyword and asks the server to open a door, passing each outcome
 * to the attached SearchKeyView. Both requests go out asynchronously through HttpService with the
 * current company id from UserSettings. Each result arrives either in onSuccess, which casts its
 * Object payload to the DTO that request expects, or in onFailed. A door that opens successfully
 * is also recorded among the user's commonly used keys.
 */
package com.dalsazo.proprietor.activity.main.key;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.net.dto.HouseDTO;
import com.dalsazo.proprietor.net.dto.KeyDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

import java.util.List;

public class SearchKeyPresenter<V extends SearchKeyContract.SearchKeyView> extends ActivityPresenter<V> {
    public SearchKeyPresenter(Activity activity) {
        super(activity);
    }

    public void openDoor(KeyBean keyBean) {
        requestOpenDoor(keyBean);
    }

    public void queryKeys(String keyword, int pageNum, int pageSize) {
        requestKeys(keyword, pageNum, pageSize);
    }

    private void requestKeys(String keyword, int pageNum, int pageSize) {
        // The current user's company goes along with the keyword argument. pageNum and pageSize pass
        // through unchanged.
        API.of(HttpService.class).queryEntranceGuard(UserSettings.getCurrentCompanyId(), keyword, pageNum, pageSize).enqueue(new SimpleCallback() {
            public void handleKeySuccess(KeyDTO keyDTO) {
                List<KeyBean> keyBeans = keyDTO.getKeyBean();
                getView().showKeys(keyBeans);
            }

            @Override
            public void onSuccess(Object o) {
                // Assumes the payload is a KeyDTO; any other type throws ClassCastException here.
                // The view receives the bean list exactly as returned, with no filtering.
                handleKeySuccess((KeyDTO) o);
            }

            @Override
            public void onFailed(String msg) {
                getView().showMessage(msg);
            }
        });
    }

    private void requestOpenDoor(final KeyBean keyBean) {
        // The guard number of the chosen key identifies the door; the current user's person number
        // is sent along with the company id.
        API.of(HttpService.class).openDoor(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentUserPersonNumber(), keyBean.getGuardNumber()).enqueue(new SimpleCallback() {
            public void handleHouseSuccess(HouseDTO houseDTO) {
                // The key is recorded before the view is told, and only on this success path, so a
                // failed open does not add it to the common keys.
                UserSettings.addCommonlyUseKey(keyBean);
                getView().showOpenResult(true);
            }

            @Override
            public void onSuccess(Object o) {
                handleHouseSuccess((HouseDTO) o);
            }

            @Override
            public void onFailed(String msg) {
                // The server's failure message is not passed on here; the view sees only false.
                getView().showOpenResult(false);
            }
        });
    }
}
