/*
 * Wires PropertyDisplayActivity's views to its fields and click handler, and undoes that wiring in
 * unbind. The constructor looks up each view by id in the given root, which must contain every id
 * because each lookup is required. It assigns nine activity fields and attaches a click listener
 * to eight views, all forwarding to the single onViewClicked. The clickable views are also kept in
 * this object's own fields so unbind can detach their listeners.
 */
package com.dalsazo.proprietor.activity.main.property;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class PropertyDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private PropertyDisplayActivity target;

  /**
   * Views with listeners are held here, apart from the activity fields, so unbind can clear
   * listeners even on views such as iv_back, tv_filter or tv_sure that the activity has no field
   * for.
   */
  private View btnPropertyBulletinView;

  private View btnPropertyStyleView;

  private View ivBackView;

  private View tvFilterView;

  private View tvResetFilterView;

  private View tvSureView;

  private View rlvEndTimeView;

  private View rlvStartTimeView;

  public PropertyDisplayActivity_ViewBinding(final PropertyDisplayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type,
    // and the quoted description names the field or method in that error.
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    // The bulletin button is both a field and a click source, so it is found once as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_property_bulletin, "field 'btnPropertyBulletin' and method 'onViewClicked'");
    target.btnPropertyBulletin = Utils.castView(view, R.id.btn_property_bulletin, "field 'btnPropertyBulletin'", Button.class);
    btnPropertyBulletinView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap reaches onViewClicked once; the activity tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_property_style, "field 'btnPropertyStyle' and method 'onViewClicked'");
    target.btnPropertyStyle = Utils.castView(view, R.id.btn_property_style, "field 'btnPropertyStyle'", Button.class);
    btnPropertyStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data_hint, "field 'tvNotData'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    // The back, filter, time, reset and confirm views are needed only for clicks, so they get a
    // listener and a stored reference but no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onViewClicked'");
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_start_time, "method 'onViewClicked'");
    rlvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_end_time, "method 'onViewClicked'");
    rlvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_filter, "method 'onViewClicked'");
    tvResetFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyDisplayActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail at once instead of running
    // its clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; any later read of them sees
    // null.
    target.swRefresh = null;
    target.btnPropertyBulletin = null;
    target.btnPropertyStyle = null;
    target.rvContent = null;
    target.tvStartTime = null;
    target.tvNotData = null;
    target.tvEndTime = null;
    target.etKeyWord = null;
    target.llFilter = null;

    // Listeners are removed before the references are dropped so the views stop calling back into
    // the activity.
    btnPropertyBulletinView.setOnClickListener(null);
    btnPropertyBulletinView = null;
    btnPropertyStyleView.setOnClickListener(null);
    btnPropertyStyleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    rlvStartTimeView.setOnClickListener(null);
    rlvStartTimeView = null;
    rlvEndTimeView.setOnClickListener(null);
    rlvEndTimeView = null;
    tvResetFilterView.setOnClickListener(null);
    tvResetFilterView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
