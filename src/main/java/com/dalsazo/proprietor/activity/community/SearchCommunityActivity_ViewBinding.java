/*
 * Binds SearchCommunityActivity's views once its layout is inflated. Four fields are filled by id,
 * and three clickable views are routed to the single onViewClicked(View), which switches on the
 * clicked view's id. Each clickable view is also kept in a field so unbind() can remove its
 * listener. unbind() nulls the activity's fields and listeners and can run only once, since a
 * second call finds target already null and throws.
 */
package com.dalsazo.proprietor.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class SearchCommunityActivity_ViewBinding implements Unbinder {
    private SearchCommunityActivity target;

    private View viewIvClearInput;
    private View viewIvSearchCommunity;
    private View viewTvCancel;

    public SearchCommunityActivity_ViewBinding(final SearchCommunityActivity target, View source) {
        this.target = target;

        View view;
        // The clear icon is both a bound field and a click target. It is found once and then cast,
        // and the untyped view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onViewClicked'");
        target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
        viewIvClearInput = view;
        // The debouncing listener ignores repeat clicks that come right after the first, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
        target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
        target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
        // The search icon and the cancel text have no fields; only their listeners are set, each
        // passing the clicked view so onViewClicked can tell them apart.
        view = Utils.findRequiredView(source, R.id.iv_search_community, "method 'onViewClicked'");
        viewIvSearchCommunity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchCommunityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClearInput = null;
        target.etKeyWord = null;
        target.rvCommunity = null;
        target.tvNotData = null;

        viewIvClearInput.setOnClickListener(null);
        viewIvClearInput = null;
        viewIvSearchCommunity.setOnClickListener(null);
        viewIvSearchCommunity = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
