/*
 * Declares the callbacks the repair presenter uses to hand list results, errors and row removals
 * back to the screen.
 */
package com.dalsazo.proprietor.activity.main.service.repair;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.RepairBean;

import java.util.List;

public interface RepairContract {
    interface RepairView extends BaseView {
        void showRepairs(List<RepairBean> repairBeans);

        void showError(String message);

        void removeItem(int position);

        void onSolutionConfirmed(int position);

    }
}
