/*
 * Defines the callbacks the person-info presenter uses to push results to its screen: a loaded
 * person, the type and building lists, the house check outcome, messages, and completion of an add
 * or update.
 */
package com.dalsazo.proprietor.activity.complete;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.TypeBean;

import java.util.List;

public interface PersonInfoContract {
    interface PersonInfoView extends BaseView {
        void showPerson(CommonBean person);

        void showMessage(String msg);

        void showTypes(List<TypeBean> list);

        void showHouseVerified(boolean verified);

        void showBuildings(List<TypeBean> list);

        void onPersonAdded();

        void onPersonUpdated();
    }
}
