/*
 * Runs the visitor screen's network work through HttpService: it fetches the company's access keys
 * and creates a visitor. Both requests send the current company id from UserSettings and report
 * failures through getView().showError. A key result reaches showKeys only when the list is
 * non-empty. A created visitor opens InvitationCodeActivity with the selected key names.
 * createVisitor checks that all four strings are non-blank before any request is sent.
 */
package com.dalsazo.proprietor.activity.main.visitor;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.main.share.InvitationCodeActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.entity.VisitorBean;
import com.dalsazo.proprietor.net.dto.KeyDTO;
import com.dalsazo.proprietor.net.dto.VisitorDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.List;

public class VisitorPresenter<V extends VisitorContract.VisitorView> extends ActivityPresenter<V> {

    public VisitorPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The callback casts the model to KeyDTO, so the service must return that type for this call.
     */
    private void loadKeys(String keyword, int pageNum, int pageSize) {
        API.of(HttpService.class)
                .queryEntranceGuard(UserSettings.getCurrentCompanyId(), keyword, pageNum, pageSize)
                .enqueue(new SimpleCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleKeys((KeyDTO) model);
                    }

                    @Override
                    public void onFailed(String msg) {
                        getView().showError(msg);
                    }
                });
    }

    private void handleKeys(KeyDTO keyDTO) {
        List<KeyBean> data = keyDTO.getKeyBean();
        // An empty or missing list is reported as an error, so the view never builds an empty tag
        // list.
        if (EmptyUtils.isNotEmpty(data)) {
            getView().showKeys(data);
        } else {
            getView().showError("暂无门禁钥匙数据,请重新操作或者联系管理员");
        }
    }

    /**
     * Shows its own loading dialog. Only keyNumbers go to the server; keyNames is carried through
     * the callback for the next screen.
     */
    private void insertVisitor(String visitorName, String visitorPhone, String keyNumbers, String keyNames) {
        LoadingDialog.showLoading(getActivity(), "正在生成邀请码...");
        API.of(HttpService.class)
                .insertVisitor(UserSettings.getCurrentCompanyId(), visitorName, visitorPhone, keyNumbers)
                .enqueue(new SimpleCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleVisitor((VisitorDTO) model, keyNames);
                    }

                    @Override
                    public void onFailed(String msg) {
                        getView().showError(msg);
                    }
                });
    }

    private void handleVisitor(VisitorDTO visitorDTO, String keyNames) {
        VisitorBean visitorBean = visitorDTO.getVisitorBean();
        // A successful response without a visitor body is treated as a data error.
        if (visitorBean == null) {
            getView().showError("数据异常");
        } else {
            // keyNames are the display names that VisitorActivity built from the selected tags.
            InvitationCodeActivity.start(getActivity(), visitorBean, keyNames);
        }
    }

    @Override
    public void attachView() {
        super.attachView();
    }

    public void queryKeys(String keyword, int pageNum, int pageSize) {
        loadKeys(keyword, pageNum, pageSize);
    }

    /**
     * Validation runs first, so blank input causes no loading dialog and no request.
     */
    public void createVisitor(String visitorName, String visitorPhone, String keyNumbers, String keyNames) {
        if (!validateInput(visitorName, visitorPhone, keyNumbers, keyNames)) {
            return;
        }
        insertVisitor(visitorName, visitorPhone, keyNumbers, keyNames);
    }

    private boolean validateInput(String visitorName, String visitorPhone, String keyNumbers, String keyNames) {
        // The check covers the key strings too, so an empty key selection blocks creation with the
        // same toast as a missing name or phone.
        if (StringUtils.isAnyBlank(visitorName, visitorPhone, keyNumbers, keyNames)) {
            ToastUtils.show(getActivity(), "访客信息、门禁信息不能为空", -1);
            return false;
        }
        return true;
    }

}
