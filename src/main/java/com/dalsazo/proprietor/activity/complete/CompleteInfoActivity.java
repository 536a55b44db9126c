/*
 * Collects a new resident's registration details, photos, room and identity, then submits them
 * through the presenter. The phone and password come in as intent extras. Identity and building
 * lists arrive through presenter callbacks. Room, identity, nationality and photos come back
 * through onActivityResult, and onViewClicked sends the collected fields to the presenter in one
 * submit. A loading dialog stays up from submit until the presenter answers through showPerson or
 * showMessage.
 */
package com.dalsazo.proprietor.activity.complete;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.AppStorage;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.LtSelectCountryActivity;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.WebViewActivity;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.register.RegResultActivity;
import com.dalsazo.proprietor.adapter.PhotoAdapter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.dialog.PhotoDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.CountryBean;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.input.DateFormatWatcher;
import com.dalsazo.proprietor.input.IdCardKeyListener;
import com.dalsazo.proprietor.utils.BitmapUtils;
import com.dalsazo.proprietor.utils.FileUtils;
import com.dalsazo.proprietor.utils.PhotoPicker;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;
import com.dalsazo.proprietor.utils.UriUtils;
import com.dalsazo.proprietor.weight.StatusBarHelper;
import com.dalsazo.proprietor.weight.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompleteInfoActivity extends BaseActivity<PersonInfoPresenter> implements PersonInfoContract.PersonInfoView, PhotoAdapter.PhotoClickListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.tv_sel_identity)
    TextView tvSelIdentity;
    @BindView(R.id.tv_sel_room)
    TextView tvSelRoom;
    @BindView(R.id.btn_woman)
    Button btnWoman;
    @BindView(R.id.btn_man)
    Button btnMan;
    @BindView(R.id.tv_birthday)
    TextView tvBirthDay;
    @BindView(R.id.tv_nationality)
    TextView tvCountry;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_work_address)
    EditText etWorkAddress;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_identity_error_hint)
    TextView tvIdentityErrorHint;

    /**
     * Room address text taken from the room picker result; it is shown on screen and later handed
     * to RegResultActivity when registration succeeds.
     */
    String houseAddress;

    private TypeBean roomType;//所住房屋
    private TypeBean identityType;//住户类型
    /**
     * Records which list TypeListActivity was opened for, because room and identity results both
     * come back under the same request code 5 and cannot be told apart otherwise.
     */
    private boolean selectingRoom;

    /**
     * Sent to the presenter as String.valueOf(gender), so a user who never taps a gender button
     * submits "0".
     */
    private int gender = 0;//0未选择，1男 2女
    String phone, password;
    private PhotoAdapter photoAdapter;

    String nationality;

    /**
     * Filled by showBuildings and showTypes; until those callbacks run, the pickers are opened
     * with empty lists.
     */
    private List<TypeBean> roomTypes = new ArrayList<>();
    private List<TypeBean> identityTypes = new ArrayList<>();
    /**
     * May hold a null entry that the adapter shows as the "add photo" slot; real photos are
     * FaceBean entries placed before it.
     */
    private List<FaceBean> photos = new ArrayList<>();

    /**
     * The extra keys written here must match the ones readIntentExtras reads back.
     */
    public static void start(Activity activity, String phone, String pwd) {
        Intent intent = new Intent(activity, CompleteInfoActivity.class);
        intent.putExtra("intent_phone", phone);
        intent.putExtra("intent_pwd", pwd);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setup(this);

        // Extras are read first so phone and password are set before any presenter call or later
        // submit uses them.
        readIntentExtras();
        initViews();
        initPhotoList();

        // Both loads report back through showTypes and showBuildings rather than returning lists
        // here.
        getPresenter().loadPersonTypes();
        getPresenter().loadBuildings();
    }

    @Override
    public void showPerson(CommonBean person) {
        LoadingDialog.dismissLoading();
        // Closes the submit spinner and moves to the result screen with the chosen room address
        // and the person returned by the presenter.
        RegResultActivity.start(this, houseAddress, person);
    }

    @Override
    public void showMessage(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showTypes(List<TypeBean> types) {
        identityTypes.clear();
        identityTypes.addAll(types);
    }

    @Override
    public void showBuildings(List<TypeBean> buildings) {
        roomTypes.clear();
        roomTypes.addAll(buildings);
    }

    /**
     * On failure the identity label resets to its prompt, the error hint shows and identityType is
     * cleared, so a rejected identity is not submitted.
     */
    @Override
    public void showHouseVerified(boolean isVerified) {
        tvSelIdentity.setText(isVerified ? identityType.getName() : "请选择身份");
        tvSelIdentity.setTextColor(isVerified ? getResources().getColor(R.color.black3) : getResources().getColor(R.color.grayCC));
        tvIdentityErrorHint.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        if (!isVerified) {
            identityType = null;
        }
    }

    @Override
    public PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter<>(this);
    }

    @Override
    public void onPersonUpdated() {

    }

    @Override
    public void onPersonAdded() {

    }

    private void initViews() {
        tvTitleName.setText("完善信息");

        refreshGender();

        // The key listener limits what can be typed in the ID field, and the watcher is given the
        // birthday view so it can fill that view from the typed ID.
        etId.setKeyListener(new IdCardKeyListener());
        etId.addTextChangedListener(new DateFormatWatcher(etId, tvBirthDay));
    }

    private void refreshGender() {
        btnMan.setSelected(gender == 1);
        btnWoman.setSelected(gender == 2);
    }

    private void readIntentExtras() {
        phone = getIntent().getStringExtra("intent_phone");
        password = getIntent().getStringExtra("intent_pwd");
    }

    private void initPhotoList() {
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this, false, this);
        rvPhoto.setAdapter(photoAdapter);

        // The list starts with a single null placeholder so the user sees one empty slot to tap.
        photos.add(null);
        photoAdapter.setItems(photos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhotoClick() {
        new PhotoDialog(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, including the camera.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera result carries no intent data, so this branch runs before the data null check
        // below.
        if (requestCode == PhotoPicker.REQUEST_CODE_TAKE_PHOTO) { // 拍照
            String filePath = AppStorage.getImagesFolder().getPath() + File.separator
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            File targetFile = new File(filePath);
            FileUtils.createFile(AppStorage.getImagesFolder().getPath(), targetFile);
            // The raw capture at the picker path is scaled into a new timestamped file in the app
            // images folder; only that copy is kept in the list.
            BitmapUtils.scaleImageToFile(PhotoPicker.getPhotoPath(), targetFile.getPath());

            // Drops the trailing placeholder so the new photo takes its position. For example,
            // [null] becomes [photo], index 0 is refreshed, and a new placeholder may then be
            // appended.
            photos.remove(null);
            photos.add(new FaceBean(filePath, true));
            photoAdapter.notifyItemChanged(photos.size() - 1);
            addPhotoPlaceholder();

            // The raw capture is deleted and the stored path cleared once the scaled copy exists.
            FileUtils.deleteFile(new File(PhotoPicker.getPhotoPath()));
            PhotoPicker.clearPhotoPath();
        } else {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE_CHOOSE_FROM_ALBUM: // 相册选择
                    String realPathFromUri = UriUtils.getRealPathFromUri(this, data.getData());
                    File file = new File(realPathFromUri);
                    Log.d("gy", "realPathFromUri = " + Formatter.formatFileSize(this, file.length()));
                    // Whole kilobytes from the byte length. For example, 3,145,728 bytes gives
                    // 3072 KB, which is over 1024, so the image is scaled into a local copy; a 900
                    // KB picture keeps its original path.
                    long kb = file.length() / 1024;
                    String path = realPathFromUri;
                    // 超过1M的图片先压缩到本地
                    if (kb > 1024) {
                        String filePath = AppStorage.getImagesFolder().getPath() + File.separator
                                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                        File targetFile = new File(filePath);
                        FileUtils.createFile(AppStorage.getImagesFolder().getPath(), targetFile);
                        BitmapUtils.scaleImageToFile(realPathFromUri, targetFile.getPath());
                        path = filePath;
                        Log.d("gy","localFile = " + Formatter.formatFileSize(this, targetFile.length()));
                    }

                    photos.remove(null);
                    photos.add(new FaceBean(path, true));
                    photoAdapter.notifyItemChanged(photos.size() - 1);
                    addPhotoPlaceholder();
                    break;

                // selectingRoom, set when the list was opened, decides whether the returned
                // TypeBean is the room or the identity.
                case 5: // 选择房号或身份
                    if (selectingRoom) {
                        roomType = (TypeBean) data.getSerializableExtra("typeBean");
                        houseAddress = data.getStringExtra("houseAddress");
                        tvSelRoom.setText(houseAddress);
                        tvSelRoom.setTextColor(getResources().getColor(R.color.black3));
                    } else {
                        identityType = (TypeBean) data.getSerializableExtra("typeBean");
                        // Only identity user type "1" needs a house check. roomType is non-null
                        // here because the identity picker cannot open before a room is chosen,
                        // and the answer arrives via showHouseVerified.
                        if (StringUtils.isEqualNonEmpty("1", identityType.getUserType())) {
                            getPresenter().verifyHouse(phone, roomType.getHouseNumber());
                        } else {
                            showHouseVerified(true);
                        }
                    }
                    break;

                // Any other request code, including the 6 used to open country selection, is
                // treated as a country result; a null parse leaves the current nationality
                // unchanged.
                default: // 选择国籍
                    CountryBean countryBean = LtSelectCountryActivity.parseResult(data);
                    if (countryBean == null) {
                        return;
                    }
                    nationality = countryBean.getZh();
                    tvCountry.setText(nationality);
                    tvCountry.setTextColor(getResources().getColor(R.color.black3));
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_photo_rule, R.id.tv_submit_register, R.id.tv_show_more, R.id.tv_sel_room, R.id.tv_sel_identity, R.id.btn_woman, R.id.btn_man, R.id.tv_birthday, R.id.tv_nationality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_man:
                gender = 1;
                refreshGender();
                break;
            case R.id.btn_woman:
                gender = 2;
                refreshGender();
                break;
            case R.id.tv_show_more:
                tvShowMore.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_nationality:
                Intent intent = new Intent(this, LtSelectCountryActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_sel_identity:
                // Identity depends on the room because the house check uses the room's house
                // number.
                if (roomType == null) {
                    ToastUtils.showErrorToast(this, "请先选择房号");
                    return;
                }
                selectingRoom = false;
                // Opening the picker sets selectingRoom first so the result can be routed in
                // onActivityResult.
                TypeListActivity.start(this, "请选择身份", selectingRoom, identityTypes);
                break;
            case R.id.tv_sel_room:
                selectingRoom = true;
                TypeListActivity.start(this, "请选择房号", selectingRoom, roomTypes);
                break;
            case R.id.tv_photo_rule:
                WebViewActivity.start(this, "照片规范", "http://community.example/#/photoRequire");
                ToastUtils.showToast(this, "展示规范H5", -1);
                break;
            case R.id.tv_submit_register:
                // The spinner is closed by showPerson or showMessage, whichever the presenter
                // calls.
                LoadingDialog.showLoading(this, "正在提交注册...");
                // The three presenter calls run in this order: base and extra info are stored on
                // the presenter before submitRegister sends them. The photos list still holds its
                // null placeholder at this point.
                getPresenter().setBaseInfo(true, roomType, identityType, UiUtils.getTextTrimmed(etName),
                        UiUtils.getTextTrimmed(etId), phone, "", password, photos);
                getPresenter().setExtraInfo(String.valueOf(gender), UiUtils.getTextTrimmed(tvBirthDay),
                        nationality, UiUtils.getTextTrimmed(etEmail),
                        UiUtils.getTextTrimmed(etWorkAddress));
                getPresenter().submitRegister();
                break;
            default:
                break;
        }
    }

    private void showBirthdayPicker() {
        // The callback writes the picker's formatted date string into the birthday view and marks
        // it as filled by changing its colour.
        TimePickerView pickerView = new TimePickerView.DatePickerBuilder(this, new TimePickerView.OnDatePickListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String time) {
                tvBirthDay.setText(time);
                tvBirthDay.setTextColor(getResources().getColor(R.color.black3));
            }
        })
                .confirmText("确定")
                .buttonTextSize(16)
                .itemTextSize(25)
                .cancelColor(Color.parseColor("#999999"))
                .confirmColor(Color.parseColor("#009900"))
                .minYear(1990)
                .maxYear(2550)
                .selectedDate("2013-11-11")
                .build();
        pickerView.show(this);
    }

    // 图片少于5张时在末尾补一个添加位
    private void addPhotoPlaceholder() {
        // Keeps at most five slots in the adapter: with four or fewer items, a null add slot is
        // appended and announced at the last index.
        if (photoAdapter.getSize() < 5) {
            photoAdapter.addItem(null);
            photoAdapter.notifyItemInserted(photoAdapter.getSize() - 1);
        }
    }
}
