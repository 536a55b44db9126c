/*
 * Shows the door tab: a notice banner, the community address, up to three quick-open key buttons
 * and a result panel for open attempts. On each resume the keys are read from UserSettings'
 * commonly used list. If that list is empty, the fragment asks DoorPresenter for keys, and
 * showKeys copies a non-empty answer into the same list and redraws the buttons. Tapping a key
 * button shows a loading dialog and sends that key to the presenter. showOpenResult dismisses the
 * dialog and shows the panel for three seconds. MainActivity supplies the banner list and the
 * address through showBanner and showCommunityName.
 */
package com.dalsazo.proprietor.activity.main.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseFragment;
import com.dalsazo.proprietor.activity.main.key.AllKeyActivity;
import com.dalsazo.proprietor.activity.main.visitor.VisitorActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.NavigationUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DoorFragment extends BaseFragment implements DoorContract.DoorView {
    @BindView(R.id.banner)
    XBanner xBanner;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.tv_all_key)
    TextView tvAllKey;
    @BindView(R.id.rlv_first_key)
    RelativeLayout rlvFirstKey;
    @BindView(R.id.tv_first_key)
    TextView tvFirstKey;
    @BindView(R.id.rlv_second_key)
    RelativeLayout rlvSecondKey;
    @BindView(R.id.tv_second_key)
    TextView tvSecondKey;
    @BindView(R.id.rlv_third_key)
    RelativeLayout rlvThirdKey;
    @BindView(R.id.tv_third_key)
    TextView tvThirdKey;
    @BindView(R.id.rlv_not_data)
    RelativeLayout rlvNotData;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_open_door_result)
    LinearLayout llOpenDoorResult;

    /**
     * Kept equal to the banner's data, so a clicked position indexes the same item.
     */
    private List<PropertyBean> propertyList = new ArrayList<>();
    /**
     * Reassigned on every resume from UserSettings. showKeys clears and refills this same list
     * rather than replacing it.
     */
    private List<KeyBean> keyList;
    /**
     * One task, so a newer result restarts the hide delay and onDestroyView can cancel it.
     */
    private final Runnable hideResultTask = this::hideResult;

    /**
     * Visibility is based on keyList.size() while the labels use size. Callers pass
     * keyList.size(), so the two agree. More than three keys label the first three; no key falls to
     * the else branch and asks the presenter for keys.
     */
    private void updateKeyButtons(int size) {
        rlvFirstKey.setVisibility(keyList.size() > 0 ? View.VISIBLE : View.GONE);
        rlvSecondKey.setVisibility(keyList.size() > 1 ? View.VISIBLE : View.GONE);
        rlvThirdKey.setVisibility(keyList.size() > 2 ? View.VISIBLE : View.GONE);

        if (size >= 3) {
            tvFirstKey.setText(keyList.get(0).getName());
            tvSecondKey.setText(keyList.get(1).getName());
            tvThirdKey.setText(keyList.get(2).getName());

            // Only the labelled keys are passed to addCommonlyUseKey. For example, with keys A–E,
            // only A, B and C are passed, not D or E.
            UserSettings.addCommonlyUseKey(keyList.get(0));
            UserSettings.addCommonlyUseKey(keyList.get(1));
            UserSettings.addCommonlyUseKey(keyList.get(2));
        } else if (size == 2) {
            tvFirstKey.setText(keyList.get(0).getName());
            tvSecondKey.setText(keyList.get(1).getName());

            UserSettings.addCommonlyUseKey(keyList.get(0));
            UserSettings.addCommonlyUseKey(keyList.get(1));
        } else if (size == 1) {
            tvFirstKey.setText(keyList.get(0).getName());

            UserSettings.addCommonlyUseKey(keyList.get(0));
        } else {
            ((DoorPresenter) getPresenter()).loadKeys();
        }
    }

    private void openDoor(KeyBean keyBean) {
        // The dialog stays up until showOpenResult dismisses it.
        LoadingDialog.showLoading(getActivity(), "正在开门...");
        ((DoorPresenter) getPresenter()).openDoor(keyBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initBanner uses the bound xBanner, so it runs only after super.onCreateView has produced
        // the view.
        initBanner();
        return view;
    }

    private void loadCommonKeys() {
        keyList = UserSettings.getCommonlyUseKeys();
        // The placeholder shows only when no keys are stored, and in that case updateKeyButtons
        // also requests keys.
        rlvNotData.setVisibility(keyList.size() == 0 ? View.VISIBLE : View.GONE);
        updateKeyButtons(keyList.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the stored keys on every resume picks up any change made to them since the last
        // resume.
        loadCommonKeys();
    }

    private void onBannerItemClick(XBanner banner, Object model, View view, int position) {
        // position indexes propertyList, which showBanner keeps equal to the banner data.
        NavigationUtils.showPropertyDetails(getContext(), propertyList.get(position).getTitle(), 1,
                propertyList.get(position).getNoticeNumber());
    }

    private void bindBannerItem(XBanner banner, Object model, View view, int position) {
        // The banner passes back items from setBannerData, so model is a PropertyBean. The
        // placeholder shows until the image loads.
        PropertyBean item = (PropertyBean) model;
        Glide.with(Objects.requireNonNull(getActivity())).load(item.getBgImage()).placeholder(R.mipmap.ic_property_default).into((ImageView) view);
    }

    private void initBanner() {
        xBanner.setOnItemClickListener(this::onBannerItemClick);
        xBanner.loadImage(this::bindBannerItem);
    }

    private void hideResult() {
        llOpenDoorResult.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The pending hide is removed before the view goes away, so hideResult cannot run on a
        // destroyed view.
        ThreadUtils.getMainHandler().removeCallbacks(hideResultTask);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_door;
    }

    @Override
    public DoorPresenter createPresenter() {
        return new DoorPresenter(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showKeys(List<KeyBean> keys) {
        // No keys from the server leave the screen as it is: updateKeyButtons would ask again.
        if (EmptyUtils.isEmpty(keys)) return;
        // keyList is non-null here once onResume has run loadCommonKeys.
        keyList.clear();
        keyList.addAll(keys);

        // After the empty check above, this line always hides the placeholder.
        rlvNotData.setVisibility(keyList.size() == 0 ? View.VISIBLE : View.GONE);
        updateKeyButtons(keyList.size());
    }

    @Override
    public void showOpenResult(boolean result) {
        LoadingDialog.dismissLoading();
        llOpenDoorResult.setVisibility(View.VISIBLE);
        // The result panel hides itself 3000 ms (3 s) after the latest call.
        ThreadUtils.getMainHandler().removeCallbacks(hideResultTask);
        ThreadUtils.getMainHandler().postDelayed(hideResultTask, 3000);
        // A true result picks the success icon and text; false picks the failure ones.
        ivResult.setImageResource(result ? R.mipmap.ic_reg_success : R.mipmap.ic_failure);
        tvResult.setText(result ? "开门成功" : "操作失败");
    }

    @OnClick({R.id.tv_all_key, R.id.tv_visitor, R.id.tv_first_open_door, R.id.tv_second_open_door, R.id.tv_third_open_door})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_key:
                Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), AllKeyActivity.class));
                break;
            case R.id.tv_first_open_door:
                // Each button opens the key at its own position; for example, the third button
                // uses keyList.get(2).
                openDoor(keyList.get(0));
                break;
            case R.id.tv_second_open_door:
                openDoor(keyList.get(1));
                break;
            case R.id.tv_third_open_door:
                openDoor(keyList.get(2));
                break;
            case R.id.tv_visitor:
                Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), VisitorActivity.class));
                break;
        }
    }

    public void showCommunityName(String communityName) {
        tvCommunityName.setText(communityName);
    }

    public void showBanner(List<PropertyBean> bannerList) {
        // Copies into propertyList instead of keeping bannerList, so click positions and the
        // banner read the same data.
        propertyList.clear();
        propertyList.addAll(bannerList);
        xBanner.setBannerData(propertyList);
    }
}
