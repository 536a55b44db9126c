/*
 * Wires RepairDetailsActivity's views and clicks to the layout using ButterKnife's binding
 * pattern. The constructor looks up each required view by id and stores it in the activity's
 * fields. It also routes clicks on the right button, the left button and the back title to
 * onViewClicked. unbind reverses this by clearing the fields and the three listeners, and it can
 * run only once per binding.
 */
package com.dalsazo.proprietor.activity.main.service.repair.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class RepairDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees null and throws.
     */
    private RepairDetailsActivity target;
    /**
     * Listener holders, kept apart from the activity fields so that unbind can remove the listener
     * after those fields are cleared.
     */
    private View rightView;
    private View leftView;
    /**
     * The back title has no activity field, so this is its only reference.
     */
    private View titleView;

    public RepairDetailsActivity_ViewBinding(RepairDetailsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type.
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.ivRepairImage = Utils.findRequiredViewAsType(source, R.id.iv_repair_image, "field 'ivRepairImage'", ImageView.class);
        target.tvBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tvBookingTime'", TextView.class);
        target.tvDataNumber = Utils.findRequiredViewAsType(source, R.id.tv_data_number, "field 'tvDataNumber'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvDealWithTime = Utils.findRequiredViewAsType(source, R.id.tv_dealWith_time, "field 'tvDealWithTime'", TextView.class);
        target.tvDealWithName = Utils.findRequiredViewAsType(source, R.id.tv_dealWith_name, "field 'tvDealWithName'", TextView.class);
        target.rbDealWithScore = Utils.findRequiredViewAsType(source, R.id.rb_dealWith_score, "field 'rbDealWithScore'", RatingBar.class);
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        View view;
        // The right button is both a field and a click target, so it is found once as a plain View
        // and then cast into the field.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the click is bound here, because the activity keeps no field for the back title.
        view = Utils.findRequiredView(source, R.id.tv_left_title, "method 'onViewClicked'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RepairDetailsActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvServiceName = null;
        target.tvDescription = null;
        target.ivRepairImage = null;
        target.tvBookingTime = null;
        target.tvDataNumber = null;
        target.tvState = null;
        target.tvDealWithTime = null;
        target.tvDealWithName = null;
        target.rbDealWithScore = null;
        target.tvPersonName = null;
        target.tvPersonPhone = null;
        target.tvCreateTime = null;
        target.tvRight = null;
        target.tvLeft = null;
        // Removing the listeners stops the released views from calling into the activity.
        rightView.setOnClickListener(null);
        rightView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
