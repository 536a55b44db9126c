/*
 * Connects AllKeyActivity's result and list fields and its back and search click handlers to views
 * in the inflated layout, and clears them again. The two clickable views are kept so that unbind
 * can detach their listeners. unbind may run only once for each binding.
 */
package com.dalsazo.proprietor.activity.main.key;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class AllKeyActivity_ViewBinding implements Unbinder {
  private AllKeyActivity target;

  /**
   * Kept only so unbind can remove the back view's listener; the activity has no field for it.
   */
  private View viewBack;

  private View viewSearchKey;

  @UiThread
  public AllKeyActivity_ViewBinding(final AllKeyActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup fails at once on a missing id or a wrong view type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llOpenDoorResult = Utils.findRequiredViewAsType(source, R.id.ll_open_door_result, "field 'llOpenDoorResult'", LinearLayout.class);
    // Used only as a click target, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debounced listener forwards to onViewClicked, which decides by view id what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same routing as the back view: onViewClicked tells the two apart by id.
    view = Utils.findRequiredView(source, R.id.iv_search_key, "method 'onViewClicked'");
    viewSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllKeyActivity target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swRefresh = null;
    target.tvNotData = null;
    target.ivResult = null;
    target.tvResult = null;
    target.llOpenDoorResult = null;

    // The listeners are removed after the fields are cleared, so neither view keeps a reference
    // back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchKey.setOnClickListener(null);
    viewSearchKey = null;
  }
}
