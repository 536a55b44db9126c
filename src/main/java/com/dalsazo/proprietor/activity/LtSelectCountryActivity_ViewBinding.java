/*
 * Finds the activity's list and loading text by id in the source view and clears them on unbind.
 * The constructor throws if either view is missing or has the wrong type. unbind works once; a
 * second call throws because target is already null.
 */
package com.dalsazo.proprietor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class LtSelectCountryActivity_ViewBinding implements Unbinder {
    private LtSelectCountryActivity target;

    public LtSelectCountryActivity_ViewBinding(LtSelectCountryActivity target, View source) {
        this.target = target;

        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rvRight, "field 'rvRight'", RecyclerView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    }

    @Override
    public void unbind() {
        LtSelectCountryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRight = null;
        target.tvLoading = null;

    }
}
