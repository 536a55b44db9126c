/*
 * Fetches the home screen's data through HttpService and hands each result to the MainView.
 * Community notices go to showBanner, property styles to showServiceList, and the person-house
 * list to showResidents. Each request reads the current company id from UserSettings at call time;
 * the notice and style requests also read the community id. Each asks for page 0 with 15 items and
 * enqueues an asynchronous call. Only the style request overrides onFailed to show the error as a
 * toast.
 */
package com.dalsazo.proprietor.activity.main;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.net.dto.CommonListDTO;
import com.dalsazo.proprietor.net.dto.PropertyDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.EmptyUtils;

import java.util.List;

public class MainPresenter<V extends MainContract.MainView> extends ActivityPresenter<V> {
    public MainPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Public entry point for reloading notices; the request itself stays in the private
     * loadCommunityNotices.
     */
    public void refreshNotices() {
        loadCommunityNotices();
    }

    public void refreshPropertyStyles() {
        loadPropertyStyles();
    }

    private void loadPropertyStyles() {
        // The three empty strings go to the query unchanged, and 0 and 15 select page 0 with 15
        // items.
        API.of(HttpService.class).queryPropertyStyle(UserSettings.getCurrentCompanyId(),
                UserSettings.getCurrentCommunityId(), "", "", "", 0, 15).enqueue(new SimpleCallback<PropertyDTO>() {
            @Override
            public void onSuccess(PropertyDTO propertyDTO) {
                handleStyles(propertyDTO);
            }

            void handleStyles(PropertyDTO propertyDTO) {
                List<PropertyBean> propertyBeans = propertyDTO.getPropertyBeanList();
                getView().showServiceList(propertyBeans);
            }

            @Override
            public void onFailed(String errorMsg) {
                getView().showToast(errorMsg);
            }
        });
    }

    private void loadCommunityNotices() {
        API.of(HttpService.class).queryCommunityNoticeList(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentCommunityId(),
                "", "", "", 0, 15).enqueue(new SimpleCallback<PropertyDTO>() {
            @Override
            public void onSuccess(PropertyDTO propertyDTO) {
                handleNotices(propertyDTO);
            }

            void handleNotices(PropertyDTO propertyDTO) {
                // Only a non-empty list reaches showBanner. Otherwise the view shows a toast and
                // the banner keeps its previous items.
                if (EmptyUtils.isNotEmpty(propertyDTO.getPropertyBeanList()))
                    getView().showBanner(propertyDTO.getPropertyBeanList());
                else
                    getView().showToast("暂无小区通知数据");
            }
        });
    }

    public void loadPersonHouses(int pageNum, int pageSize) {
        API.of(HttpService.class).queryPersonHouse(UserSettings.getCurrentCompanyId(),
                pageNum, pageSize).enqueue(new SimpleCallback<CommonListDTO>() {
            @Override
            public void onSuccess(CommonListDTO commonListDTO) {
                handlePersonHouses(commonListDTO);
            }

            void handlePersonHouses(CommonListDTO commonListDTO) {
                // The list is passed on unchecked; showResidents handles the empty case.
                List<CommonBean> commonBeans = commonListDTO.getCommonBeanList();
                getView().showResidents(commonBeans);
            }
        });
    }

    public void loadHouseList() {
        // Fixed first load: page 0 with 15 items per page.
        loadPersonHouses(0, 15);
    }
}
