/*
 * Shows the user's houses in a paged, pull-to-refresh list, with the current house shown in the
 * header. Paging runs through HouseBindPresenter.queryPersonHouse with offset and pageSize; each
 * page arrives at showPersonHouses, which appends it and schedules refreshList on the main thread.
 * Tapping a house either applies for it or binds to it. Either way a loading dialog stays up until
 * a result callback dismisses it, and a bind ends by restarting the app. A house added through
 * AddHouseActivity is put at the top of the list and handed back to the caller on exit.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.HouseAdapter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, HouseSelectContract.HouseSelectView, OnLoadMoreListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_current_house_address)
    TextView tvCurrentHouseAddress;
    @BindView(R.id.tv_house_person_type)
    TextView tvHousePersonType;
    @BindView(R.id.rv_house)
    RecyclerView rvHouse;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;

    /**
     * Set once a new house comes back; only then does the back button return the list.
     */
    private boolean addSuccess = false;
    private HouseAdapter adapter;
    /**
     * offset is the paging start sent to queryPersonHouse. pageSize also decides when the last
     * page is reached.
     */
    private int offset = 0, pageSize = 15;
    private List<CommonBean> houses = new ArrayList<>();
    private HouseAdapter.OnHouseOperateListener itemClickListener = this::onHouseClick;

    private void onHouseClick(int position, int type) {
        LoadingDialog.showLoading(this, "正在设置...");
        // Type 2 applies for the house and passes its row along with it; any other type logs in
        // with that house.
        if (type == 2) {
            ((HouseBindPresenter) getPresenter()).applyHouse(houses.get(position), position);
        } else {
            ((HouseBindPresenter) getPresenter()).login(houses.get(position));
        }
    }

    /**
     * Runs at once on the main thread, so no layout falls between the list's change and its
     * notify; from another thread it is posted to the main handler.
     */
    private void postRefreshResult(boolean isFirst, boolean isLast, int appended) {
        ThreadUtils.runOnMainThread(() -> refreshList(isFirst, isLast, appended));
    }

    // copies the current user's house from the list into the stored user and drops it from the list
    private void updateCurrentUser(List<CommonBean> houses) {
        // The stored user must be present, since its id is read for every house. The updated user
        // is written back as JSON before the matching entry is removed.
        UserBean bean = UserSettings.getCurrentUser();
        for (CommonBean house : houses) {
            if (StringUtils.isEqualNonEmpty(house.getId(), bean.getId())) {
                bean.setCommunityName(house.getCommunityName());
                bean.setBuildingAreaName(house.getBuildingAreaName());
                bean.setBuildingName(house.getBuildingName());
                bean.setBuildUnitName(house.getBuildUnitName());
                bean.setHouseName(house.getHouseName());
                bean.setHouseNumber(house.getHouseNumber());
                bean.setName(house.getName());
                bean.setPhoneNumber(house.getPhoneNumber());
                bean.setIdCard(house.getIdCard());
                bean.setFaceList(house.getFaceList());
                bean.setSex(house.getSex());
                bean.setWorkUnit(house.getWorkUnit());
                bean.setCountry(house.getCountry());
                bean.setEmail(house.getEmail());
                bean.setBirthTime(house.getBirthTime());
                UserSettings.setCurrentUser(JsonUtils.toJson(bean));
                // The break right after remove matters: continuing the for-each after removing
                // from an ArrayList would throw ConcurrentModificationException.
                houses.remove(house);
                break;
            }
        }
    }

    /**
     * The first page redraws everything. Later pages notify the appended rows as inserted.
     */
    private void refreshList(boolean isFirst, boolean isLast, int appended) {
        swRefresh.setRefreshing(false);
        if (isFirst) {
            adapter.notifyDataSetChanged();
        } else {
            // Example: with 15 houses held, appending a page of 7 gives 22, so rows 15 to 21 are
            // announced as inserted.
            adapter.notifyItemRangeInserted(houses.size() - appended, appended);
        }
        adapter.setNoMoreData(isLast);
    }

    private void initHeader() {
        tvTitleName.setText("我的府邸");
        tvRight.setText("添加");
        tvRight.setVisibility(View.VISIBLE);

        UserBean currentUser = UserSettings.getCurrentUser();
        // With no stored user, the address and role rows keep their layout defaults.
        if (currentUser == null) return;

        tvCurrentHouseAddress.setText(currentUser.getFullAddress());
        int type = currentUser.getType();
        // Type 1 reads as owner, type 2 as resident, and any other value as tenant.
        tvHousePersonType.setText(type == 1 ? "我是业主" : type == 2 ? "我是住户" : "我是租户");
    }

    private void initRecyclerView() {
        adapter = new HouseAdapter(this, itemClickListener);
        adapter.setLoadMoreListener(this);
        adapter.setItems(houses);
        rvHouse.setLayoutManager(new LinearLayoutManager(this));
        rvHouse.setAdapter(adapter);
        swRefresh.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_list;
    }

    @Override
    public void showApplyResult(int position) {
        LoadingDialog.dismissLoading();
        // Status 1 is set locally on that row's house, and then only that row is redrawn.
        houses.get(position).setStatus(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showError(String msg) {
        LoadingDialog.dismissLoading();
        // Clears both the loading dialog and the refresh spinner, whichever is showing.
        swRefresh.setRefreshing(false);
        ToastUtils.showMessage(this, msg);
    }

    @Override
    public void showPersonHouses(List<CommonBean> houses) {
        LoadingDialog.dismissLoading();
        // isFirst is read before offset moves. isLast compares the page as received, before the
        // current user's entry is dropped: a first page of 15 that includes that entry gives
        // isLast false, 14 rows appended and offset 15.
        boolean isFirst = offset == 0, isLast = houses.size() < pageSize;
        if (isFirst) {
            this.houses.clear();
            updateCurrentUser(houses);
        }
        this.houses.addAll(houses);
        // offset moves a full page even after a short page, so a later load starts past the last
        // requested slot.
        this.offset += pageSize;
        postRefreshResult(isFirst, isLast, houses.size());
    }

    private static void restartDevice() {
        ActivityStack.restartApp();
    }

    @Override
    public void showBindResult(boolean loginFailed) {
        LoadingDialog.dismissLoading();
        if (loginFailed) {
            ToastUtils.showToast(this, "音视频通话服务登录失败,设备即将重启", -1);
        } else {
            ToastUtils.showShortToast(this, "设置成功,设备即将重启");
        }

        // The restart runs 3000 ms later on the main handler; as a static method reference it
        // holds no reference to this activity.
        ThreadUtils.getMainHandler().postDelayed(HouseListActivity::restartDevice, 3000);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    public HouseBindPresenter buildPresenter() {
        return new HouseBindPresenter(this);
    }

    @Override
    public void onLoadMore() {
        // showPersonHouses has already moved offset on by a page.
        ((HouseBindPresenter) getPresenter()).queryPersonHouse(offset, pageSize);
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the next showPersonHouses treat its page as the first and replace
        // the list.
        offset = 0;
        ((HouseBindPresenter) getPresenter()).queryPersonHouse(offset, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("intent_bundle");
            // This bundle comes from AddHouseActivity, which sets intent_is_refresh and
            // newCommonBean. requestCode is not checked, so any OK result with data is read the
            // same way.
            boolean isRefresh = bundle.getBoolean("intent_is_refresh", false);
            if (isRefresh) {
                CommonBean newHouse = (CommonBean) bundle.getSerializable("newCommonBean");
                if (newHouse == null) return;
                addSuccess = true;
                // The new house goes in at the top without changing offset, and the whole list is
                // redrawn.
                houses.add(0, newHouse);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeader();
        initRecyclerView();
        // The spinner is shown by hand because setRefreshing does not call onRefresh; onRefresh
        // then loads the first page.
        swRefresh.setRefreshing(true);
        onRefresh();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (addSuccess) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole list, new house included, goes back under intent_house_data
                    // together with isAddSuccess.
                    bundle.putSerializable("intent_house_data", (Serializable) houses);
                    bundle.putBoolean("isAddSuccess", addSuccess);
                    intent.putExtra("intent_bundle", bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_right:
                // The current list is handed over so AddHouseActivity can reject a room that is
                // already held.
                AddHouseActivity.start(this, houses);
                break;
        }
    }
}
