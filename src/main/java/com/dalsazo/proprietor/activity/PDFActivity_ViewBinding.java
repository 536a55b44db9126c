/*
 * Butter Knife binder for PDFActivity: the constructor finds the title text and the PDF view in
 * the inflated layout, stores them in the activity's fields, and sends back-icon clicks to
 * onViewClicked. unbind clears those fields and the click listener.
 */
package com.dalsazo.proprietor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalsazo.proprietor.R;

public class PDFActivity_ViewBinding implements Unbinder {
    private PDFActivity target;

    private View viewIvBack;

    public PDFActivity_ViewBinding(final PDFActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.pvContain = Utils.findRequiredViewAsType(source, R.id.pv_contain, "field 'pvContain'", PDFView.class);
        // The back icon has no field of its own; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PDFActivity target = this.target;
        // The first unbind sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.pvContain = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
