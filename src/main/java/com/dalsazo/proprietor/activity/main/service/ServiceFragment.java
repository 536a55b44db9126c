/*
 * Shows the service page: the first property style, up to two property notices, a phone hint, and
 * entry points to repair, the full list and dialing. Style and notice lists arrive separately
 * through setStyleList and setPropertyList and are copied into the fragment's own lists. The page
 * is drawn only once both have arrived. The items shown in each row are kept in fields so a click
 * on that row opens its details, and every click goes through onViewClicked.
 */
package com.dalsazo.proprietor.activity.main.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseFragment;
import com.dalsazo.proprietor.activity.main.property.PropertyDisplayActivity;
import com.dalsazo.proprietor.activity.main.service.repair.RepairActivity;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.NavigationUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.TimeUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ServiceFragment extends BaseFragment {

  @BindView(R.id.iv_title)
  ImageView ivTitle;
  @BindView(R.id.tv_not_data_hint)
  TextView tvNotDataHint;
  @BindView(R.id.tv_property)
  TextView tvProperty;
  @BindView(R.id.iv_property_warning)
  ImageView ivPropertyWarning;
  @BindView(R.id.tv_property_warning_title)
  TextView tvPropertyWarningTitle;
  @BindView(R.id.tv_property_warning_details)
  TextView tvPropertyWarningDetails;
  @BindView(R.id.tv_property_warning_time)
  TextView tvPropertyWarningTime;
  @BindView(R.id.rlv_property_one)
  RelativeLayout rlvPropertyOne;
  @BindView(R.id.iv_property_image)
  ImageView ivPropertyImage;
  @BindView(R.id.tv_property_title)
  TextView tvPropertyTitle;
  @BindView(R.id.tv_property_details)
  TextView tvPropertyDetails;
  @BindView(R.id.tv_property_time)
  TextView tvPropertyTime;
  @BindView(R.id.rlv_property_two)
  RelativeLayout rlvPropertyTwo;
  @BindView(R.id.iv_style_image)
  ImageView ivStyleImage;
  @BindView(R.id.tv_style_title)
  TextView tvStyleTitle;
  @BindView(R.id.tv_style_details)
  TextView tvStyleDetails;
  @BindView(R.id.tv_style_time)
  TextView tvStyleTime;
  @BindView(R.id.rlv_style)
  RelativeLayout rlvStyle;
  @BindView(R.id.sv_more)
  ScrollView svMore;

  /**
   * Owned copies of the delivered lists; these same lists are what the full-list screen receives.
   */
  private List<PropertyBean> styleList = new ArrayList<>();

  private List<PropertyBean> propertyList = new ArrayList<>();

  /**
   * Set when the first list of each kind arrives and never reset, so any later update redraws at
   * once.
   */
  private boolean styleLoaded;

  private boolean propertyLoaded;

  /**
   * Items last drawn into the style row, warning row and second row; each stays null until its row
   * has been filled.
   */
  private PropertyBean styleItem;

  private PropertyBean warningProperty;

  private PropertyBean property;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_service;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  // Refreshes the page only once both lists have been delivered.
  private void updateContent() {
    if (styleLoaded && propertyLoaded) {
      // The empty hint replaces the scroll view only when both lists are empty; one non-empty list
      // is enough to show content.
      boolean noData = EmptyUtils.isEmpty(styleList) && EmptyUtils.isEmpty(propertyList);
      tvNotDataHint.setVisibility(noData ? View.VISIBLE : View.GONE);
      svMore.setVisibility(noData ? View.GONE : View.VISIBLE);

      updateStyleView();
      updatePropertyViews();
    }
  }

  private void updateStyleView() {
    rlvStyle.setVisibility(styleList.size() > 0 ? View.VISIBLE : View.GONE);
    if (styleList.size() == 0) {
      return;
    }
    styleItem = styleList.get(0);
    // requireNonNull makes a detached fragment fail here instead of handing Glide a null context;
    // the error drawable shows when the image fails to load.
    Glide.with(Objects.requireNonNull(getContext()))
        .load(styleItem.getBgImage())
        .error(R.mipmap.ic_not_service_data)
        .into(ivStyleImage);
    tvStyleTitle.setText(styleItem.getTitle());
    // Content is treated as HTML, so markup in it renders as styled text.
    tvStyleDetails.setText(Html.fromHtml(styleItem.getContent()));
    tvStyleTime.setText(styleItem.getCreateTime());
  }

  /**
   * Element 0 fills the warning row and element 1, if present, fills the second row. With exactly
   * one element the second row is hidden.
   */
  public void updatePropertyViews() {
    if (EmptyUtils.isEmpty(propertyList)) {
      rlvPropertyOne.setVisibility(View.GONE);
      rlvPropertyTwo.setVisibility(View.GONE);
    } else {
      rlvPropertyOne.setVisibility(View.VISIBLE);
      warningProperty = propertyList.get(0);
      tvPropertyWarningTitle.setText(warningProperty.getTitle());
      tvPropertyWarningDetails.setText(Html.fromHtml(warningProperty.getContent()));
      // Only the warning row parses and reformats its time; the other rows show the raw createTime
      // string.
      tvPropertyWarningTime.setText(
          TimeUtils.formatTime(TimeUtils.parseTime(warningProperty.getCreateTime())));

      // Example: with three items, index 0 fills the warning row, index 1 the second row, and
      // index 2 is not shown here.
      rlvPropertyTwo.setVisibility(propertyList.size() > 1 ? View.VISIBLE : View.GONE);
      if (propertyList.size() > 1) {
        property = propertyList.get(1);
        Glide.with(Objects.requireNonNull(getContext()))
            .load(property.getBgImage())
            .error(R.mipmap.ic_not_service_data)
            .into(ivPropertyImage);
        tvPropertyTitle.setText(property.getTitle());
        tvPropertyDetails.setText(Html.fromHtml(property.getContent()));
        tvPropertyTime.setText(property.getCreateTime());
      }
    }
  }

  @OnClick({R.id.rlv_property_one, R.id.rlv_property_two, R.id.rlv_style, R.id.tv_repair, R.id.tv_all_property,
      R.id.iv_tel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rlv_property_one:
        // Property rows open details with type 1 and a notice number, and the style row with type
        // 2 and a cms number; each case uses the item stored when its row was last drawn.
        NavigationUtils.showPropertyDetails(getActivity(), warningProperty.getTitle(),
            1, warningProperty.getNoticeNumber());
        break;
      case R.id.rlv_property_two:
        NavigationUtils.showPropertyDetails(getActivity(), property.getTitle(),
            1, property.getNoticeNumber());
        break;
      case R.id.rlv_style:
        NavigationUtils.showPropertyDetails(getActivity(), styleItem.getTitle(),
            2, styleItem.getCmsNumber());
        break;
      case R.id.tv_repair:
        // Repair opens only when a user is set and its repair status is nonzero; otherwise a toast
        // is shown and nothing starts.
        if (UserSettings.getCurrentUser() == null
            || UserSettings.getCurrentUser().getRepairStatus() == 0) {
          ToastUtils.showToast(getContext(), "报修服务未开启");
          return;
        }
        Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), RepairActivity.class));
        break;
      case R.id.tv_all_property:
        PropertyDisplayActivity.start(getActivity(), styleList, propertyList);
        break;
      case R.id.iv_tel:
        // A blank or missing community phone shows a toast; otherwise the dialer opens with the
        // number filled in, and the user still has to place the call.
        if (StringUtils.isAnyBlank(UserSettings.getCurrentCommunityTel())) {
          ToastUtils.showToast(getContext(), "小区物业暂未设置");
        } else {
          Intent intent = new Intent(Intent.ACTION_DIAL,
              Uri.parse("tel:" + UserSettings.getCurrentCommunityTel()));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
        break;
      default:
        break;
    }
  }

  public void showPropertyPhone(String phone) {
    // A blank or null phone is replaced by a placeholder before being inserted into the
    // property_phone_hint string.
    if (!StringUtils.isAllNotBlank(phone)) {
      phone = "暂未设置";
    }
    tvProperty.setText(getString(R.string.property_phone_hint, phone));
  }

  public void setStyleList(List<PropertyBean> styleList) {
    // Clear then addAll copies the caller's list, so later changes to that list do not reach this
    // fragment, and each call replaces the contents rather than appending.
    this.styleList.clear();
    this.styleList.addAll(styleList);
    styleLoaded = true;
    updateContent();
  }

  public void setPropertyList(List<PropertyBean> propertyList) {
    this.propertyList.clear();
    this.propertyList.addAll(propertyList);
    propertyLoaded = true;
    updateContent();
  }
}
