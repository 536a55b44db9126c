/*
 * Runs the home screen. Four fragments share one container, and one is shown at a time, chosen by
 * four tab views whose selected state follows that choice. onCreate adds the fragments, shows the
 * door fragment, registers the time-change receiver and asks MainPresenter for notices, resident
 * houses and service styles. The presenter answers through the MainView callbacks, which pass the
 * data on to the fragments. showResidents first merges the matching resident into the stored user
 * and then hands the list to the personal tab. The fragment fields are set in initFragments, and
 * the methods that touch them rely on them being non-null.
 */
package com.dalsazo.proprietor.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.main.door.DoorFragment;
import com.dalsazo.proprietor.activity.main.door.DoorPresenter;
import com.dalsazo.proprietor.activity.main.house.HouseFragment;
import com.dalsazo.proprietor.activity.main.personal.PersonalFragment;
import com.dalsazo.proprietor.activity.main.service.ServiceFragment;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.receiver.TimeChangeReceiver;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.MainView {
    @BindView(R.id.flv_contain)
    FrameLayout flvContain;
    @BindView(R.id.tv_open_door)
    TextView tvOpenDoor;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_me)
    TextView tvMe;

    /**
     * Created once in initFragments and kept for the activity's life; tab switches only hide and
     * show these instances.
     */
    private DoorFragment doorFragment;
    private HouseFragment houseFragment;
    private ServiceFragment serviceFragment;
    private PersonalFragment personalFragment;

    /**
     * All four tabs are cleared first, so exactly one tab is selected after each call.
     */
    private void selectTab(TextView tabView) {
        resetTabs();
        tabView.setSelected(true);
    }

    /**
     * All four fragments, the chosen one included, go through hideFragments before show(fragment).
     * The chosen fragment therefore gets the last call made on this transaction.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        transaction.show(fragment);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        transaction.hide(doorFragment);
        transaction.hide(houseFragment);
        transaction.hide(serviceFragment);
        transaction.hide(personalFragment);
    }

    // Copies the matching resident's details into the stored user and updates the tabs with them.
    private void mergeCommonBean(List<CommonBean> list) {
        UserBean user = UserSettings.getCurrentUser();
        // Only the first bean whose person number matches the stored user's is merged, because the
        // loop returns right after it.
        for (CommonBean bean : list) {
            if (StringUtils.isEqualNonEmpty(bean.getPersonNumber(), user.getPersonNumber())) {
                user.setCommunityName(bean.getCommunityName());
                user.setBuildingAreaName(bean.getBuildingAreaName());
                user.setBuildingName(bean.getBuildingName());
                user.setBuildUnitName(bean.getBuildUnitName());
                user.setHouseName(bean.getHouseName());
                user.setHouseNumber(bean.getHouseNumber());
                user.setName(bean.getName());
                user.setPhoneNumber(bean.getPhoneNumber());
                user.setIdCard(bean.getIdCard());
                user.setFaceList(bean.getFaceList());
                user.setSex(bean.getSex());
                user.setWorkUnit(bean.getWorkUnit());
                user.setCountry(bean.getCountry());
                user.setEmail(bean.getEmail());
                user.setBirthTime(bean.getBirthTime());
                // The merged user is saved back as JSON, so later UserSettings.getCurrentUser
                // reads see the copied fields.
                UserSettings.setCurrentUser(JsonUtils.toJson(user));

                // The fragments get values read back from the merged user rather than from the
                // bean.
                doorFragment.showCommunityName(user.getFullAddress());
                houseFragment.setCommunityName(user.getFullAddress());
                serviceFragment.showPropertyPhone(user.getCommunityTel());
                // Returning right after remove keeps the for-each iterator from advancing over the
                // changed list. The caller then passes on the list without the current user's own
                // entry.
                list.remove(bean);
                return;
            }
        }
    }

    private void loadData() {
        ((MainPresenter) getPresenter()).refreshNotices();
        ((MainPresenter) getPresenter()).loadHouseList();
        ((MainPresenter) getPresenter()).refreshPropertyStyles();
    }

    private void initFragments() {
        // The four adds share one transaction. The initial show is a second transaction in which
        // showFragment hides the other three, so only the door fragment starts visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.flv_contain, doorFragment = new DoorFragment());
        transaction.add(R.id.flv_contain, houseFragment = new HouseFragment());
        transaction.add(R.id.flv_contain, serviceFragment = new ServiceFragment());
        transaction.add(R.id.flv_contain, personalFragment = new PersonalFragment());
        transaction.commit();
        showFragment(doorFragment);
        selectTab(tvOpenDoor);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    private void resetTabs() {
        tvOpenDoor.setSelected(false);
        tvHouse.setSelected(false);
        tvService.setSelected(false);
        tvMe.setSelected(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.tv_open_door, R.id.tv_house, R.id.tv_service, R.id.tv_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_house:
                showFragment(houseFragment);
                selectTab(tvHouse);
                break;
            case R.id.tv_me:
                showFragment(personalFragment);
                selectTab(tvMe);
                break;
            case R.id.tv_open_door:
                showFragment(doorFragment);
                selectTab(tvOpenDoor);
                break;
            case R.id.tv_service:
                showFragment(serviceFragment);
                selectTab(tvService);
                break;
        }
    }

    // Intentionally does not call super.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragments runs before loadData, so the fragment fields already exist when any
        // presenter callback forwards data to them.
        initFragments();
        // Registered here and unregistered in onDestroy, which ties the receiver to this
        // activity's lifetime.
        TimeChangeReceiver.register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeChangeReceiver.unregister(this);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(this, content);
    }

    @Override
    public void showBanner(List<PropertyBean> bannerList) {
        // The same notice list feeds both the door banner and the service tab's property list.
        doorFragment.showBanner(bannerList);
        serviceFragment.setPropertyList(bannerList);
    }

    @Override
    public void showServiceList(List<PropertyBean> serviceList) {
        serviceFragment.setStyleList(serviceList);
    }

    /**
     * Public but not part of MainView; it forwards the number to the personal tab only.
     */
    public void showPersonalPropertyPhone(String phoneNum) {
        personalFragment.showPropertyPhone(phoneNum);
    }

    public void showServicePropertyPhone(String phoneNum) {
        serviceFragment.showPropertyPhone(phoneNum);
    }

    @Override
    public void showResidents(List<CommonBean> residents) {
        // An empty list gives the personal tab a fresh empty list and shows a message.
        if (EmptyUtils.isEmpty(residents)) {
            personalFragment.updateHouseList(new ArrayList<>());
            ToastUtils.showMessage(this, "暂无人员府邸数据", -1);
        } else {
            // mergeCommonBean may remove the current user's entry, so the personal tab gets the
            // remaining residents. For example, three residents with one match leaves two.
            mergeCommonBean(residents);
            personalFragment.updateHouseList(residents);
        }
    }

    public void refreshHouse() {
        // Delegates the reload to the house fragment's own onRefresh.
        houseFragment.onRefresh();
    }

    /**
     * The cast holds because DoorFragment.createPresenter returns a DoorPresenter.
     */
    public void refreshKeys() {
        ((DoorPresenter) doorFragment.getPresenter()).loadKeys();
    }
}
