/*
 * Connects HouseFragment's annotated fields and its add-person click handler to views in the
 * inflated layout, and clears them again. The constructor fills every field from the source view
 * by id. unbind reverses this, and may run only once for each binding.
 */
package com.dalsazo.proprietor.activity.main.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class HouseFragment_ViewBinding implements Unbinder {
  private HouseFragment target;

  private View viewAddPerson;

  @UiThread
  public HouseFragment_ViewBinding(final HouseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has the wrong type, so a layout
    // change shows up here instead of as a later null.
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
    // The add-person view serves both as a field and as a click target. It is kept in
    // viewAddPerson so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_person, "field 'ivAddPerson' and method 'onViewClicked'");
    target.ivAddPerson = Utils.castView(view, R.id.iv_add_person, "field 'ivAddPerson'", ImageView.class);
    viewAddPerson = view;
    // The debouncing listener passes the click on to onViewClicked while filtering out rapid
    // repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HouseFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swRefresh = null;
    target.tvCommunityName = null;
    target.tvPersonNumber = null;
    target.ivAddPerson = null;
    target.rvPerson = null;

    // Removing the listener breaks the link between the view and the fragment, so the view can no
    // longer call into an unbound target.
    viewAddPerson.setOnClickListener(null);
    viewAddPerson = null;
  }
}
