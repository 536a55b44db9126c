/*
 * Shows one person's resident record and lets the user view, edit or add it, handing the entered
 * values to PersonInfoPresenter to save. onCreate reads mode flags from the launching intent and
 * asks the presenter for identity types and buildings. It then builds the photo strip and form,
 * defaults the room to the signed-in user's house and binds any CommonBean that was passed. Room,
 * identity, country and photo choices come back through onActivityResult, where an owner identity
 * triggers a presenter house check that is answered by showHouseVerified. After a successful add
 * or update, the screen sets an isUpdateData result and closes.
 */
package com.dalsazo.proprietor.activity.complete;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.AppStorage;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.LtSelectCountryActivity;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.WebViewActivity;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.PhotoAdapter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.dialog.PhotoDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.CountryBean;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.input.DateFormatWatcher;
import com.dalsazo.proprietor.input.IdCardKeyListener;
import com.dalsazo.proprietor.utils.BitmapUtils;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.FileUtils;
import com.dalsazo.proprietor.utils.PhotoPicker;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;
import com.dalsazo.proprietor.utils.UriUtils;
import com.dalsazo.proprietor.weight.StatusBarHelper;
import com.dalsazo.proprietor.weight.pickerview.date.DatePickerBuilder;
import com.dalsazo.proprietor.weight.pickerview.date.OnDatePickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view and as the photo adapter's click listener; createPresenter
 * delegates to buildPresenter.
 */
