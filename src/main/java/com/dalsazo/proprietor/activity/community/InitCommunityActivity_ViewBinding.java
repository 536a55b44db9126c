/*
 * Connects clicks on the rlv_sel_community view to InitCommunityActivity.onViewClicked. The
 * activity has no bound fields, so only the clicked view is stored, for unbind(). unbind() clears
 * target first, so a second call throws IllegalStateException.
 */
package com.dalsazo.proprietor.activity.community;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class InitCommunityActivity_ViewBinding implements Unbinder {
    private InitCommunityActivity target;

    private View viewRlvSelCommunity;

    public InitCommunityActivity_ViewBinding(final InitCommunityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so the inflated layout must contain
        // the row.
        view = Utils.findRequiredView(source, R.id.rlv_sel_community, "method 'onViewClicked'");
        viewRlvSelCommunity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InitCommunityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewRlvSelCommunity.setOnClickListener(null);
        viewRlvSelCommunity = null;
    }
}
