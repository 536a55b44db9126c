/*
 * Binds SelCommunityActivity's views after its layout is inflated. The refresh layout, the list,
 * the current-community button and the empty-state text are assigned by id. Three clickable views
 * all call onViewClicked(View), which dispatches on the view id. The clickable views are kept in
 * fields so unbind() can detach their listeners, and unbind() clears target first, so it works
 * once and a second call throws IllegalStateException.
 */
package com.dalsazo.proprietor.activity.community;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class SelCommunityActivity_ViewBinding implements Unbinder {
    private SelCommunityActivity target;

    private View viewTvUseCommunity;
    private View viewTvCancel;
    private View viewRlvSearchCommunity;

    public SelCommunityActivity_ViewBinding(final SelCommunityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so the layout and the fields must match.
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
        target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
        // tv_use_community is both a field and a click target: it is looked up once, then castView
        // checks that it is a TextView and names the field in any error message.
        view = Utils.findRequiredView(source, R.id.tv_use_community, "field 'tvUseCommunity' and method 'onViewClicked'");
        target.tvUseCommunity = Utils.castView(view, R.id.tv_use_community, "field 'tvUseCommunity'", TextView.class);
        viewTvUseCommunity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
        // The cancel text and the search row have no fields; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlv_search_community, "method 'onViewClicked'");
        viewRlvSearchCommunity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelCommunityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swRefresh = null;
        target.rvCommunity = null;
        target.tvUseCommunity = null;
        target.tvNotData = null;

        viewTvUseCommunity.setOnClickListener(null);
        viewTvUseCommunity = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewRlvSearchCommunity.setOnClickListener(null);
        viewRlvSearchCommunity = null;
    }
}