public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements PersonInfoContract.PersonInfoView, PhotoAdapter.PhotoClickListener {


    /**
     * Butter Knife injects these views from activity_person_info; setupInputViews gives the hint
     * labels below a red asterisk.
     */
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_required)
    ImageView ivRequired;
    @BindView(R.id.tv_sel_room)
    TextView tvSelRoom;
    @BindView(R.id.tv_sel_identity)
    TextView tvSelIdentity;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.btn_man)
    Button btnMan;
    @BindView(R.id.btn_woman)
    Button btnWoman;
    @BindView(R.id.tv_birthday)
    TextView tvBirthDay;
    @BindView(R.id.tv_nationality)
    TextView tvCountry;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.et_work_address)
    EditText etWorkAddress;
    @BindView(R.id.tv_photo_rule)
    TextView tvPhotoRule;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rlv_house)
    RelativeLayout rlvHouse;
    @BindView(R.id.rlv_phone)
    RelativeLayout rlvPhone;
    @BindView(R.id.tv_not_required)
    TextView tvNotRequired;
    @BindView(R.id.tv_identity_hint)
    TextView tvIdentityHint;
    @BindView(R.id.tv_name_hint)
    TextView tvNameHint;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.tv_id_hint)
    TextView tvIdHint;
    @BindView(R.id.tv_identity_error_hint)
    TextView tvIdentityErrorHint;
    @BindView(R.id.tv_photo_hint)
    TextView tvPhotoHint;


    /**
     * Mode flags come from the intent. isPersonal or canEdit makes the photo strip editable, and
     * isAdd chooses submitAdd over submitUpdate and gates identity selection. canEdit can be
     * switched on later by the right title button.
     */
    private boolean isPersonal;
    private boolean isAdd;
    private boolean canEdit = false;
    /**
     * Null in add mode: bindPersonInfo then binds nothing and submit sends an empty id.
     */
    private CommonBean personBean;

    /**
     * 0 means not chosen, 1 selects the man button and 2 the woman button; it is sent as a string,
     * so an untouched form sends "0".
     */
    private int gender = 0;
    /**
     * Filled by showBuildings; each call replaces the contents instead of appending.
     */
    private List<TypeBean> identityTypes = new ArrayList<>();
    /**
     * Filled by showTypes and given to the identity picker as its choices; it stays empty until
     * the presenter answers.
     */
    private List<TypeBean> identityOptions = new ArrayList<>();
    /**
     * selectedRoom starts as the signed-in user's house and is replaced by the room picker.
     * selectedIdentity comes from the bound person or the identity picker and is cleared when a
     * house check fails.
     */
    private TypeBean selectedRoom, selectedIdentity;
    /**
     * Set just before a TypeListActivity is started and read in onActivityResult's request-code-5
     * branch to tell a room result from an identity result.
     */
    private boolean isSelectingRoom;
    private PhotoAdapter photoAdapter;

    /**
     * Shared with the adapter through setItems; a null entry stands for the add tile and is kept
     * as the last entry.
     */
    private List<FaceBean> photos = new ArrayList<>();

    String ownerId, avatarUrl, houseAddress, countryName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void showPerson(CommonBean bean) {
        // Only dismisses the loading dialog; the form is filled from the intent's bean instead.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showTypes(List<TypeBean> typeBeans) {
        // Clearing first means that repeated answers replace the options instead of duplicating
        // them.
        identityOptions.clear();
        identityOptions.addAll(typeBeans);
    }

    @Override
    public void showHouseVerified(boolean verified) {
        tvSelIdentity.setText(verified ? selectedIdentity.getName() : "请选择身份");
        tvSelIdentity.setTextColor(verified ? getResources().getColor(R.color.black3) : getResources().getColor(R.color.grayCC));
        tvIdentityErrorHint.setVisibility(verified ? View.GONE : View.VISIBLE);
        // A failed check drops the refused identity, so submit asks for one until another is
        // chosen; the room stays, as add mode cannot pick it again.
        if (!verified) selectedIdentity = null;
    }

    public PersonInfoPresenter buildPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void showBuildings(List<TypeBean> typeBeans) {
        identityTypes.clear();
        identityTypes.addAll(typeBeans);
    }

    @Override
    public PersonInfoPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onPersonUpdated() {
        LoadingDialog.dismissLoading();
        // setResult has to run before finish for the caller to receive the result.
        finishWithResult();
        finish();
    }

    @Override
    public void onPersonAdded() {
        LoadingDialog.dismissLoading();
        finishWithResult();
        finish();
    }

    @Override
    public void onAddPhotoClick() {
        PhotoDialog dialog = new PhotoDialog(this);
        dialog.show();
    }

    //读取传参并赋值给本地变量
    private void readIntentExtras() {
        // Absent extras fall back to false and null, which gives a read-only screen with nothing
        // bound.
        isPersonal = getIntent().getBooleanExtra("isPersonal", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        canEdit = getIntent().getBooleanExtra("isCanEdit", false);
        personBean = (CommonBean) getIntent().getSerializableExtra("personBean");
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        // Only RESULT_OK is handled, so a cancelled picker leaves all state as it was.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PhotoPicker.REQUEST_CODE_TAKE_PHOTO) {
                    // The camera branch reads PhotoPicker's stored path, not the intent, so it
                    // comes before the null-intent check. The shot is scaled into a new file in
                    // the images folder, named from the current time down to the second.
                    String newImagePath = AppStorage.getImagesFolder().getPath() + File.separator
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    File localFile = new File(newImagePath);
                    FileUtils.createFile(AppStorage.getImagesFolder().getPath(), localFile);
                    BitmapUtils.scaleImageToFile(PhotoPicker.getPhotoPath(), localFile.getPath());
                    photos.remove(null); //先移除掉用于添加图片的空白头像
                    photos.add(new FaceBean(newImagePath, true));
                    // The slot that held the tile now holds the new photo, so that index is
                    // reported as changed, not inserted.
                    photoAdapter.notifyItemChanged(photos.size() - 1);
                    addPhotoPlaceholder(); //最后一个位置重新补上空白头像
                    // The temporary camera file is deleted once its scaled copy exists, and the
                    // stored path is cleared.
                    new File(PhotoPicker.getPhotoPath()).delete();
                    PhotoPicker.clearPhotoPath();
                    return;
                }
                if (intent == null) return;
                if (requestCode == PhotoPicker.REQUEST_CODE_CHOOSE_FROM_ALBUM) {
                    String realPathFromUri = UriUtils.getPathFromUri(this, intent.getData());
                    File selectedFile = new File(realPathFromUri);
                    Log.d("gy", "realPathFromUri = " + Formatter.formatFileSize(this, selectedFile.length()));
                    // Size is taken in whole KiB by integer division. A 1,049,600-byte file gives
                    // 1025 and is scaled into a new copy, while exactly 1,048,576 bytes gives 1024
                    // and the original path is used.
                    if (selectedFile.length() / 1024 > 1024) {
                        String newImagePath = AppStorage.getImagesFolder().getPath() + File.separator
                                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                        File localFile = new File(newImagePath);
                        FileUtils.createFile(AppStorage.getImagesFolder().getPath(), localFile);
                        BitmapUtils.scaleImageToFile(realPathFromUri, localFile.getPath());
                        Log.d("gy", "localFile = " + Formatter.formatFileSize(this, localFile.length()));
                        realPathFromUri = newImagePath;
                    }
                    photos.remove(null); //先移除掉用于添加图片的空白头像
                    photos.add(new FaceBean(realPathFromUri, true));
                    photoAdapter.notifyItemChanged(photos.size() - 1);
                    addPhotoPlaceholder(); //最后一个位置重新补上空白头像
                } else if (requestCode == 5) {
                    // A false flag means the identity picker was the one launched.
                    if (!isSelectingRoom) {
                        selectedIdentity = (TypeBean) intent.getSerializableExtra("typeBean");
                        // Only the owner identity (userType "1") is checked. The answer arrives
                        // through showHouseVerified, and all other identities are accepted at
                        // once.
                        if (StringUtils.isEqualNonEmpty("1", selectedIdentity.getUserType())) {
                            getPresenter().verifyHouse(ownerId, selectedRoom.getHouseNumber());
                        } else {
                            showHouseVerified(true);
                        }
                    } else {
                        // The room picker's result replaces the default room from loadCurrentUser
                        // and shows the returned address.
                        selectedRoom = (TypeBean) intent.getSerializableExtra("typeBean");
                        houseAddress = intent.getStringExtra("houseAddress");
                        tvSelRoom.setText(houseAddress);
                        tvSelRoom.setTextColor(getResources().getColor(R.color.black3));
                    }
                } else {
                    // Every other request code, such as 6 from the nationality row, is read as a
                    // country pick; a null bean leaves the field unchanged.
                    CountryBean bean = LtSelectCountryActivity.getSelectedCountry(intent);
                    if (bean == null) return;
                    // countryName keeps the bean's getZh value, and submit sends that value.
                    countryName = bean.getZh();
                    tvCountry.setText(countryName);
                    tvCountry.setTextColor(getResources().getColor(R.color.black3));
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传参
        readIntentExtras();
        StatusBarHelper.setStatusBar(this);
        // The answers arrive through showTypes and showBuildings.
        getPresenter().loadPersonTypes();
        getPresenter().loadBuildings();
        // Both setup steps need readIntentExtras to have run because they read the mode flags.
        // setupPhotoList must also precede setupInputViews, whose updateTitleAndMode uses
        // photoAdapter.
        setupPhotoList();
        setupInputViews();
        //获取用户默认属性
        loadCurrentUser();
        //获取该用户的信息
        bindPersonInfo();
    }


    //绑定该用户的信息
    private void bindPersonInfo() {
        // With no bean, the identity stays empty and the room stays the user's default.
        if (personBean == null) return;

        //绑定该用户信息
        updateIdentityView();
        //固定信息
        fillForm();
        //性别
        updateGenderButtons();
        //绑定照片
        loadFaces();
    }


    //固定的该人员信息
    private void fillForm() {
        etName.setText(personBean.getName());
        etPhone.setText(personBean.getPhoneNumber());
        etId.setText(personBean.getIdCard());
        // Only the field is set here; the buttons follow in the next step of bindPersonInfo.
        gender = personBean.getSex();
        etEmail.setText(personBean.getEmail());
        etWorkAddress.setText(personBean.getWorkUnit());
        // A missing birthday leaves the field empty under its hint, so no placeholder is sent.
        tvBirthDay.setText(personBean.getBirthTime());
        tvBirthDay.setTextColor(getResources().getColor(StringUtils.isAnyBlank(personBean.getBirthTime()) ? R.color.grayCC : R.color.black3));
        // The country shown here is not copied into countryName; only the country picker sets
        // that.
        tvCountry.setText(StringUtils.isAnyBlank(personBean.getCountry()) ? "请选择" : personBean.getCountry());
        tvCountry.setTextColor(getResources().getColor(StringUtils.isAnyBlank(personBean.getCountry()) ? R.color.grayCC : R.color.black3));
    }

    private void updateGenderButtons() {
        // 0, or any value other than 1 or 2, leaves both buttons unselected.
        btnMan.setSelected(gender == 1);
        btnWoman.setSelected(gender == 2);
    }

    //绑定用户身份
    private void updateIdentityView() {
        // Type 1 maps to 业主, 2 to 住户 and any other value to 租户.
        String title = personBean.getType() == 1 ? "业主" : personBean.getType() == 2 ? "住户" : "租户";
        tvSelIdentity.setText(title);
        // Builds selectedIdentity from that type, so submit and the userType "1" check treat it
        // like a picked identity.
        selectedIdentity = new TypeBean();
        selectedIdentity.setUserType(String.valueOf(personBean.getType()));
        selectedIdentity.setName(tvSelIdentity.getText().toString());
    }

    //绑定当前用户的房屋信息
    private void loadCurrentUser() {
        // This room is what verifyHouse and submit use until the room picker replaces it.
        UserBean user = UserSettings.getCurrentUser();
        selectedRoom = new TypeBean();
        selectedRoom.setHouseNumber(user.getHouseNumber());
        selectedRoom.setName(user.getHouseName());
    }

    private void setupPhotoList() {
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this, false, this);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setItems(photos);
        // Read-only unless the screen is personal or editable.
        photoAdapter.setReadOnly(!(isPersonal || canEdit));
        photoAdapter.notifyDataSetChanged();
        // Add mode gets its tile here, because updateTitleAndMode adds one only in personal mode
        // or when editing an existing person.
        if (isAdd) addPhotoPlaceholder();
    }

    private void setupInputViews() {
        //身份证输入格式
        etId.setKeyListener(new IdCardKeyListener());
        // The watcher on the id field is given the birthday view as well.
        etId.addTextChangedListener(new DateFormatWatcher(etId, tvBirthDay));

        //默认界面
        updateTitleAndMode();
        setEditableState();
        // The layout is fixed: the house row and show-more link are hidden, and the phone row and
        // extra fields are shown.
        ivRequired.setVisibility(View.GONE);
        rlvHouse.setVisibility(View.GONE);
        tvNotRequired.setVisibility(View.GONE);
        rlvPhone.setVisibility(View.VISIBLE);
        llMore.setVisibility(View.VISIBLE);
        tvShowMore.setVisibility(View.GONE);
        // Html.fromHtml renders the red asterisk that marks each of these fields as required.
        tvIdentityHint.setText(Html.fromHtml("<font color='#FF6160'>*</font>身份"));
        tvNameHint.setText(Html.fromHtml("<font color='#FF6160'>*</font>姓名"));
        tvPhoneHint.setText(Html.fromHtml("<font color='#FF6160'>*</font>手机号"));
        tvIdHint.setText(Html.fromHtml("<font color='#FF6160'>*</font>身份证号"));
        tvPhotoHint.setText(Html.fromHtml("<font color='#FF6160'>*</font>照片"));
    }

    //更新标题和模式
    private void updateTitleAndMode() {
        // isPersonal wins first, then isAdd. With both false, canEdit true gives 编辑 with a 保存
        // button, and canEdit false gives 查看 with a 编辑 button.
        tvLeftTitle.setText(isPersonal ? "个人信息" : isAdd ? "新增" : canEdit ? "编辑" : "查看");
        tvRight.setText(isPersonal || canEdit ? "保存" : "编辑");
        photoAdapter.setReadOnly(!(isPersonal || canEdit));
        photoAdapter.notifyDataSetChanged();
        // The add tile is shown for personal mode and for editing an existing person, unless one
        // is already there. Add mode gets its tile in setupPhotoList.
        if ((isPersonal || (!isAdd && canEdit)) && !photos.contains(null)) addPhotoPlaceholder();
    }

    private void setEditableState() {
        // Only the five text fields are toggled here; pickers and gender buttons check canEdit in
        // onViewClicked instead.
        UiUtils.setFocusable(etName, canEdit);
        UiUtils.setFocusable(etId, canEdit);
        UiUtils.setFocusable(etPhone, canEdit);
        UiUtils.setFocusable(etEmail, canEdit);
        UiUtils.setFocusable(etWorkAddress, canEdit);
    }

    private void submit() {
        // The view callbacks onPersonAdded, onPersonUpdated and showMessage each dismiss this
        // dialog.
        LoadingDialog.showLoading(this, "正在提交...");
        //新增和修改共用的
        // In add mode there is no personBean, so an empty id is sent.
        getPresenter().setBaseInfo(false, selectedRoom, selectedIdentity, UiUtils.getTextTrimmed(etName), UiUtils.getTextTrimmed(etId), UiUtils.getTextTrimmed(etPhone), personBean == null ? "" : personBean.getId(), avatarUrl, photos);
        // submitAdd and submitUpdate take no arguments, so both setters must run first. The
        // birthday is read back from the view's text, so it is empty when none was picked or
        // bound.
        getPresenter().setExtraInfo(String.valueOf(gender), UiUtils.getTextTrimmed(tvBirthDay), countryName, UiUtils.getTextTrimmed(etEmail), UiUtils.getTextTrimmed(etWorkAddress));
        if (isAdd) {
            // 如果是新增
            getPresenter().submitAdd();
        } else {
            getPresenter().submitUpdate();
        }
    }

    //根据所选时间自动设置生日
    private void showBirthDatePicker() {
        new DatePickerBuilder(this, new OnDatePickListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // The picked date text becomes the birthday that submit later reads from this
                // view.
                tvBirthDay.setText(dateDesc);
                tvBirthDay.setTextColor(getResources().getColor(R.color.black3));
            }
        }).setConfirmText("确定").setButtonTextSize(16).setContentTextSize(25).setCancelColor(Color.parseColor("#999999")).setConfirmColor(Color.parseColor("#009900")).setMinYear(1950).setMaxYear(2019).setDefaultDate("1950-11-11").build().show(this);

    }


    @OnClick({R.id.tv_left_title, R.id.tv_right, R.id.tv_sel_room, R.id.tv_sel_identity, R.id.btn_man, R.id.btn_woman, R.id.tv_birthday, R.id.tv_nationality, R.id.tv_show_more, R.id.tv_photo_rule})
    public void onViewClicked(View view) {
        // The keyboard is hidden on every bound click before the action runs.
        UiUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.tv_photo_rule:
                WebViewActivity.start(this, "照片规范", "http://community.app.example/#/photoRequire");
                break;
            case R.id.tv_left_title:
                finish();
                break;
            case R.id.tv_right:
                // Only personal mode or a current user role of 1 may edit. Otherwise a warning is
                // shown and nothing changes.
                if (isPersonal || UserSettings.getCurrentUserRole() == 1) {
                    if (!canEdit) {
                        // This branch runs only when canEdit is false, so the flip always switches
                        // edit mode on. The following tap then submits.
                        canEdit = !canEdit;
                        updateTitleAndMode();
                        setEditableState();
                    } else {
                        submit();
                    }
                } else ToastUtils.showWarning(this, "不可编辑，请联系业主");
                break;
            case R.id.tv_sel_room:
                // Returning here has the same effect as break; nothing runs after the switch.
                if (!canEdit) return;
                isSelectingRoom = true;
                TypeListActivity.start(this, "请选择房号", isSelectingRoom, null);
                break;
            case R.id.tv_sel_identity:
                // An identity can be chosen only while adding a person in edit mode; an existing
                // person's identity is fixed.
                if (isAdd && canEdit) {
                    isSelectingRoom = false;
                    TypeListActivity.start(this, "请选择身份", isSelectingRoom, identityOptions);
                }
                break;
            case R.id.btn_man:
                if (!canEdit) return;
                gender = 1;
                updateGenderButtons();
                break;
            case R.id.btn_woman:
                if (!canEdit) return;
                gender = 2;
                updateGenderButtons();
                break;
            case R.id.tv_birthday:
                if (!canEdit) return;
                showBirthDatePicker();
                break;
            case R.id.tv_nationality:
                if (!canEdit) return;
                // Request code 6 is handled by the country branch of onActivityResult.
                startActivityForResult(new Intent(this, LtSelectCountryActivity.class), 6);
                break;
            case R.id.tv_show_more:
                if (!canEdit) return;
                tvShowMore.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void loadFaces() {
        List<FaceBean> val = personBean.getFaceList();
        // A null or empty face list leaves photos as setupPhotoList and updateTitleAndMode left
        // it.
        if (EmptyUtils.isEmpty(val)) return;
        // Clearing also removes any tile added earlier, so the tile is re-added only in edit mode.
        photos.clear();
        photos.addAll(val);
        //编辑模式需要添加+号图标
        if (canEdit) addPhotoPlaceholder();
        photoAdapter.notifyDataSetChanged();
    }

    private void addPhotoPlaceholder() {
        //照片list中最多五张：4张用户照片+1张添加图
        if (photos.size() < 5) {
            photos.add(null);
            // The new entry is last, so its index is the adapter's size minus one.
            photoAdapter.notifyItemInserted(photoAdapter.getSize() - 1);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The caller can read isUpdateData to know it should reload its data.
        intent.putExtra("isUpdateData", true);
        setResult(RESULT_OK, intent);
    }
}
