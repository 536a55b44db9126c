/*
 * Sends the repair screen's three network calls (list, delete and score) and forwards each outcome
 * to the view. Every request carries the current company id from UserSettings, and the list and
 * score requests also add the current person number. Each call is enqueued, and its callback calls
 * exactly one view method on success, or showError with the failure message.
 */
package com.dalsazo.proprietor.activity.main.service.repair;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.RepairDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

public class RepairPresenter<V extends RepairContract.RepairView> extends ActivityPresenter<V> {
    public RepairPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The public methods only forward to the private ones, passing their arguments unchanged.
     */
    public void loadRepairs(int status, String keyWord, int offset, int pageSize) {
        requestRepairs(status, keyWord, offset, pageSize);
    }

    public void removeRepair(String dataNumber, int position) {
        deleteRepair(dataNumber, position);
    }

    public void submitSolution(String score, String dataNumber, int position) {
        confirmSolution(score, dataNumber, position);
    }

    /**
     * offset and pageSize pass straight through; the activity decides the paging and whether the
     * reply replaces or extends the list.
     */
    private void requestRepairs(int status, String keyWord, int offset, int pageSize) {
        API.of(HttpService.class).queryRepairList(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentUserPersonNumber(), status, keyWord, offset, pageSize)
                .enqueue(new SimpleCallback<RepairDTO>() {
                    @Override
                    public void onSuccess(RepairDTO body) {
                        getView().showRepairs(body.getRepairBeanList());
                    }

                    @Override
                    public void onFailed(String msg) {
                        getView().showError(msg);
                    }
                });
    }

    private void deleteRepair(String dataNumber, int position) {
        API.of(HttpService.class).deleteRepair(UserSettings.getCurrentCompanyId(), dataNumber).enqueue(new SimpleCallback<BaseDTO>() {
            @Override
            public void onSuccess(BaseDTO body) {
                // The position is the one captured when the delete was asked for, so it is the row
                // index at that moment.
                getView().removeItem(position);
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }
        });
    }

    private void confirmSolution(String score, String dataNumber, int position) {
        // The score is sent as a string. Success is reported through onSolutionConfirmed, which
        // removes the scored row.
        API.of(HttpService.class).sureSolution(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentUserPersonNumber(), score, dataNumber).enqueue(new SimpleCallback<RepairDTO>() {
            @Override
            public void onSuccess(RepairDTO body) {
                getView().onSolutionConfirmed(position);
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }
        });
    }
}
