/*
 * Looks up each annotated view of CompleteInfoActivity in the given root view, stores it in the
 * activity's field, and routes every clickable view's clicks to onViewClicked. Each lookup throws
 * if its id is missing, and its description string is used in that error. unbind reverses the
 * work: it nulls the activity's view fields, detaches each click listener, and refuses to run
 * twice.
 */
package com.dalsazo.proprietor.activity.complete;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled on unbind; the null value is how a second unbind call is
     * detected.
     */
    private CompleteInfoActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners even after the
     * activity's own fields are cleared.
     */
    private View viewShowMore;
    private View viewSelIdentity;
    private View viewSelRoom;
    private View viewWoman;
    private View viewMan;
    private View viewBirthday;
    private View viewNationality;
    private View viewBack;
    private View viewPhotoRule;
    private View viewSubmitRegister;

    public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
        this.target = target;

        View view;
        // Views that only need a field are found and cast in one step, with no listener attached.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        // For views with both a field and a click handler, the view is found once, cast into the
        // field, stored for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onViewClicked'");
        target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
        viewShowMore = view;
        // The debouncing listener drops a click that follows too closely on another, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sel_identity, "field 'tvSelIdentity' and method 'onViewClicked'");
        target.tvSelIdentity = Utils.castView(view, R.id.tv_sel_identity, "field 'tvSelIdentity'", TextView.class);
        viewSelIdentity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Lookup order does not matter, because each view is found by its own id.
        target.tvIdentityErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_error_hint, "field 'tvIdentityErrorHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sel_room, "field 'tvSelRoom' and method 'onViewClicked'");
        target.tvSelRoom = Utils.castView(view, R.id.tv_sel_room, "field 'tvSelRoom'", TextView.class);
        viewSelRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_woman, "field 'btnWoman' and method 'onViewClicked'");
        target.btnWoman = Utils.castView(view, R.id.btn_woman, "field 'btnWoman'", Button.class);
        viewWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_man, "field 'btnMan' and method 'onViewClicked'");
        target.btnMan = Utils.castView(view, R.id.btn_man, "field 'btnMan'", Button.class);
        viewMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthDay' and method 'onViewClicked'");
        target.tvBirthDay = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthDay'", TextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nationality, "field 'tvCountry' and method 'onViewClicked'");
        target.tvCountry = Utils.castView(view, R.id.tv_nationality, "field 'tvCountry'", TextView.class);
        viewNationality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etWorkAddress = Utils.findRequiredViewAsType(source, R.id.et_work_address, "field 'etWorkAddress'", EditText.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        // Back, photo-rule and submit have no activity field; only the stored view reference is
        // needed to detach their listeners later.
        viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewPhotoRule = Utils.findRequiredView(source, R.id.tv_photo_rule, "method 'onViewClicked'");
        viewPhotoRule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewSubmitRegister = Utils.findRequiredView(source, R.id.tv_submit_register, "method 'onViewClicked'");
        viewSubmitRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        CompleteInfoActivity target = this.target;
        // A second unbind fails fast instead of running on a target that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind; any use of them
        // afterwards sees null.
        target.tvTitleName = null;
        target.etName = null;
        target.etId = null;
        target.rvPhoto = null;
        target.tvShowMore = null;
        target.tvSelIdentity = null;
        target.tvIdentityErrorHint = null;
        target.tvSelRoom = null;
        target.btnWoman = null;
        target.btnMan = null;
        target.tvBirthDay = null;
        target.tvCountry = null;
        target.etEmail = null;
        target.etWorkAddress = null;
        target.llMore = null;

        // Each stored view loses its listener before its reference is dropped, so those views no
        // longer hold the activity through their listeners.
        viewShowMore.setOnClickListener(null);
        viewShowMore = null;
        viewSelIdentity.setOnClickListener(null);
        viewSelIdentity = null;
        viewSelRoom.setOnClickListener(null);
        viewSelRoom = null;
        viewWoman.setOnClickListener(null);
        viewWoman = null;
        viewMan.setOnClickListener(null);
        viewMan = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewNationality.setOnClickListener(null);
        viewNationality = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPhotoRule.setOnClickListener(null);
        viewPhotoRule = null;
        viewSubmitRegister.setOnClickListener(null);
        viewSubmitRegister = null;
    }
}
