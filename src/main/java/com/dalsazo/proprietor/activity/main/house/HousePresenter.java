/*
 * Loads and deletes people for the house screen through HttpService and sends each result back to
 * its HouseView. Both requests use the current company id from UserSettings and are enqueued
 * asynchronously. Their callbacks then call getView(), or fall back to a toast on the top
 * activity. offset and pageSize come from the caller unchanged, so the paging state belongs to the
 * view.
 */
package com.dalsazo.proprietor.activity.main.house;

import androidx.fragment.app.Fragment;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.FragmentPresenter;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.CommonListDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.List;

public class HousePresenter<V extends HouseContract.HouseView> extends FragmentPresenter<V> {


    public HousePresenter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void attachView() {
        super.attachView();
    }

    public void loadPersons(int offset, int pageSize) {
        requestPersons(offset, pageSize);
    }

    private void requestPersons(int offset, int pageSize) {
        HttpService service = API.of(HttpService.class);
        service.queryPerson(UserSettings.getCurrentCompanyId(),
                offset, pageSize)
                .enqueue(new SimpleCallback<CommonListDTO>() {
                    @Override
                    public void onSuccess(CommonListDTO commonListDTO) {
                        List<CommonBean> personBeans = commonListDTO.getCommonBeanList();
                        // When EmptyUtils.isNotEmpty rejects the list, the view gets showError
                        // instead of onPersonsLoaded. That also stops load-more, because showError
                        // marks the end of the data.
                        if (EmptyUtils.isNotEmpty(personBeans)) {
                            getView().onPersonsLoaded(personBeans);
                        } else {
                            getView().showError("暂无人员数据");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        getView().showError(message);
                    }
                });
    }

    public void deletePerson(int position, String personNumber) {
        requestDeletePerson(position, personNumber);
    }

    public void requestDeletePerson(int position, String personNumber) {
        HttpService service = API.of(HttpService.class);
        service.delPerson(UserSettings.getCurrentCompanyId(),
                personNumber).enqueue(new SimpleCallback<BaseDTO>() {
            @Override
            public void onSuccess(BaseDTO baseDTO) {
                // Only the position sent with the request is returned, so the view decides which
                // row to remove.
                getView().onPersonDeleted(position);
            }

            @Override
            public void onFailed(String message) {
                // A failed delete goes to whatever activity is on top and not to the view, so the
                // view's list stays unchanged.
                ToastUtils.showToast(ActivityStack.getTopActivity(), message, -1);
            }
        });
    }
}
