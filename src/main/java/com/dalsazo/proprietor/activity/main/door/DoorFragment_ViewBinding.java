/*
 * Binds DoorFragment to its views. The constructor finds each required view in source and assigns
 * the fragment's fields. It attaches a debouncing click listener that calls onViewClicked to the
 * all-key, visitor and three open-door views. The visitor and open-door views have no fragment
 * field, so the references kept here are the only ones unbind can use to detach their listeners.
 * unbind clears target first, then nulls every bound field and removes each listener; a second
 * call throws.
 */
package com.dalsazo.proprietor.activity.main.door;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;
import com.stx.xhb.xbanner.XBanner;

public class DoorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the already-cleared check.
   */
  private DoorFragment target;

  private View viewTvAllKey;

  private View viewTvThirdOpenDoor;

  private View viewTvSecondOpenDoor;

  private View viewTvVisitor;

  private View viewTvFirstOpenDoor;

  public DoorFragment_ViewBinding(final DoorFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'xBanner'", XBanner.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    // tv_all_key is both a field and a click target, so it is found once as a View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_all_key, "field 'tvAllKey' and method 'onViewClicked'");
    target.tvAllKey = Utils.castView(view, R.id.tv_all_key, "field 'tvAllKey'", TextView.class);
    viewTvAllKey = view;
    // Every listener forwards the clicked view itself, so onViewClicked can tell the targets apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    target.rlvFirstKey = Utils.findRequiredViewAsType(source, R.id.rlv_first_key, "field 'rlvFirstKey'", RelativeLayout.class);
    target.tvFirstKey = Utils.findRequiredViewAsType(source, R.id.tv_first_key, "field 'tvFirstKey'", TextView.class);
    target.rlvSecondKey = Utils.findRequiredViewAsType(source, R.id.rlv_second_key, "field 'rlvSecondKey'", RelativeLayout.class);
    target.tvSecondKey = Utils.findRequiredViewAsType(source, R.id.tv_second_key, "field 'tvSecondKey'", TextView.class);
    target.rlvThirdKey = Utils.findRequiredViewAsType(source, R.id.rlv_third_key, "field 'rlvThirdKey'", RelativeLayout.class);
    target.tvThirdKey = Utils.findRequiredViewAsType(source, R.id.tv_third_key, "field 'tvThirdKey'", TextView.class);
    target.rlvNotData = Utils.findRequiredViewAsType(source, R.id.rlv_not_data, "field 'rlvNotData'", RelativeLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llOpenDoorResult = Utils.findRequiredViewAsType(source, R.id.ll_open_door_result, "field 'llOpenDoorResult'", LinearLayout.class);
    // Only a listener is set on these four views; the message names just the method because no
    // field is bound to them.
    view = Utils.findRequiredView(source, R.id.tv_visitor, "method 'onViewClicked'");
    viewTvVisitor = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_open_door, "method 'onViewClicked'");
    viewTvFirstOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_open_door, "method 'onViewClicked'");
    viewTvSecondOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third_open_door, "method 'onViewClicked'");
    viewTvThirdOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
  }

  @Override
  public void unbind() {
    DoorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field resets, so any later unbind fails at the null check.
    this.target = null;

    target.xBanner = null;
    target.tvCommunityName = null;
    target.tvAllKey = null;
    target.rlvFirstKey = null;
    target.tvFirstKey = null;
    target.rlvSecondKey = null;
    target.tvSecondKey = null;
    target.rlvThirdKey = null;
    target.tvThirdKey = null;
    target.rlvNotData = null;
    target.ivResult = null;
    target.tvResult = null;
    target.llOpenDoorResult = null;

    // Listeners are detached through the stored views, since the visitor and open-door views have
    // no fragment field to reach them by.
    viewTvAllKey.setOnClickListener(null);
    viewTvAllKey = null;
    viewTvVisitor.setOnClickListener(null);
    viewTvVisitor = null;
    viewTvFirstOpenDoor.setOnClickListener(null);
    viewTvFirstOpenDoor = null;
    viewTvSecondOpenDoor.setOnClickListener(null);
    viewTvSecondOpenDoor = null;
    viewTvThirdOpenDoor.setOnClickListener(null);
    viewTvThirdOpenDoor = null;
  }
}
