/*
 * Lets the user add a house by picking a room and an identity from lists and then submitting
 * through HousePresenter. On creation it reads the caller's house list from the intent and asks
 * the presenter for room and identity types, which arrive through showTypes and showPersonTypes.
 * Both pickers open TypeListActivity and return under request code 5, where selectingRoom tells
 * which choice came back. An identity of user type "1" with a room picked triggers an owner check
 * before the identity is accepted. After a successful submit the new house is kept and, once a
 * refresh result arrives under request code 8, returned to the caller.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.main.personal.SubmitSuccessActivity;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddHouseActivity extends BaseActivity implements HouseContract.HouseView {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_sel_identity)
    TextView tvSelIdentity;
    @BindView(R.id.tv_sel_room)
    TextView tvSelRoom;
    @BindView(R.id.tv_identity_error_hint)
    TextView tvIdentityErrorHint;
    @BindView(R.id.line_divider)
    View lineDivider;

    /**
     * Set just before a picker opens; onActivityResult relies on it to route the returned TypeBean
     * to the room or the identity.
     */
    private boolean selectingRoom;
    /**
     * Set by showHouse and returned to the caller; stays null if no submit has succeeded.
     */
    private CommonBean addedHouse;
    /**
     * The caller's existing houses, used only to reject a duplicate room.
     */
    private List<CommonBean> houses = new ArrayList<>();
    private List<TypeBean> roomTypes = new ArrayList<>();
    private List<TypeBean> identityTypes = new ArrayList<>();

    private TypeBean selectedRoom;
    private TypeBean selectedIdentity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_house;
    }

    @Override
    public void showHouse(CommonBean house) {
        this.addedHouse = house;
        SubmitSuccessActivity.start(this, true);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showMessage(this, msg);
    }

    @Override
    public void showTypes(List<TypeBean> types) {
        roomTypes.clear();
        roomTypes.addAll(types);
    }

    @Override
    public void showPersonTypes(List<TypeBean> types) {
        identityTypes.clear();
        identityTypes.addAll(types);
    }

    @Override
    public void showValidateResult(boolean result) {
        // Passing true shows the chosen identity's name, so selectedIdentity must be non-null
        // whenever true is passed.
        tvSelIdentity.setText(result ? selectedIdentity.getName() : "请选择身份");
        tvSelIdentity.setTextColor(result ? getResources().getColor(R.color.black3) : getResources().getColor(R.color.grayCC));
        tvIdentityErrorHint.setVisibility(result ? View.GONE : View.VISIBLE);
        lineDivider.setVisibility(result ? View.VISIBLE : View.GONE);

        // A rejected identity is cleared, so a later room change triggers no check until an
        // identity is picked again.
        if (!result) selectedIdentity = null;
    }

    public HousePresenter buildPresenter() {
        return new HousePresenter(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("gy", " AddHouse —>   " + requestCode);
        if (resultCode == RESULT_OK && data != null) {
            // 5: result of the type selection list
            if (requestCode == 5) {
                if (selectingRoom) {
                    selectedRoom = (TypeBean) data.getSerializableExtra("typeBean");
                    tvSelRoom.setText(data.getStringExtra("houseAddress"));
                    tvSelRoom.setTextColor(getResources().getColor(R.color.black3));
                } else {
                    selectedIdentity = (TypeBean) data.getSerializableExtra("typeBean");
                }
                // Runs after either pick, so changing the room while a user-type "1" identity is
                // held repeats the owner check. For example, if that identity is chosen first it
                // is accepted at once; picking a room afterwards sends that room's house number to
                // checkHouseOwner.
                if (selectedIdentity != null) {
                    if (selectedRoom != null
                            && StringUtils.isEqualNonEmpty("1", selectedIdentity.getUserType())) {
                        ((HousePresenter) getPresenter()).checkHouseOwner(selectedRoom.getHouseNumber());
                    } else {
                        // Identities of any other user type, or a user-type "1" identity with no
                        // room yet, are accepted without a check.
                        showValidateResult(true);
                    }
                }
            } else if (requestCode == 8) {
                // Only a true flag hands the house back; the intent_bundle keys match what
                // HouseListActivity.onActivityResult reads.
                boolean isSuccess = data.getBooleanExtra("intent_is_refresh", false);
                if (isSuccess) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newCommonBean", addedHouse);
                    bundle.putBoolean("intent_is_refresh", true);
                    intent.putExtra("intent_bundle", bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        loadHouses();
        ((HousePresenter) getPresenter()).loadBuildingTree();
        ((HousePresenter) getPresenter()).loadPersonTypes();
    }

    private void loadHouses() {
        Bundle bundle = getIntent().getBundleExtra("intent_bundle");
        @SuppressWarnings("unchecked")
        List<CommonBean> temp = (List<CommonBean>) bundle.getSerializable("intent_house_data");
        // An empty or null list leaves houses empty, so only the current user's house can count as
        // a duplicate.
        if (EmptyUtils.isEmpty(temp)) return;
        houses.clear();
        houses.addAll(temp);
    }

    @OnClick({R.id.iv_back, R.id.tv_sel_identity, R.id.tv_sel_room, R.id.tv_add_house})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sel_identity:
                // The type list is passed as it stands at click time; until showTypes or
                // showPersonTypes has run, it is empty.
                selectingRoom = false;
                TypeListActivity.start(this, "请选择身份", selectingRoom, identityTypes);
                break;
            case R.id.tv_sel_room:
                selectingRoom = true;
                TypeListActivity.start(this, "请选择房号", selectingRoom, roomTypes);
                break;
            case R.id.tv_add_house:
                // Duplicates are rejected locally before submit; with no room picked, submit
                // reports the missing choice.
                if (selectedRoom != null && isHouseAdded()) {
                    ToastUtils.showMessage(this, "您已在该房屋，无需重复添加");
                    return;
                }
                ((HousePresenter) getPresenter()).setSelectedTypes(selectedRoom, selectedIdentity);
                ((HousePresenter) getPresenter()).submit();
                break;
        }
    }

    private void initTitleBar() {
        tvTitleName.setText("添加府邸");
    }

    /**
     * Checks the current user's own house number first, because the list HouseListActivity passes
     * here lacks the entry it matched to the current user. After that, each passed house is
     * compared by house number.
     */
    private boolean isHouseAdded() {
        Log.d("gy", selectedRoom.getHouseNumber());
        UserBean currentUser = UserSettings.getCurrentUser();
        if (currentUser != null
                && StringUtils.isEqualNonEmpty(currentUser.getHouseNumber(), selectedRoom.getHouseNumber())) {
            return true;
        }

        if (EmptyUtils.isEmpty(houses)) return false;
        for (CommonBean house : houses) {
            Log.d("gy", house.getHouseNumber());
            if (StringUtils.isEqualNonEmpty(house.getHouseNumber(), selectedRoom.getHouseNumber()))
                return true;
        }
        return false;
    }

    /**
     * Started for a result with request code 9. The list goes into the bundle as Serializable, so
     * it must be a serializable List such as ArrayList.
     */
    public static void start(Activity activity, List<CommonBean> houses) {
        Intent intent = new Intent(activity, AddHouseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_house_data", (Serializable) houses);
        intent.putExtra("intent_bundle", bundle);
        activity.startActivityForResult(intent, 9);
    }
}
