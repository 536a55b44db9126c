/*
 * Connects UpdatePwdActivity's nine view fields and its click handler to the layout. Views that
 * are both fields and click targets are looked up once, cast to their type, and stored on the
 * activity. Each gets a debounced listener that forwards to onViewClicked. The back view only
 * takes clicks. All five click targets are kept so unbind can remove their listeners; unbind also
 * nulls every field and may run only once.
 */
package com.dalsazo.proprietor.activity.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it to detect a second call.
     */
    private UpdatePwdActivity target;

    /**
     * Click targets are held only for unbind.
     */
    private View viewShowOldPwd;
    private View viewShowNewPwd;
    private View viewShowSurePwd;
    private View viewSubmitPwd;
    private View viewBack;

    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.rlvOldPwd = Utils.findRequiredViewAsType(source, R.id.rlv_old_pwd, "field 'rlvOldPwd'", RelativeLayout.class);
        // The view is looked up without a type first so the same object can serve as listener
        // target and, through castView, as the typed field.
        view = Utils.findRequiredView(source, R.id.iv_show_old_pwd, "field 'ivShowOldPwd' and method 'onViewClicked'");
        target.ivShowOldPwd = Utils.castView(view, R.id.iv_show_old_pwd, "field 'ivShowOldPwd'", ImageView.class);
        viewShowOldPwd = view;
        // Debouncing stops a fast double tap on the eye icon from toggling twice and cancelling
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A plain field with no click handling.
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_show_new_pwd, "field 'ivShowNewPwd' and method 'onViewClicked'");
        target.ivShowNewPwd = Utils.castView(view, R.id.iv_show_new_pwd, "field 'ivShowNewPwd'", ImageView.class);
        viewShowNewPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_show_sure_pwd, "field 'ivShowSurePwd' and method 'onViewClicked'");
        target.ivShowSurePwd = Utils.castView(view, R.id.iv_show_sure_pwd, "field 'ivShowSurePwd'", ImageView.class);
        viewShowSurePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'etSurePassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_pwd, "field 'tvSubmitPwd' and method 'onViewClicked'");
        target.tvSubmitPwd = Utils.castView(view, R.id.tv_submit_pwd, "field 'tvSubmitPwd'", TextView.class);
        viewSubmitPwd = view;
        // Debouncing keeps a double tap on submit from starting two password updates.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view only takes clicks, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity holds no views after unbinding.
        target.tvTitleName = null;
        target.rlvOldPwd = null;
        target.ivShowOldPwd = null;
        target.etOldPassword = null;
        target.ivShowNewPwd = null;
        target.etNewPassword = null;
        target.ivShowSurePwd = null;
        target.etSurePassword = null;
        target.tvSubmitPwd = null;

        // Listeners are removed so these views stop calling into the activity once it is unbound.
        viewShowOldPwd.setOnClickListener(null);
        viewShowOldPwd = null;
        viewShowNewPwd.setOnClickListener(null);
        viewShowNewPwd = null;
        viewShowSurePwd.setOnClickListener(null);
        viewShowSurePwd = null;
        viewSubmitPwd.setOnClickListener(null);
        viewSubmitPwd = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
