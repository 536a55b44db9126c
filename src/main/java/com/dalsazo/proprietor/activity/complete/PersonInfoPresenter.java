/*
 * Drives a person-info form: the screen passes its field values in through setBaseInfo and
 * setExtraInfo, then calls one of the submit methods. Submitting validates the stored values,
 * copies the selected faces into faceList and uploads them one at a time. Each upload starts from
 * a background thread and chains to the next only after the previous one returned a face. After
 * the last face, the updated faceList and the form values go out as one multipart request to
 * register, add or update the person. Callbacks check getView() first, since the view may have
 * detached.
 */
package com.dalsazo.proprietor.activity.complete;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.dalsazo.AppStorage;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.FaceDTO;
import com.dalsazo.proprietor.net.dto.HouseDTO;
import com.dalsazo.proprietor.net.dto.PersonDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.BitmapUtils;
import com.dalsazo.proprietor.utils.IdCardUtils;
import com.dalsazo.proprietor.utils.EmailUtils;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.FileUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

public class PersonInfoPresenter<V extends PersonInfoContract.PersonInfoView> extends ActivityPresenter<V> {
    /**
     * These are the chosen selections; validateInput rejects a submit while either is null.
     */
    private TypeBean house, type;
    private String name, idCard, phone, personNumber, password;
    /**
     * Owned copy of the user's picks. setBaseInfo replaces its contents rather than keeping the
     * caller's list.
     */
    private List<FaceBean> selectedFaces = new ArrayList<>();
    /**
     * Same length and order as selectedFaces once validateInput has run. Each slot is replaced by
     * the server's face result as uploads finish, and these entries are what gets submitted.
     */
    private List<FaceBean> faceList = new ArrayList<>();
    private List<TypeBean> typeList = new ArrayList<>();
    private String sex, birthTime, country, email, workUnit;
    private boolean passwordRequired;
    /**
     * Index of the face currently being uploaded. Every submit resets it to 0, and it advances
     * only after a successful result.
     */
    private int faceIndex = 0;
    /**
     * Set by any failed upload; onFaceResult checks it before moving on, so a failure stops the
     * chain.
     */
    private boolean uploadFailed;

    public PersonInfoPresenter(Activity activity) {
        super(activity);
    }

    public void verifyHouse(String name, String floor) {
        checkHouseOwner(name, floor);
    }

    public void setExtraInfo(String sex, String birthTime, String country, String email, String workUnit) {
        this.sex = sex;
        this.birthTime = birthTime;
        this.country = country;
        this.email = email;
        this.workUnit = workUnit;
    }

    /**
     * Must be called before any submit so validation sees current values. Only the first null in
     * the given list is removed, since List.remove(Object) drops a single occurrence.
     */
    public void setBaseInfo(boolean passwordRequired, TypeBean house, TypeBean type, String name, String idCard, String phone, String number, String password, List<FaceBean> selectedFaces) {
        this.passwordRequired = passwordRequired;
        this.house = house;
        this.type = type;
        this.name = name;
        this.idCard = idCard;
        this.phone = phone;
        this.personNumber = number;
        this.password = password;

        this.selectedFaces.clear();
        this.selectedFaces.addAll(selectedFaces);
        this.selectedFaces.remove(null);
    }

    /**
     * Builds three fixed types whose user types are the strings 1, 2 and 3, and hands the list to
     * the view. The user type string is what fillRequestParams later sends as type.
     */
    public void loadPersonTypes() {
        TypeBean type1 = new TypeBean();
        type1.setUserType("1");
        type1.setName("业主");

        TypeBean type2 = new TypeBean();
        type2.setUserType("2");
        type2.setName("住户");

        TypeBean type3 = new TypeBean();
        type3.setUserType("3");
        type3.setName("租户");

        typeList.add(type1);
        typeList.add(type2);
        typeList.add(type3);

        getView().showTypes(typeList);
    }

    public void loadBuildings() {
        loadBuildingTree();
    }

    /**
     * The integer passed on selects the final request, dispatched in onFaceResult: 1 registers, 2
     * adds, 3 updates.
     */
    public void submitRegister() {
        faceIndex = 0;
        if (validateInput()) {
            startFaceUpload(1);
        }
    }

    public void submitAdd() {
        faceIndex = 0;
        if (validateInput()) {
            startFaceUpload(2);
        }
    }

    public void submitUpdate() {
        faceIndex = 0;
        if (validateInput()) {
            startFaceUpload(3);
        }
    }

