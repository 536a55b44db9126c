/*
 * Binds LoginActivity's view fields and click targets to a given view tree. The constructor looks
 * up each id, assigns it to the activity field, and for the six clickable views installs a
 * debouncing listener that forwards to onViewClicked. Those views are also kept here so unbind can
 * detach them. unbind reverses this once, nulling the activity's fields, and rejects a second
 * call.
 */
package com.dalsazo.proprietor.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a repeated unbind is detected.
   */
  private LoginActivity target;
  private View viewIvClean;
  private View viewTvRegister;
  private View viewTvProtocol;
  private View viewTvUpdatePwd;
  private View viewTvLogin;
  private View viewTvSwitchCommunity;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction throw
   * instead of leaving a null field.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvUseCommunity = Utils.findRequiredViewAsType(source, R.id.tv_use_community, "field 'tvUseCommunity'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tbPwd = Utils.findRequiredViewAsType(source, R.id.tb_pwd, "field 'tbPwd'", ToggleButton.class);
    // iv_clean is both a field and a click target, so it is fetched as a plain View for the
    // listener and then cast for the field.
    View view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    this.viewIvClean = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap on login sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvPswError = Utils.findRequiredViewAsType(source, R.id.tv_psw_error, "field 'tvPswError'", TextView.class);
    // The same local view variable is reused for each click-only lookup; only the matching viewTv
    // field keeps a reference.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    this.viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    this.viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_pwd, "method 'onViewClicked'");
    this.viewTvUpdatePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    this.viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_community, "method 'onViewClicked'");
    this.viewTvSwitchCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Listeners are removed before the references are dropped, so the views no longer call into the
   * activity after unbinding.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.cbAgree = null;
      target.tvUseCommunity = null;
      target.etPhone = null;
      target.tvPhoneError = null;
      target.tbPwd = null;
      target.ivClean = null;
      target.etPassword = null;
      target.tvPswError = null;
      this.viewIvClean.setOnClickListener(null);
      this.viewIvClean = null;
      this.viewTvRegister.setOnClickListener(null);
      this.viewTvRegister = null;
      this.viewTvProtocol.setOnClickListener(null);
      this.viewTvProtocol = null;
      this.viewTvUpdatePwd.setOnClickListener(null);
      this.viewTvUpdatePwd = null;
      this.viewTvLogin.setOnClickListener(null);
      this.viewTvLogin = null;
      this.viewTvSwitchCommunity.setOnClickListener(null);
      this.viewTvSwitchCommunity = null;
    } else {
      // A second unbind lands here, since target was cleared by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
