/*
 * Binds RegisterActivity's fields and click handler to the layout. The constructor finds each
 * required view and stores it in the activity. Clicks on the two eye icons, back and next step are
 * routed through DebouncingOnClickListener to onViewClicked. unbind clears those fields, detaches
 * the four listeners and may be called only once.
 */
package com.dalsazo.proprietor.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

//注册页控件绑定
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RegisterActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners; back and next step have no
     * field in the activity.
     */
    private View viewNextStep;
    private View viewShowPwd;
    private View viewBack;
    private View viewShowSurePwd;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has another type, so the layout must
        // contain all of these views.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);

        // The eye icon is both a field and a click target, so it is found once and then cast for
        // the field.
        View view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
        target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
        viewShowPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_show_sure_pwd, "field 'ivShowSurePwd' and method 'onViewClicked'");
        target.ivShowSurePwd = Utils.castView(view, R.id.iv_show_sure_pwd, "field 'ivShowSurePwd'", ImageView.class);
        viewShowSurePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onViewClicked'");
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.etPhone = null;
        target.etPwd = null;
        target.etSurePwd = null;
        target.ivShowPwd = null;
        target.ivShowSurePwd = null;

        // Detaching the listeners drops the references from these views back to the activity.
        viewShowPwd.setOnClickListener(null);
        viewShowPwd = null;
        viewShowSurePwd.setOnClickListener(null);
        viewShowSurePwd = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
