/*
 * Binds AbortActivity's views. It looks up the new-version icon and wires four clickable views to
 * onViewClicked, keeping references to them so unbind can detach them. Each listener is a
 * debouncing listener that suppresses rapid repeat clicks. The constructor needs the activity's
 * layout in place, since each required lookup throws if its view is absent.
 */
package com.dalsazo.proprietor.activity.main.personal.abort;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class AbortActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can tell whether it already ran and can clear the icon field.
     */
    private AbortActivity target;

    private View view2131230850;
    private View view2131230935;
    private View view2131230938;
    private View view2131230718;

    public AbortActivity_ViewBinding(final AbortActivity target, View source) {
        this.target = target;

        View view;
        target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'ivNewVersion'", ImageView.class);
        // All four views share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlv_check_version, "method 'onViewClicked'");
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlv_privacy_policy, "method 'onViewClicked'");
        view2131230938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        view2131230718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AbortActivity target = this.target;
        // A second unbind is rejected with an IllegalStateException, because the first one nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNewVersion = null;

        // Removing the listeners releases the anonymous listeners, each of which captures the
        // activity.
        view2131230850.setOnClickListener(null);
        view2131230850 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
        view2131230938.setOnClickListener(null);
        view2131230938 = null;
        view2131230718.setOnClickListener(null);
        view2131230718 = null;
    }
}