    /**
     * Each face upload starts on a background thread because a remote image has to be loaded and
     * written to disk before it is sent.
     */
    private void startFaceUpload(int type) {
        uploadFailed = false;
        ThreadUtils.runOnBackground(() -> detectCurrentFace(type));
    }

    /**
     * Relies on validateInput having ensured selectedFaces is non-empty, so index 0 exists on the
     * first call.
     */
    private void detectCurrentFace(int type) {
        detectFace(selectedFaces.get(faceIndex), type);
    }

    private void detectFace(FaceBean bean, int type) {
        ThreadUtils.getMainHandler().post(this::showDetectLoading);
        // isLast compares against the final index: with three faces, only faceIndex 2 passes true
        // and triggers the person request.
        uploadFaceImage(bean.isLocalImage(), bean.getFaceImage(), faceIndex, faceIndex == selectedFaces.size() - 1, type);
    }

    /**
     * A remote image is first loaded into a bitmap and saved as a timestamped JPEG in the app
     * images folder so it can be sent as a file. A local image is sent from its own path. If
     * loading fails, the method posts a message and returns, and nothing further in the chain
     * runs.
     */
    private void uploadFaceImage(boolean isLocal, String faceImage, final int index, final boolean isLast, final int type) {
        Log.d("gy", "getFaceData —> " + isLocal + "   ***  " + index);
        File file;
        if (!isLocal) {
            Bitmap origin = BitmapUtils.loadBitmap(faceImage);
            if (origin == null) {
                ThreadUtils.getMainHandler().post(() -> {
                    if (getView() != null) getView().showMessage("第" + (index + 1) + "张图片：图片加载失败");
                });
                return;
            }
            String path = AppStorage.getImagesFolder().getPath() + File.separator + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            file = new File(path);
            FileUtils.createFile(AppStorage.getImagesFolder().getPath(), file);
            BitmapUtils.saveBitmap(false, origin, file);
        } else {
            file = new File(faceImage);
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("communityNumber", ApiUtils.getTextBody(String.valueOf(UserSettings.getCurrentCommunityId())));
        map.put("type", ApiUtils.getTextBody("1"));
        if (file.exists()) {
            Log.d("gy", "getFaceData = " + file.getName());
            // Putting the quote and filename text inside the map key makes the part header carry
            // both a name and a filename. For a file a.jpg, the part is named imageFile with
            // filename a.jpg.
            map.put("imageFile\"; filename=\"" + file.getName(), ApiUtils.getImageBody(file));
            API.of(HttpService.class).uploadFaceUrl(map).enqueue(new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleFace((FaceDTO) data);
                }

                public void handleFace(FaceDTO faceDTO) {
                    if (getView() == null) return;
                    // A reply without a face bean counts as a failure for this image and stops the
                    // chain before onFaceResult.
                    FaceBean faceBean = faceDTO.getFaceBean();
                    if (faceBean == null) {
                        getView().showMessage("第" + (index + 1) + "张图片：返回数据不正确");
                        uploadFailed = true;
                        return;
                    }
                    // Moved to a background thread because the next step may start another upload,
                    // which loads and saves images.
                    ThreadUtils.runOnBackground(() -> onFaceResult(faceBean, index, isLast, type));
                }

                @Override
                public void onFailed(String msg) {
                    // The flag is set before the view check, so a failure is recorded even if the
                    // screen has gone.
                    uploadFailed = true;
                    if (getView() == null) return;
                    getView().showMessage("第" + (index + 1) + "张图片：图片不符合要求" + " : " + msg);
                }
            });
        } else {
            // A missing file gets a message but no request, so the chain ends here.
            ThreadUtils.getMainHandler().post(() -> {
                if (getView() != null) getView().showMessage("第" + (index + 1) + "张图片：图片不存在");
            });
        }
    }

    private void onFaceResult(FaceBean faceBean, int index, boolean isLast, int type) {
        // Removing and then adding at the same index replaces the entry. With faces [A, B] and
        // index 1, faceList becomes [A, result].
        faceList.remove(index);
        faceList.add(index, faceBean);

        Log.d("gy", "faceImage = " + faceBean.getFaceImage());
        // A recorded failure prevents both the final request and the next upload.
        if (uploadFailed) return;
        if (isLast) {
            // Hiding is posted to the main thread because this runs in the background. Each
            // request method then posts its own loading dialog.
            ThreadUtils.getMainHandler().post(PersonInfoPresenter::hideLoading);
            if (type == 1) registerPerson();
            if (type == 2) addPerson();
            if (type == 3) updatePerson();
        } else {
            // Advancing the index before restarting is what makes detectCurrentFace pick the next
            // face.
            faceIndex++;
            startFaceUpload(type);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one message: selections; name
     * and ID card present; an 11-character phone; at least one face; password length; ID card
     * format; then email.
     */
    private boolean validateInput() {
        if (house == null || type == null) {
            getView().showMessage("请选择相应房号和个人身份");
            return false;
        } else if (StringUtils.isAnyBlank(name, idCard)) {
            getView().showMessage("请正确填写姓名和身份证数据");
            return false;
        } else if (StringUtils.isAnyBlank(phone) || phone.length() != 11) {
            getView().showMessage("请输入正确的手机号");
            return false;
        } else if (EmptyUtils.isEmpty(selectedFaces)) {
            getView().showMessage("请上传人脸照片");
            return false;
        } else {
            // faceList is refilled here, before the remaining checks, so it mirrors selectedFaces
            // at the start of every submit that reaches this point.
            faceList.clear();
            faceList.addAll(selectedFaces);
            // Applies only when a password is required. Lengths 6 and 20 are both accepted, so 5
            // and 21 fail.
            if (passwordRequired && (password.length() < 6 || password.length() > 20)) {
                getView().showMessage("请输入6-20位英文字母、数字或符号");
                return false;
            }
            if (!IdCardUtils.isValidIdCard(idCard)) {
                getView().showMessage("请输入正确的身份证号");
                return false;
            }
            // Email is optional and is checked only when non-blank.
            if (StringUtils.isAllNotBlank(email) && !EmailUtils.isEmail(email)) {
                getView().showMessage("请输入正确的邮箱账号");
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the current company ID as a separate argument. On success the view is told the person
     * was updated, and the reply body is not read.
     */
    private void updatePerson() {
        Log.d("gy", "updatePersonTask");
        ThreadUtils.getMainHandler().post(this::showUpdateLoading);
        Map<String, RequestBody> map = new HashMap<>();
        fillRequestParams(map);
        API.of(HttpService.class).updatePerson(UserSettings.getCurrentCompanyId(), map).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((BaseDTO) data);
            }

            public void handleResult(BaseDTO result) {
                if (getView() == null) return;
                getView().onPersonUpdated();
            }

            @Override
            public void onFailed(String msg) {
                if (getView() == null) return;
                getView().showMessage(msg);
            }
        });
    }

    /**
     * Same flow as updatePerson but calling addPerson; the PersonDTO reply is not inspected.
     */
    private void addPerson() {
        Log.d("gy", "addPerson");
        ThreadUtils.getMainHandler().post(this::showAddLoading);
        Map<String, RequestBody> map = new HashMap<>();
        fillRequestParams(map);
        API.of(HttpService.class).addPerson(UserSettings.getCurrentCompanyId(), map).enqueue(new SimpleCallback() {
            public void onSuccess(Object data) {
                handlePerson((PersonDTO) data);
            }

            public void handlePerson(PersonDTO dto) {
                if (getView() == null) return;
                getView().onPersonAdded();
            }

            @Override
            public void onFailed(String msg) {
                if (getView() == null) return;
                getView().showMessage(msg);
            }
        });
    }

    /**
     * Unlike add and update, no company ID is sent. A success without a person bean is reported as
     * a message instead of showing the person.
     */
    private void registerPerson() {
        ThreadUtils.getMainHandler().post(this::showRegisterLoading);
        Map<String, RequestBody> map = new HashMap<>();
        fillRequestParams(map);
        API.of(HttpService.class).registerPerson(map).enqueue(new SimpleCallback() {
            public void handlePerson(PersonDTO dto) {
                if (getView() == null) return;
                if (dto.getPersonBean() != null)
                    getView().showPerson(dto.getPersonBean());  //  拿到个人信息
                else
                    getView().showMessage("返回数据不正确");
            }

            @Override
            public void onFailed(String msg) {
                if (getView() == null) return;
                getView().showMessage(msg);
            }

            public void onSuccess(Object data) {
                handlePerson((PersonDTO) data);
            }
        });
    }

    /**
     * Fills the multipart fields shared by register, add and update. Required fields are always
     * sent and optional ones only when non-blank. Faces become indexed fields such as
     * faceList[0].faceImage and faceList[0].faceData.
     */
    private void fillRequestParams(Map<String, RequestBody> map) {
        map.put("phoneNumber", ApiUtils.getTextBody(phone));
        // Without a password, the last six digits of the phone number are used
        if (StringUtils.isAnyBlank(password)) {
            // phone has exactly 11 characters after validation, so this takes characters 5 to 10:
            // for 13800138000 the password becomes 138000. The field itself is overwritten, so a
            // later submit sends the same value.
            password = phone.substring(phone.length() - 6);
        }
        map.put("password", ApiUtils.getTextBody(password));
        map.put("name", ApiUtils.getTextBody(name));
        map.put("idCard", ApiUtils.getTextBody(idCard));
        map.put("type", ApiUtils.getTextBody(type.getUserType()));
        map.put("houseNumber", ApiUtils.getTextBody(house.getHouseNumber()));
        map.put("communityNumber", ApiUtils.getTextBody(String.valueOf(UserSettings.getCurrentCommunityId())));
        for (int i = 0, faceListSize = faceList.size(); i < faceListSize; i++) {
            FaceBean bean = faceList.get(i);
            Log.d("gy", bean.toString());
            map.put("faceList[" + i + "].faceImage", ApiUtils.getTextBody(bean.getFaceImage()));
            map.put("faceList[" + i + "].faceData", ApiUtils.getTextBody(bean.getFaceData()));
        }
        if (StringUtils.isAllNotBlank(sex)) {
            map.put("sex", ApiUtils.getTextBody(sex));
        }
        if (StringUtils.isAllNotBlank(personNumber)) {
            map.put("personNumber", ApiUtils.getTextBody(personNumber));
        }
        if (StringUtils.isAllNotBlank(birthTime)) {
            map.put("birthTime", ApiUtils.getTextBody(birthTime));
        }
        if (StringUtils.isAllNotBlank(country)) {
            map.put("country", ApiUtils.getTextBody(country));
        }
        if (StringUtils.isAllNotBlank(email)) {
            map.put("email", ApiUtils.getTextBody(email));
        }
        if (StringUtils.isAllNotBlank(workUnit)) {
            // The request key is spelled workunit, all lower case, unlike the workUnit field.
            map.put("workunit", ApiUtils.getTextBody(workUnit));
        }
    }

    /**
     * Sends only the community ID and floor. Any success reply shows the house as verified, any
     * failure shows it as not verified, and the reply body is not read.
     */
    private void checkHouseOwner(String name, String floor) {   //  校验房屋
        API.of(HttpService.class).validateHouseOwner(String.valueOf(UserSettings.getCurrentCommunityId()), floor)
                .enqueue(new SimpleCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleHouse((HouseDTO) data);
                    }

                    public void handleHouse(HouseDTO result) {
                        if (getView() == null) return;
                        getView().showHouseVerified(true);
                    }

                    @Override
                    public void  onFailed(String msg) {
                        if (getView() == null) return;
                        getView().showHouseVerified(false);
                    }
                });
    }

    //加载所有的栋、幢、号
    private void loadBuildingTree() {
        // An empty or missing list produces a message instead of a showBuildings call, so the view
        // never receives an empty list.
        API.of(HttpService.class).queryBuildingAreaTree(String.valueOf(UserSettings.getCurrentCommunityId()))
                .enqueue(new SimpleCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleBuildingTree((HouseDTO) data);
                    }

                    public void handleBuildingTree(HouseDTO dto) {  //  加载建筑树
                        if (getView() == null) return;
                        List<TypeBean> beanList = dto.getTypeBeanList();  //  获取类型列表
                        if (EmptyUtils.isEmpty(beanList)) getView().showMessage("未获取府邸数据");
                        else getView().showBuildings(beanList);
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (getView() == null) return;
                        getView().showMessage(msg);
                    }
                });
    }

    /**
     * Static, so it can be posted as a method reference from background code. It dismisses
     * whatever loading dialog is showing.
     */
    private static void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    private void showRegisterLoading() {
        LoadingDialog.showLoading(getActivity(), "正在提交");
    }

    private void showAddLoading() {
        LoadingDialog.showLoading(getActivity(), "正在提交");
    }

    private void showUpdateLoading() {
        LoadingDialog.showLoading(getActivity(), "正在提交");
    }

    private void showDetectLoading() {
        // Reads faceIndex when the post runs and shows it 1-based, so the first face reads as
        // image 1.
        LoadingDialog.showLoading(getActivity(), "正在检测第" + (faceIndex + 1) + "张图片数据");
    }
}
