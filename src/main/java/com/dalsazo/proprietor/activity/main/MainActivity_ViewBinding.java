/*
 * Binds MainActivity to its layout. The constructor looks up the container and the four tab views
 * in source and stores them in the activity's fields. It also gives each tab a debouncing click
 * listener that forwards to onViewClicked. Its own references to the four clickable views let
 * unbind detach their listeners after the activity fields are nulled. unbind runs once; a second
 * call throws because target is cleared first.
 */
package com.dalsazo.proprietor.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewTvOpenDoor;

  private View viewTvHouse;

  private View viewTvMe;

  private View viewTvService;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails at bind time if the id is missing or the view has the wrong class; the quoted
    // text names the field in that error.
    target.flvContain = Utils.findRequiredViewAsType(source, R.id.flv_contain, "field 'flvContain'", FrameLayout.class);
    // Found as a plain View first, so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_open_door, "field 'tvOpenDoor' and method 'onViewClicked'");
    target.tvOpenDoor = Utils.castView(view, R.id.tv_open_door, "field 'tvOpenDoor'", TextView.class);
    viewTvOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house, "field 'tvHouse' and method 'onViewClicked'");
    target.tvHouse = Utils.castView(view, R.id.tv_house, "field 'tvHouse'", TextView.class);
    viewTvHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me, "field 'tvMe' and method 'onViewClicked'");
    target.tvMe = Utils.castView(view, R.id.tv_me, "field 'tvMe'", TextView.class);
    viewTvMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flvContain = null;
    target.tvOpenDoor = null;
    target.tvHouse = null;
    target.tvService = null;
    target.tvMe = null;

    // Listeners are removed through the saved views, because the activity fields were nulled just
    // above.
    viewTvOpenDoor.setOnClickListener(null);
    viewTvOpenDoor = null;
    viewTvHouse.setOnClickListener(null);
    viewTvHouse = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvMe.setOnClickListener(null);
    viewTvMe = null;
  }
}
