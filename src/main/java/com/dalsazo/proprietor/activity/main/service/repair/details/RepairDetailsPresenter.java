/*
 * Sends the details screen's three network requests and reports each outcome to the view.
 * loadDetails, submitScore and removeRepair each delegate to a private method that queues a call
 * on HttpService with the current company id. The callbacks pass either the data or the error text
 * to the RepairDetailsView. The calls are queued asynchronously, so results arrive after the
 * public method has returned.
 */
package com.dalsazo.proprietor.activity.main.service.repair.details;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.RepairDTO;
import com.dalsazo.proprietor.net.dto.RepairDetailsDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

public class RepairDetailsPresenter<V extends RepairDetailsContract.RepairDetailsView> extends ActivityPresenter<V> {


    public RepairDetailsPresenter(Activity context) {
        super(context);
    }

    public void loadDetails(String dataNumber) {
        requestDetails(dataNumber);
    }

    public void submitScore(String score, String dataNumber) {
        sendSolution(score, dataNumber);
    }

    /**
     * 提交解决方案
     */
    private void sendSolution(String score, String dataNumber) {
        // Besides the company id, the confirmation carries the current user's person number, the
        // score as text and the order number. On success it only signals the view and does not use
        // the returned RepairDTO.
        API.of(HttpService.class).sureSolution(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentUserPersonNumber(), score, dataNumber).enqueue(new SimpleCallback<RepairDTO>() {
            @Override
            public void onSuccess(RepairDTO data) {
                getView().onSolutionConfirmed();
            }

            @Override
            public void onFailed(String error) {
                getView().showError(error);
            }
        });
    }

    public void removeRepair(String dataNumber) {
        requestDelete(dataNumber);
    }

    private void requestDelete(String dataNumber) {
        // Deletion is keyed by company id and order number. A success closes the screen through
        // onRepairDeleted.
        API.of(HttpService.class).deleteRepair(UserSettings.getCurrentCompanyId(), dataNumber).enqueue(new SimpleCallback<BaseDTO>() {
            @Override
            public void onSuccess(BaseDTO data) {
                getView().onRepairDeleted();
            }

            @Override
            public void onFailed(String error) {
                getView().showError(error);
            }
        });
    }

    private void requestDetails(String number) {
        API.of(HttpService.class).queryRepairDetails(UserSettings.getCurrentCompanyId(), number).enqueue(new SimpleCallback<RepairDetailsDTO>() {
            @Override
            public void onSuccess(RepairDetailsDTO data) {
                // Only the RepairBean inside the response is passed on. bindDetails answers a null
                // bean with a toast.
                getView().showRepairDetails(data.getRepairBean());
            }

            @Override
            public void onFailed(String error) {
                getView().showError(error);
            }
        });
    }
}
