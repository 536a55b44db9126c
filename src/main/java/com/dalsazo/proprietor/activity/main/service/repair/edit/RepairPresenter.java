/*
 * Collects the repair form's values through setData, checks them, and sends them as a map of named
 * multipart bodies to add a new repair or update an existing one. Results go back to the view as
 * saved, error or service-type callbacks. setData has to run before submit or update, because
 * validate and buildParts read only the four fields it sets. Every request is made for the company
 * id that UserSettings returns at call time.
 */
package com.dalsazo.proprietor.activity.main.service.repair.edit;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.ServiceDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RepairPresenter<V extends RepairEditContract.RepairEditView> extends ActivityPresenter<V>  {

    private TypeBean type;
    private String bookingTime;
    private String description;
    private String imagePath;

    public RepairPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Stores the values with no checks and replaces all four on each call. Checks wait until
     * submit or update.
     */
    public void setData(TypeBean type, String bookingTime, String description, String imagePath) {
        this.type = type;
        this.bookingTime = bookingTime;
        this.description = description;
        this.imagePath = imagePath;
    }

    public void submit() {
        if (validate()) {
            submitAdd();
        }
    }

    /**
     * dataNumber itself is not checked here. It is sent as given, alongside the validated form
     * parts.
     */
    public void update(String dataNumber) {
        if (validate()) {
            submitUpdate(dataNumber);
        }
    }

    public void loadServices() {
        requestServices();
    }

    /**
     * The checks run in a fixed order: type, description, image path, booking time. Only the first
     * failing check shows its message, so a form missing both description and image reports just
     * the description. The method returns true only when no message was shown.
     */
    private boolean validate() {
        if (type == null || StringUtils.isAnyBlank(type.getUserType()))
            getView().showError("请选择报修类型"); else
        if (StringUtils.isAnyBlank(description))
            getView().showError("请填写报修原因"); else
        if (StringUtils.isAnyBlank(imagePath))
            getView().showError("请上传报修图片"); else
        if (StringUtils.isAnyBlank(bookingTime))
            getView().showError("请选择报修时间"); else

            return true;
        return false;
    }

    private void requestServices() {
        // Services are looked up for the current user's company. A failure only shows the message
        // and leaves the type list as it was.
        API.of(HttpService.class).queryServiceData(UserSettings.getCurrentCompanyId()).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                onServicesLoaded((ServiceDTO) data);
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }

            public void onServicesLoaded(ServiceDTO dto) {
                getView().showServiceTypes(dto.getServiceBeanList());
            }
        });
    }

    /**
     * Both the add and the update requests send these parts; the update adds dataNumber. A map
     * key can hold only one part, so each name appears at most once.
     */
    private void buildParts(Map<String, RequestBody> parts) {
        parts.put("personNumber", ApiUtils.getTextBody(UserSettings.getCurrentUserPersonNumber()));
        parts.put("serviceNumber", ApiUtils.getTextBody(type.getUserType()));
        parts.put("bookingDealTime", ApiUtils.getTextBody(bookingTime));
        parts.put("description", ApiUtils.getTextBody(description));
        // validate only checks that the path is not blank, so a path whose file is gone still
        // passes. The image part is then silently left out of the request.
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            // The key splices a filename attribute after the field name. A file at /x/photo.jpg
            // gives the key imageFile"; filename="photo.jpg.
            parts.put("imageFile\"; filename=\"" + imageFile.getName(), ApiUtils.getImageBody(imageFile));
        }
    }

    private void submitAdd() {
        // Each request builds its own map, so an add never carries the dataNumber part that an
        // update puts in.
        Map<String, RequestBody> parts = new HashMap<>();
        buildParts(parts);
        API.of(HttpService.class).addRepair(UserSettings.getCurrentCompanyId(), parts).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                onRepairAdded((BaseDTO) data);
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }

            public void onRepairAdded(BaseDTO dto) {
                // The response body is not read. Any successful reply triggers
                // getView().onRepairSaved().
                getView().onRepairSaved();
            }
        });
    }

    private void submitUpdate(String dataNumber) {
        Map<String, RequestBody> parts = new HashMap<>();
        buildParts(parts);
        // The update names the repair it changes.
        parts.put("dataNumber", ApiUtils.getTextBody(dataNumber));
        API.of(HttpService.class).updateRepair(UserSettings.getCurrentCompanyId(), parts).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                onRepairUpdated((BaseDTO) data);
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }

            public void onRepairUpdated(BaseDTO dto) {
                // This is the same view call as a successful add, so the view cannot tell the two
                // apart from this callback.
                getView().onRepairSaved();
            }
        });
    }

}
