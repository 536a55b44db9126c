/*
 * Connects a PersonalFragment to its layout. Each view is looked up by id; seven are stored in the
 * fragment's fields, and twelve forward their clicks to the fragment's onViewClicked. The twelve
 * click sources are also kept in this object's own fields, because unbind must detach each
 * listener after it clears the fragment's fields. Binding happens once in the constructor, and
 * unbind may run only once after that.
 */
package com.dalsazo.proprietor.activity.main.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PersonalFragment target;

  /**
   * This field and the view fields below each hold a click source, kept only so unbind can remove
   * its listener.
   */
  private View viewHeadAvatar;

  private View viewName;

  private View viewCompleteInfo;

  private View viewSwitchHouse;

  private View viewAddHouse;

  private View viewRestSetting;

  private View viewChangePhone;

  private View viewChangePwd;

  private View viewHelp;

  private View viewAbort;

  private View viewTel;

  private View viewLoginOut;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names the field and method, so the error
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_head_avatar, "field 'ivHeadAvatar' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.ivHeadAvatar = Utils.castView(view, R.id.iv_head_avatar, "field 'ivHeadAvatar'", ImageView.class);
    viewHeadAvatar = view;
    // Every listener calls the same onViewClicked, which picks its action by view id. Debouncing
    // drops a second click that arrives before the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_info, "field 'tvCompleteInfo' and method 'onViewClicked'");
    target.tvCompleteInfo = Utils.castView(view, R.id.tv_complete_info, "field 'tvCompleteInfo'", TextView.class);
    viewCompleteInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views: they are bound to fields but given no listener.
    target.tvCurrentHouseNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_house_number, "field 'tvCurrentHouseNumber'", TextView.class);
    target.tvCurrentHouse = Utils.findRequiredViewAsType(source, R.id.tv_current_house, "field 'tvCurrentHouse'", TextView.class);
    // The tv_rest_setting id is bound to the tvNotDisturbMode field. The clickable rest-setting
    // row is the separate rlv_rest_setting view.
    target.tvNotDisturbMode = Utils.findRequiredViewAsType(source, R.id.tv_rest_setting, "field 'tvNotDisturbMode'", TextView.class);
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tvProperty'", TextView.class);
    // From here on the views are click sources only; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_switch_house, "method 'onViewClicked'");
    viewSwitchHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_house, "method 'onViewClicked'");
    viewAddHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_rest_setting, "method 'onViewClicked'");
    viewRestSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_change_phone, "method 'onViewClicked'");
    viewChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_change_pwd, "method 'onViewClicked'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_help, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_abort, "method 'onViewClicked'");
    viewAbort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Tapping the telephone icon leads to either the dialer or a toast, as the fragment decides.
    view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onViewClicked'");
    viewTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view only opens the confirmation dialog; logging out happens later through
    // onRightClick.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer refers to views of a released layout.
    target.ivHeadAvatar = null;
    target.tvName = null;
    target.tvCompleteInfo = null;
    target.tvCurrentHouseNumber = null;
    target.tvCurrentHouse = null;
    target.tvNotDisturbMode = null;
    target.tvProperty = null;

    // Each listener is removed before its reference is dropped, in the same order as the
    // constructor bound them.
    viewHeadAvatar.setOnClickListener(null);
    viewHeadAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewCompleteInfo.setOnClickListener(null);
    viewCompleteInfo = null;
    viewSwitchHouse.setOnClickListener(null);
    viewSwitchHouse = null;
    viewAddHouse.setOnClickListener(null);
    viewAddHouse = null;
    viewRestSetting.setOnClickListener(null);
    viewRestSetting = null;
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewAbort.setOnClickListener(null);
    viewAbort = null;
    viewTel.setOnClickListener(null);
    viewTel = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
  }
}
