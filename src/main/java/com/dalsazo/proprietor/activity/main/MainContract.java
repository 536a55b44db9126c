/*
 * Callbacks MainPresenter uses to push toasts, notice banners, service lists and resident lists
 * back to the home screen.
 */
package com.dalsazo.proprietor.activity.main;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.PropertyBean;

import java.util.List;

public interface MainContract {
    interface MainView extends BaseView {
        void showToast(String content);

        void showBanner(List<PropertyBean> propertyBeans);

        void showServiceList(List<PropertyBean> serviceList);

        void showResidents(List<CommonBean> residents);
    }
}
