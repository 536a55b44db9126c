/*
 * Connects ServiceFragment's views to its fields, routes six clickable views to its onViewClicked
 * and releases them all on unbind. The constructor looks up every view by id in the given root,
 * which must contain all of them. It assigns nineteen fields and installs a debouncing listener on
 * each clickable view. The three row layouts are both fields and click sources, while repair, the
 * full-list link and the phone icon exist only as click sources held here.
 */
package com.dalsazo.proprietor.activity.main.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which marks the binding as spent.
   */
  private ServiceFragment target;

  /**
   * Each clickable view is stored here so unbind can remove its listener, whether or not the
   * fragment has a field for it.
   */
  private View rlvPropertyOneView;

  private View rlvPropertyTwoView;

  private View rlvStyleView;

  private View tvRepairView;

  private View tvAllPropertyView;

  private View ivTelView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type, and the
    // quoted text names the field in that error.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvNotDataHint = Utils.findRequiredViewAsType(source, R.id.tv_not_data_hint, "field 'tvNotDataHint'", TextView.class);
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tvProperty'", TextView.class);
    target.ivPropertyWarning = Utils.findRequiredViewAsType(source, R.id.iv_property_warning, "field 'ivPropertyWarning'", ImageView.class);
    target.tvPropertyWarningTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_warning_title, "field 'tvPropertyWarningTitle'", TextView.class);
    target.tvPropertyWarningDetails = Utils.findRequiredViewAsType(source, R.id.tv_property_warning_details, "field 'tvPropertyWarningDetails'", TextView.class);
    target.tvPropertyWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_property_warning_time, "field 'tvPropertyWarningTime'", TextView.class);
    // Row views are looked up once as View, cast into the fragment's field and kept for unbind, so
    // the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.rlv_property_one, "field 'rlvPropertyOne' and method 'onViewClicked'");
    target.rlvPropertyOne = Utils.castView(view, R.id.rlv_property_one, "field 'rlvPropertyOne'", RelativeLayout.class);
    rlvPropertyOneView = view;
    // The debouncing listener drops a click that comes while another is still being handled, so a
    // quick double tap opens one details screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPropertyImage = Utils.findRequiredViewAsType(source, R.id.iv_property_image, "field 'ivPropertyImage'", ImageView.class);
    target.tvPropertyTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_title, "field 'tvPropertyTitle'", TextView.class);
    target.tvPropertyDetails = Utils.findRequiredViewAsType(source, R.id.tv_property_details, "field 'tvPropertyDetails'", TextView.class);
    target.tvPropertyTime = Utils.findRequiredViewAsType(source, R.id.tv_property_time, "field 'tvPropertyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlv_property_two, "field 'rlvPropertyTwo' and method 'onViewClicked'");
    target.rlvPropertyTwo = Utils.castView(view, R.id.rlv_property_two, "field 'rlvPropertyTwo'", RelativeLayout.class);
    rlvPropertyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivStyleImage = Utils.findRequiredViewAsType(source, R.id.iv_style_image, "field 'ivStyleImage'", ImageView.class);
    target.tvStyleTitle = Utils.findRequiredViewAsType(source, R.id.tv_style_title, "field 'tvStyleTitle'", TextView.class);
    target.tvStyleDetails = Utils.findRequiredViewAsType(source, R.id.tv_style_details, "field 'tvStyleDetails'", TextView.class);
    target.tvStyleTime = Utils.findRequiredViewAsType(source, R.id.tv_style_time, "field 'tvStyleTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlv_style, "field 'rlvStyle' and method 'onViewClicked'");
    target.rlvStyle = Utils.castView(view, R.id.rlv_style, "field 'rlvStyle'", RelativeLayout.class);
    rlvStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.svMore = Utils.findRequiredViewAsType(source, R.id.sv_more, "field 'svMore'", ScrollView.class);
    // Repair, full list and phone have no fragment field; the reference stored here is the only
    // handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_repair, "method 'onViewClicked'");
    tvRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_property, "method 'onViewClicked'");
    tvAllPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onViewClicked'");
    ivTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the fragment is null until a new binding is made.
    target.ivTitle = null;
    target.tvNotDataHint = null;
    target.tvProperty = null;
    target.ivPropertyWarning = null;
    target.tvPropertyWarningTitle = null;
    target.tvPropertyWarningDetails = null;
    target.tvPropertyWarningTime = null;
    target.rlvPropertyOne = null;
    target.ivPropertyImage = null;
    target.tvPropertyTitle = null;
    target.tvPropertyDetails = null;
    target.tvPropertyTime = null;
    target.rlvPropertyTwo = null;
    target.ivStyleImage = null;
    target.tvStyleTitle = null;
    target.tvStyleDetails = null;
    target.tvStyleTime = null;
    target.rlvStyle = null;
    target.svMore = null;

    // Listeners are detached before the stored references are dropped so the views no longer call
    // back into the fragment.
    rlvPropertyOneView.setOnClickListener(null);
    rlvPropertyOneView = null;
    rlvPropertyTwoView.setOnClickListener(null);
    rlvPropertyTwoView = null;
    rlvStyleView.setOnClickListener(null);
    rlvStyleView = null;
    tvRepairView.setOnClickListener(null);
    tvRepairView = null;
    tvAllPropertyView.setOnClickListener(null);
    tvAllPropertyView = null;
    ivTelView.setOnClickListener(null);
    ivTelView = null;
  }
}
