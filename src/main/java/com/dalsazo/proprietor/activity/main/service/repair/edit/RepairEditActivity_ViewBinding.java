/*
 * Binds RepairEditActivity's form views and click handlers using ButterKnife's pattern. The
 * constructor looks up views by id and assigns six of them to the activity's fields. It sends
 * clicks on the right button, type, image, booking time and back icon to onViewClicked. unbind
 * clears those fields and removes all five listeners, and it can run only once per binding.
 */
package com.dalsazo.proprietor.activity.main.service.repair.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class RepairEditActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second call throw.
     */
    private RepairEditActivity target;
    /**
     * Listener holders, kept so that unbind can detach the listeners after the activity fields are
     * nulled.
     */
    private View rightView;
    private View typeView;
    private View imageView;
    private View timeView;
    /**
     * The back icon is bound for clicks only, and this is its sole reference.
     */
    private View backView;

    public RepairEditActivity_ViewBinding(RepairEditActivity target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field when the id is missing or the view has
        // another type.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // Each clickable field is found as a plain View, cast into the field and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repair_type, "field 'tvRepairType' and method 'onViewClicked'");
        target.tvRepairType = Utils.castView(view, R.id.tv_repair_type, "field 'tvRepairType'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The description only needs a field, not a listener.
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_repair_image, "field 'ivRepairImage' and method 'onViewClicked'");
        target.ivRepairImage = Utils.castView(view, R.id.iv_repair_image, "field 'ivRepairImage'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_booking_time, "field 'tvBookingTime' and method 'onViewClicked'");
        target.tvBookingTime = Utils.castView(view, R.id.tv_booking_time, "field 'tvBookingTime'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RepairEditActivity target = this.target;
        // Stops a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitleName = null;
        target.tvRight = null;
        target.tvRepairType = null;
        target.etDescription = null;
        target.ivRepairImage = null;
        target.tvBookingTime = null;
        // Detaching the listeners stops the released views from calling into the activity.
        rightView.setOnClickListener(null);
        rightView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
