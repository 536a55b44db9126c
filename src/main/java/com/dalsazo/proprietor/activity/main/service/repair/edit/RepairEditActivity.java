/*
 * Creates a new repair report or edits an existing one. start packs the mode flag and the existing
 * RepairBean into a bundle. onCreate reads them, fills the form in edit mode and asks
 * RepairPresenter for the service types. The user picks a type from that list, a booking date, a
 * description and a photo, either taken or chosen from the album, and large album images are
 * compressed into a local copy. Submitting hands all fields to the presenter, which calls
 * onRepairSaved on success, and a later result under request code 8 is forwarded to the caller
 * before the screen closes.
 */
package com.dalsazo.proprietor.activity.main.service.repair.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsazo.AppStorage;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.main.personal.SubmitSuccessActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.dialog.PhotoDialog;
import com.dalsazo.proprietor.entity.RepairBean;
import com.dalsazo.proprietor.entity.ServiceBean;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.FileUtils;
import com.dalsazo.proprietor.utils.BitmapUtils;
import com.dalsazo.proprietor.utils.PhotoPicker;
import com.dalsazo.proprietor.utils.UriUtils;
import com.dalsazo.proprietor.utils.UiUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.weight.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RepairEditActivity extends BaseActivity implements RepairEditContract.RepairEditView {

    /**
     * Request code used by start.
     */
    public static int REQUEST_EDIT = 5;
    /**
     * Key for the mode flag, used both in the launch bundle and in the result sent back to the
     * caller.
     */
    public static String EXTRA_IS_EDIT = "intent_is_edit";
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_repair_type)
    TextView tvRepairType;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.iv_repair_image)
    ImageView ivRepairImage;
    @BindView(R.id.tv_booking_time)
    TextView tvBookingTime;
    private static String EXTRA_REPAIR_INFO = "intent_repair_info";
    /**
     * Filled by showServiceTypes and handed to TypeListActivity as the choices.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Holds either a local file path from the camera or album, or the stored image URL in edit
     * mode.
     */
    private String imagePath;
    private boolean isEditMode = false;
    /**
     * Null until a type is picked or copied from the bean, and passed to the presenter as it is.
     */
    private TypeBean selectedType;
    private RepairBean repairBean;
    /**
     * Keeps the type chooser closed until the service list has arrived with at least one entry.
     */
    private boolean typesLoaded = false;

    /**
     * Shows the picker's formatted text, which the submit button later reads back trimmed as the
     * booking time.
     */
    private void setBookingTime(int year, int month, int day, String text) {
        tvBookingTime.setText(text);
    }

    /**
     * The bean and flag travel inside the "intent_bundle" extra, which readIntentExtras reads back.
     */
    public static void start(Activity activity, boolean isEdit, RepairBean info) {
        Intent intent = new Intent(activity, RepairEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_REPAIR_INFO, info);
        bundle.putBoolean(EXTRA_IS_EDIT, isEdit);
        intent.putExtra("intent_bundle", bundle);
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }

    private void readIntentExtras() {
        // getBundleExtra returns null when the intent_bundle extra is missing, so this screen must
        // be launched through start.
        Bundle bundle = getIntent().getBundleExtra("intent_bundle");
        isEditMode = bundle.getBoolean(EXTRA_IS_EDIT);
        // A null bean is allowed and leaves the form empty.
        repairBean = (RepairBean) bundle.getSerializable(EXTRA_REPAIR_INFO);
    }

    private void initViews() {
        // Edit mode titles the screen edit-repair and labels the button save. Otherwise the title
        // reads report and the button reads submit.
        tvTitleName.setText(isEditMode ? "编辑报修" : "我要提报");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(isEditMode ? "保存" : "提交");

        // Without a bean the form stays blank, and selectedType and imagePath stay null.
        if (repairBean == null) {
            return;
        }

        tvBookingTime.setText(repairBean.getBookingDealTime());
        Glide.with(this).load(repairBean.getImage()).into(ivRepairImage);
        etDescription.setText(repairBean.getDescription());
        tvRepairType.setText(repairBean.getServiceName());
        // Unchanged type and photo are submitted as they are: the photo URL is no local file, so
        // no image part goes out and the server keeps the stored one.
        selectedType = new TypeBean();
        // The service number fills the same slot that a ServiceBean id fills in showServiceTypes.
        selectedType.setUserType(repairBean.getServiceNumber());
        selectedType.setName(repairBean.getServiceName());
        imagePath = repairBean.getImage();
    }


    private void showDatePicker() {
        // The picker's callback writes the chosen date into tvBookingTime through setBookingTime.
        TimePickerView pvTime = new TimePickerView.DatePickerBuilder(RepairEditActivity.this,
                (year, month, day, text) -> setBookingTime(year, month, day, text))

                .setConfirmText("确定") // 确定按钮文字
                .setTitle("报修日期")
                .setTextSize(16)
                .setTitleSize(25)
                .setCancelColor(Color.parseColor("#999999"))
                .setConfirmColor(Color.parseColor("#009900"))

                .setStartYear(2019)
                .setEndYear(2029)
                .setSelectedDate("2019-12-02")
                .build();

        pvTime.setCancelable(false);
        pvTime.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_eidt;
    }

    @Override
    public void showError(String error) {
        // Also closes the submit progress dialog, because errors from every request arrive here.
        LoadingDialog.dismissLoading();
        ToastUtils.showMessage(this, error);
    }

    @Override
    public void showServiceTypes(List<ServiceBean> serviceBeanList) {
        // An empty or missing list only shows a toast. typesLoaded stays false, so the type
        // chooser stays closed.
        if (EmptyUtils.isEmpty(serviceBeanList)) {
            ToastUtils.show(this, "报修服务类型数据异常", -1);
            return;
        }

        // Each service's id becomes the TypeBean's user type, and each entry is appended to
        // typeList.
        for (ServiceBean serviceBean : serviceBeanList) {
            TypeBean typeBean = new TypeBean();
            typeBean.setUserType(serviceBean.getId());
            typeBean.setName(serviceBean.getName());
            typeList.add(typeBean);
        }
        typesLoaded = true;
    }

    public RepairPresenter createPresenter() {
        return new RepairPresenter<>(this);
    }

    public ActivityPresenter attachPresenter() {
        return createPresenter();
    }

    @Override
    public void onRepairSaved() {
        LoadingDialog.dismissLoading();
        SubmitSuccessActivity.start(this, false);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_repair_type, R.id.iv_repair_image, R.id.tv_booking_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The dialog is dismissed by onRepairSaved or showError.
                LoadingDialog.showLoading(this, "正在提交数据...");
                ((RepairPresenter) getPresenter()).setData(selectedType, UiUtils.getTextTrimmed(tvBookingTime), UiUtils.getTextTrimmed(etDescription), imagePath);
                // setData runs first so that update or submit sends the current form. In edit mode
                // the update targets the bean's order number.
                if (isEditMode) ((RepairPresenter) getPresenter()).update(repairBean.getDataNumber());
                else ((RepairPresenter) getPresenter()).submit();
                break;
            case R.id.tv_repair_type:
                // Taps before the types have loaded do nothing.
                if (typesLoaded) {
                    TypeListActivity.start(this, "提报类型", false, typeList);
                }
                break;
            case R.id.iv_repair_image:
                // The dialog's choice returns through onActivityResult with a PhotoPicker request
                // code.
                new PhotoDialog(this).show();
                break;
            case R.id.tv_booking_time:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return;

        // 图片路径由 PhotoPicker 保存
        if (requestCode == PhotoPicker.REQUEST_CODE_TAKE_PHOTO) {
            // Handled before the null check on data, because a camera result may arrive without an
            // intent.
            imagePath = PhotoPicker.getPhotoPath();
            Log.e("gy", "Repair   path = " + imagePath);
            Glide.with(this).load(imagePath).into(ivRepairImage);
            // Cleared after reading so that a later capture does not reuse this path.
            PhotoPicker.clearPhotoPath();
            return;
        }

        // The album, type and request-8 results below all need the returned intent.
        if (data == null) return;
        String filePath;
        // 选择的图片 Uri
        if (requestCode == PhotoPicker.REQUEST_CODE_CHOOSE_FROM_ALBUM) {
            // The content Uri is turned into a file path so that its size can be read.
            filePath = UriUtils.getRealPathFromUri(this, data.getData());
            File file = new File(filePath);

            Log.d("gy", "realPathFromUri = " + Formatter.formatFileSize(RepairEditActivity.this, file.length()));
            // Size in whole KiB using integer division. For example, 1,500,000 bytes gives 1464,
            // which is over the 1024 limit, so a compressed copy is made. 1,049,599 bytes gives
            // 1024, so the original is kept.
            long size = file.length() / 1024;
            if (size > 1024) {
                // 压缩图片保存在本地
                String newFilePath = AppStorage.getImagesFolder().getPath() + File.separator +
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                // The copy goes into the app's images folder, named with the yyyyMMdd_HHmmss time
                // pattern and a .jpg ending.
                File localFile = new File(newFilePath);
                FileUtils.createFile(AppStorage.getImagesFolder().getPath(), localFile);
                // scaleImageToFile writes the scaled image to the new path, which then replaces
                // the picked path.
                BitmapUtils.scaleImageToFile(filePath, localFile.getPath());
                Log.d("gy", "localFile = " + Formatter.formatFileSize(this, localFile.length()));
                filePath = newFilePath;
            }
            this.imagePath = filePath;
            Glide.with(this).load(this.imagePath).into(ivRepairImage);
        } else if (requestCode == 5) {
            // 选择的报修类型
            selectedType = (TypeBean) data.getSerializableExtra("typeBean");
            // The chosen TypeBean replaces any type that was copied from the bean.
            tvRepairType.setText(selectedType.getName());
        } else if (requestCode == 8) {
            // Passes on the refresh flag from that screen together with the edit flag, then closes
            // so the caller receives both.
            boolean isRefresh = data.getBooleanExtra("intent_is_refresh", false);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IS_EDIT, isEditMode);
            intent.putExtra("intent_is_refresh", isRefresh);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initViews, which depends on the mode and the bean. The
        // service list is requested afterwards and fills typeList asynchronously.
        readIntentExtras();
        initViews();
        ((RepairPresenter) getPresenter()).loadServices();
    }
}
