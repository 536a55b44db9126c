package com.dalsazo.proprietor.activity.main.service.repair.edit;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.ServiceBean;

import java.util.List;

public interface RepairEditContract {
    /**
     * Callbacks from the repair presenter. onRepairSaved follows a successful save.
     */
    interface RepairEditView extends BaseView {
        void showError(String error);

        // 加载报修服务类型
        void showServiceTypes(List<ServiceBean> serviceBeanList);

        void onRepairSaved();
    }
}
