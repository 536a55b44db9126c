/*
 * Declares the callbacks HousePresenter uses to return person lists, errors and delete outcomes to
 * its view.
 */
package com.dalsazo.proprietor.activity.main.house;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.CommonBean;

import java.util.List;

public interface HouseContract {
    interface HouseView extends BaseView {
        void showError(String message);

        void onPersonsLoaded(List<CommonBean> personBeans);

        /**
         * position is the adapter index that was passed along with the delete request.
         */
        void onPersonDeleted(int position);
    }
}
