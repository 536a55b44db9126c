/*
 * Butter Knife binder for TypeListActivity: the constructor finds each required view in the
 * inflated layout and stores it in the activity's matching field. It also sends title-view clicks
 * to onViewClicked. A missing view or a view of the wrong type fails while binding, and the
 * message names the field. unbind nulls every bound field and removes the title listener. Only the
 * first call does this; a second call throws because target is already null.
 */
package com.dalsazo.proprietor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class TypeListActivity_ViewBinding implements Unbinder {
    private TypeListActivity target;

    private View viewTvTitle;

    public TypeListActivity_ViewBinding(final TypeListActivity target, View source) {
        this.target = target;

        View view;
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
        target.rlvSearchRoom = Utils.findRequiredViewAsType(source, R.id.rlv_search_room, "field 'rlvSearchRoom'", RelativeLayout.class);
        // lineDivider is only shown or hidden, so it is bound as a plain View with no cast.
        target.lineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
        // The title view is both a field and the click source, so it is looked up once, then cast
        // for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.llHistoryHint = Utils.findRequiredViewAsType(source, R.id.ll_history_hint, "field 'llHistoryHint'", LinearLayout.class);
        target.hsvTag = Utils.findRequiredViewAsType(source, R.id.hsv_tag, "field 'hsvTag'", HorizontalScrollView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data_hint, "field 'tvNotData'", TextView.class);
    }

    @Override
    public void unbind() {
        TypeListActivity target = this.target;
        // The first unbind sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKeyWord = null;
        target.rlvSearchRoom = null;
        target.lineDivider = null;
        target.tvTitle = null;
        target.llHistoryHint = null;
        target.hsvTag = null;
        target.rvContent = null;
        target.tvNotData = null;

        // Removing the listener stops title clicks from reaching the activity after its fields are
        // cleared.
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
    }
}
