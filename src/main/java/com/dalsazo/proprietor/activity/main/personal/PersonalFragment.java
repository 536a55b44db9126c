/*
 * Shows the signed-in user's profile page inside the main screen and routes its taps to other
 * screens. Clicks land in onViewClicked, which starts activities, some for a result under request
 * codes 7, 9, 10 and 20. onActivityResult then refreshes this view or the host MainActivity
 * according to which code came back. houseList holds the user's houses between calls:
 * updateHouseList replaces it, an added house is prepended to it, and the add-house screen
 * receives it. UserSettings supplies the user, telephone and rest-mode data.
 */
package com.dalsazo.proprietor.activity.main.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseFragment;
import com.dalsazo.proprietor.activity.complete.PersonInfoActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.MainPresenter;
import com.dalsazo.proprietor.activity.main.personal.abort.AbortActivity;
import com.dalsazo.proprietor.activity.main.personal.house.AddHouseActivity;
import com.dalsazo.proprietor.activity.main.personal.house.HouseListActivity;
import com.dalsazo.proprietor.activity.main.personal.rest.RestSettingActivity;
import com.dalsazo.proprietor.activity.main.phone.UpdatePhoneActivity;
import com.dalsazo.proprietor.activity.password.UpdatePwdActivity;
import com.dalsazo.proprietor.dialog.DeleteDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PersonalFragment extends BaseFragment implements DeleteDialog.OnRightClickListener {

    @BindView(R.id.iv_head_avatar)
    ImageView ivHeadAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_complete_info)
    TextView tvCompleteInfo;
    @BindView(R.id.tv_current_house_number)
    TextView tvCurrentHouseNumber;
    @BindView(R.id.tv_current_house)
    TextView tvCurrentHouse;
    @BindView(R.id.tv_rest_setting)
    TextView tvNotDisturbMode;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    /**
     * Owned by this fragment and changed in place, so the same ArrayList is what gets handed to
     * AddHouseActivity as a Serializable.
     */
    private List<CommonBean> houseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Replaces the list contents with commonBeans, then shows a count one higher than the list
     * size; for example, three houses display 4. It then redraws the profile fields from
     * UserSettings. A null argument throws at addAll.
     */
    public void updateHouseList(List<CommonBean> commonBeans) {
        houseList.clear();
        houseList.addAll(commonBeans);
        tvCurrentHouseNumber.setText(getString(R.string.house_number_hint, commonBeans.size() + 1));
        showUserInfo();
    }

    @Override
    public void onRightClick(int table) {
        ActivityStack.logout();
    }

    @OnClick({R.id.iv_head_avatar, R.id.tv_name, R.id.tv_complete_info, R.id.tv_switch_house, R.id.tv_add_house, R.id.rlv_rest_setting, R.id.rlv_change_phone, R.id.rlv_change_pwd, R.id.rlv_help, R.id.rlv_abort, R.id.iv_tel, R.id.tv_login_out})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_head_avatar:
            case R.id.tv_name:
            case R.id.tv_complete_info:
                // All three profile views open PersonInfoActivity for the current user as
                // personal, not as an add, and editable; the result returns under request code 7.
                openPersonInfo(UserSettings.getCurrentUser(), true, false, true);
                break;
            case R.id.tv_switch_house:
                intent = new Intent(getContext(), HouseListActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_add_house:
                intent = new Intent(getContext(), AddHouseActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because houseList is an ArrayList, which is Serializable. The
                // bundle carries the current list under intent_house_data.
                bundle.putSerializable("intent_house_data", (Serializable) houseList);
                intent.putExtra("intent_bundle", bundle);
                startActivityForResult(intent, 9);
                break;
            case R.id.rlv_rest_setting:
                intent = new Intent(getActivity(), RestSettingActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.rlv_change_phone:
                intent = new Intent(getActivity(), UpdatePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.rlv_change_pwd:
                intent = new Intent(getActivity(), UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rlv_help:
                break;
            case R.id.rlv_abort:
                intent = new Intent(getActivity(), AbortActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_tel:
                // A blank or missing community telephone stops here with a toast instead of
                // opening the dialer.
                if (StringUtils.isAnyBlank(UserSettings.getCurrentCommunityTel())) {
                    ToastUtils.showToast(getContext(), "小区物业暂未设置");
                    break;
                }
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserSettings.getCurrentCommunityTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_login_out:
                // The dialog reports a confirmed choice back through onRightClick on this
                // fragment.
                DeleteDialog dialog = new DeleteDialog(getContext(), "退出登录", "退出后无法接收物业和门禁设备的消息，你确认要退出登录吗？", "确认", this);
                dialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen, or one that returns no data, changes nothing whatever the request
        // code.
        if (resultCode != Activity.RESULT_OK || null == data) {
            return;
        }
        if (requestCode == 7) {
            //个人信息修改返回
            boolean isUpdateData = data.getBooleanExtra("isUpdateData", false);
            if (isUpdateData) {
                ((MainActivity) Objects.requireNonNull(getActivity())).refreshHouse();
                // When the person info changed, the host refreshes its house and its presenter
                // reloads the first page of 15 houses, starting from page 0. The host must be a
                // MainActivity, or the cast throws.
                MainPresenter localPresenter = (MainPresenter) ((MainActivity) Objects.requireNonNull(getActivity())).getPresenter();
                localPresenter.loadPersonHouses(0, 15);
            }
        } else if (requestCode == 9) {//添加房屋
            Bundle bundle = data.getBundleExtra("intent_bundle");
            // The add-house screen must put its flags inside the intent_bundle extra; if the flag
            // is missing, it defaults to false and nothing is refreshed.
            boolean isRefresh = bundle.getBoolean("intent_is_refresh", false);
            if (isRefresh) {
                CommonBean added = (CommonBean) bundle.getSerializable("newCommonBean");
                if (added == null) return;
                // The new house goes to the front of the list and into the count, then the house
                // list screen opens.
                houseList.add(0, added);
                // Uses the same plus-one count as updateHouseList; for example, two houses before
                // plus one added gives a list of three, which displays 4.
                tvCurrentHouseNumber.setText(getString(R.string.house_number_hint, houseList.size() + 1));
                Intent intent = new Intent(getContext(), HouseListActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 20) {
            //从房屋列表返回
            Bundle bundle = data.getBundleExtra("intent_bundle");
            // The list is replaced only when isAddSuccess is true and the returned list is
            // non-empty; otherwise the current list stays as it was.
            boolean isSwitch = bundle.getBoolean("isAddSuccess", false);
            if (!isSwitch) return;
            List<CommonBean> updateHouse = (List<CommonBean>) bundle.getSerializable("intent_house_data");
            if (EmptyUtils.isEmpty(updateHouse)) return;
            updateHouseList(updateHouse);
        } else if (requestCode == 10) {
            boolean isChange = data.getBooleanExtra("intent_is_change", false);
            if (isChange) {
                // The label is reread from UserSettings rather than taken from the result intent.
                tvNotDisturbMode.setText(UserSettings.isRestOpen() ? "已开启" : "已关闭");
            }
        }
    }

    /**
     * isExamine travels as the isCanEdit extra, and the result comes back under request code 7.
     */
    private void openPersonInfo(CommonBean bean, boolean isPerson, boolean isAdd, boolean isExamine) {
        Intent intent = new Intent(getContext(), PersonInfoActivity.class);
        intent.putExtra("isPersonal", isPerson);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("isCanEdit", isExamine);
        intent.putExtra("personBean", bean);
        startActivityForResult(intent, 7);
    }

    public void showUserInfo() {
        // Everything shown is read from the stored current user, so this must run while the bound
        // views exist.
        UserBean userBean = UserSettings.getCurrentUser();
        Glide.with(getContext()).load(userBean.getFaceImage()).into(ivHeadAvatar);
        tvName.setText(userBean.getName());
        showPropertyPhone(userBean.getCommunityTel());
        tvCurrentHouse.setText(userBean.getFullAddress());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The rest-mode label is set from UserSettings each time the view is created, so it
        // matches the stored setting.
        tvNotDisturbMode.setText(UserSettings.isRestOpen() ? "已开启" : "已关闭");
        return root;
    }

    public void showPropertyPhone(String tel) {
        // A blank tel falls back to a placeholder text, so the formatted hint always receives a
        // value.
        if (!StringUtils.isAllNotBlank(tel)) tel = "暂未设置";
        tvProperty.setText(getString(R.string.property_phone_hint, tel));
    }
}
