/*
 * Sends door-open and key-list requests for the door screen through HttpService and reports each
 * outcome to the attached DoorView. Both requests are enqueued asynchronously, and each
 * SimpleCallback calls getView() only when the reply arrives, so the view has to be attached at
 * that point. On a successful open the used key is first recorded in UserSettings, and only then
 * is the view told the result.
 */
package com.dalsazo.proprietor.activity.main.door;

import androidx.fragment.app.Fragment;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.FragmentPresenter;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.net.dto.HouseDTO;
import com.dalsazo.proprietor.net.dto.KeyDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

public class DoorPresenter<V extends DoorContract.DoorView> extends FragmentPresenter<V> {


    public DoorPresenter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void attachView() {
        super.attachView();
    }

    public void openDoor(KeyBean bean) {
        sendOpenDoor(bean);
    }

    /**
     * The request identifies the door by the current user's company, person number and the key's
     * guard number.
     */
    private void sendOpenDoor(KeyBean bean) {
        HttpService service = API.of(HttpService.class);
        service.openDoor(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentUserPersonNumber(), bean.getGuardNumber())
                .enqueue(new SimpleCallback<HouseDTO>() {
                    @Override
                    public void onSuccess(HouseDTO houseDTO) {
                        // Stored before the view is notified, so anything that reacts to
                        // showOpenResult(true) already finds this key in the commonly used list.
                        UserSettings.addCommonlyUseKey(bean);
                        getView().showOpenResult(true);
                    }

                    @Override
                    public void onFailed(String message) {
                        // Any failure, whatever its message, reaches the view only as a false
                        // result; the message itself is dropped.
                        getView().showOpenResult(false);
                    }
                });
    }

    public void loadKeys() {
        queryEntranceGuard();
    }

    private void queryEntranceGuard() {
        HttpService service = API.of(HttpService.class);
        // Only the company id comes from UserSettings; the empty string and the numbers 0 and 3
        // are passed exactly as they stand, so every call sends the same request whatever the view
        // shows.
        service.queryEntranceGuard(UserSettings.getCurrentCompanyId(), "", 0, 3)
                .enqueue(new SimpleCallback<KeyDTO>() {
                    @Override
                    public void onSuccess(KeyDTO keyDTO) {
                        // The view receives only the list from getKeyBean(); on failure the
                        // message is shown as a toast and the keys already shown stay as they are.
                        getView().showKeys(keyDTO.getKeyBean());
                    }

                    @Override
                    public void onFailed(String message) {
                        getView().showToast(message);
                    }
                });
    }
}
