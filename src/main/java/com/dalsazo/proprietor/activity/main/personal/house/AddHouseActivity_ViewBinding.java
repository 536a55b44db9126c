/*
 * Binds AddHouseActivity's views. The title, the two picker texts, the error hint and the divider
 * become fields. The identity picker, room picker, back button and add button get debouncing click
 * listeners that forward to onViewClicked. The two pickers are both fields and click targets, so
 * one lookup serves both and castView checks the type. unbind clears the fields and listeners and
 * throws if run twice.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class AddHouseActivity_ViewBinding implements Unbinder {
    private AddHouseActivity target;

    /**
     * Click-target views, kept only so unbind can remove their listeners.
     */
    private View view2131231239;
    private View view2131231240;
    private View view2131230850;
    private View view2131230911;

    public AddHouseActivity_ViewBinding(final AddHouseActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // The description names both uses, so a failed lookup or cast reports which binding needed
        // the view.
        view = Utils.findRequiredView(source, R.id.tv_sel_identity, "field 'tvSelIdentity' and method 'onViewClicked'");
        target.tvSelIdentity = Utils.castView(view, R.id.tv_sel_identity, "field 'tvSelIdentity'", TextView.class);
        view2131231239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sel_room, "field 'tvSelRoom' and method 'onViewClicked'");
        target.tvSelRoom = Utils.castView(view, R.id.tv_sel_room, "field 'tvSelRoom'", TextView.class);
        view2131231240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIdentityErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_error_hint, "field 'tvIdentityErrorHint'", TextView.class);
        // lineDivider stays a plain View, so no cast is needed.
        target.lineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_house, "method 'onViewClicked'");
        view2131230911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddHouseActivity target = this.target;
        // target is nulled first, so a second unbind fails fast instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.tvSelIdentity = null;
        target.tvSelRoom = null;
        target.tvIdentityErrorHint = null;
        target.lineDivider = null;

        // Detaching the listeners releases the anonymous listeners, each of which captures the
        // activity.
        view2131231239.setOnClickListener(null);
        view2131231239 = null;
        view2131231240.setOnClickListener(null);
        view2131231240 = null;
        view2131230850.setOnClickListener(null);
        view2131230850 = null;
        view2131230911.setOnClickListener(null);
        view2131230911 = null;
    }
}
