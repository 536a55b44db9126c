/*
 * Connects RepairActivity's layout to its fields and click handler. The constructor looks up each
 * view by id, stores the annotated ones in the activity, and routes six clicks (back, new request,
 * search and the three status tabs) into onViewClicked through debouncing listeners. The clicked
 * views are also kept here so unbind can detach their listeners. The constructor needs a source
 * view that already holds every listed id, and unbind may run only once, since a second call
 * throws IllegalStateException.
 */
package com.dalsazo.proprietor.activity.main.service.repair;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class RepairActivity_ViewBinding implements Unbinder {
    /**
     * Activity the bindings were made for; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private RepairActivity target;

    /**
     * Each clicked view is held so its listener can be removed in unbind, including back,
     * new-request and search, which have no field in the activity.
     */
    private View tvAppointmentView;

    private View tvProcessingView;

    private View tvSolvedView;

    private View tvBackView;

    private View ivRequestRepairView;

    private View ivSearchRepairView;

    public RepairActivity_ViewBinding(final RepairActivity target, View source) {
        this.target = target;

        View view;
        // The description strings name the field or method in the error raised when an id is
        // missing or its view has the wrong type.
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment' and method 'onViewClicked'");
        target.tvAppointment = Utils.castView(view, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
        tvAppointmentView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onViewClicked twice, for example starting the edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_processing, "field 'tvProcessing' and method 'onViewClicked'");
        target.tvProcessing = Utils.castView(view, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
        tvProcessingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_solved, "field 'tvSolved' and method 'onViewClicked'");
        target.tvSolved = Utils.castView(view, R.id.tv_solved, "field 'tvSolved'", TextView.class);
        tvSolvedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
        target.rvRepair = Utils.findRequiredViewAsType(source, R.id.rv_repair, "field 'rvRepair'", RecyclerView.class);
        target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
        // Back, new-request and search are looked up only to attach a click listener, so no cast
        // to a view type is needed.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_request_repair, "method 'onViewClicked'");
        ivRequestRepairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_repair, "method 'onViewClicked'");
        ivSearchRepairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and cleared before anything else, so a second call fails at the null
        // check.
        RepairActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields and removing each listener means the views no longer
        // call back into the activity after unbinding.
        target.swRefresh = null;
        target.tvAppointment = null;
        target.tvProcessing = null;
        target.tvSolved = null;
        target.etKeyWord = null;
        target.rvRepair = null;
        target.tvNotData = null;

        tvAppointmentView.setOnClickListener(null);
        tvAppointmentView = null;
        tvProcessingView.setOnClickListener(null);
        tvProcessingView = null;
        tvSolvedView.setOnClickListener(null);
        tvSolvedView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        ivRequestRepairView.setOnClickListener(null);
        ivRequestRepairView = null;
        ivSearchRepairView.setOnClickListener(null);
        ivSearchRepairView = null;
    }
}
