/*
 * Connects VisitorActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id and stores it on the activity. It also routes
 * clicks on the back and create-code views to onViewClicked. unbind later undoes all of it and may
 * run only once.
 */
package com.dalsazo.proprietor.activity.main.visitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VisitorActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it to detect a second call.
     */
    private VisitorActivity target;

    /**
     * Click targets are kept here only so unbind can remove their listeners.
     */
    private View viewBack;
    private View viewCreateCode;

    public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description if the id is missing or the view has
        // another type.
        target.etVisitorName = Utils.findRequiredViewAsType(source, R.id.et_visitor_name, "field 'etVisitorName'", EditText.class);
        target.etVisitorPhone = Utils.findRequiredViewAsType(source, R.id.et_visitor_phone, "field 'etVisitorPhone'", EditText.class);
        target.tvKeyNumber = Utils.findRequiredViewAsType(source, R.id.tv_key_number, "field 'tvKeyNumber'", TextView.class);
        target.tflTag = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tflTag'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        // The debounced listener drops a repeat tap that arrives before the first click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_code, "method 'onViewClicked'");
        viewCreateCode = view;
        // Debouncing also keeps a double tap on create-code from sending two visitor requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VisitorActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etVisitorName = null;
        target.etVisitorPhone = null;
        target.tvKeyNumber = null;
        target.tflTag = null;

        // Listeners are removed so these views stop calling into the activity once it is unbound.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCreateCode.setOnClickListener(null);
        viewCreateCode = null;
    }
}
