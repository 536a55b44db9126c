package com.dalsazo.proprietor.activity.main.service.repair.details;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.RepairBean;

public interface RepairDetailsContract {
    /**
     * Callbacks from the details presenter. onRepairDeleted follows a delete and
     * onSolutionConfirmed follows an accepted score.
     */
    interface RepairDetailsView extends BaseView {
        // 显示详情
        void showRepairDetails(RepairBean detailsBean);

        // 展示错误
        void showError(String error);

        // 销毁界面
        void onRepairDeleted();

        // 设置状态
        void onSolutionConfirmed();
    }

}
