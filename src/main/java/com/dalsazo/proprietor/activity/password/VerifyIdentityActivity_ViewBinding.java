/*
 * Connects VerifyIdentityActivity's six view fields and its click handler to the layout. The
 * constructor stores each required view on the activity. It routes the back, switch-code and
 * next-step views to onViewClicked through debounced listeners. unbind nulls the fields and
 * removes those listeners, and may run only once.
 */
package com.dalsazo.proprietor.activity.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it to detect a second call.
     */
    private VerifyIdentityActivity target;

    /**
     * Click targets are kept only so unbind can remove their listeners.
     */
    private View viewBack;
    private View viewSwitchCode;
    private View viewNextStep;

    public VerifyIdentityActivity_ViewBinding(final VerifyIdentityActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description if the id is missing or the view has
        // another type.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_code, "method 'onViewClicked'");
        viewSwitchCode = view;
        // Debouncing keeps a double tap from redrawing the captcha twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onViewClicked'");
        viewNextStep = view;
        // Debouncing keeps a double tap on next step from submitting the verification twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyIdentityActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.etName = null;
        target.etId = null;
        target.etPhone = null;
        target.ivCode = null;
        target.etCode = null;

        // Listeners are removed so these views stop calling into the activity once it is unbound.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSwitchCode.setOnClickListener(null);
        viewSwitchCode = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
