/*
 * Connects the views of a person-info screen to fields of PersonInfoActivity and routes clicks on
 * ten of them to its single onViewClicked method. The constructor looks up every view under source
 * by resource ID, casts it and stores it on the target. For clickable views it also keeps a
 * private reference, so unbind can later detach the listener. unbind reverses all of this exactly
 * once, and the binding cannot be reused afterwards.
 */
package com.dalsazo.proprietor.activity.complete;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private PersonInfoActivity target;

    /**
     * Clickable views kept only so unbind can clear their listeners. The target's own fields are
     * nulled first, so these are the handles that remain.
     */
    private View viewBirthday;
    private View viewShowMore;
    private View viewMan;
    private View viewNationality;
    private View viewWoman;
    private View viewLeftTitle;
    private View viewRight;
    private View viewSelIdentity;
    private View viewSelRoom;
    private View viewPhotoRule;

    /**
     * Every lookup is required. A layout that lacks any of these IDs, or holds a view of another
     * type, makes construction fail with an exception whose text includes the quoted field
     * description.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found first as plain Views, so the same reference can be cast into
        // the typed field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'tvLeftTitle' and method 'onViewClicked'");
        target.tvLeftTitle = Utils.castView(view, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        viewLeftTitle = view;
        // All ten listeners forward to the same onViewClicked, so the activity must tell clicks
        // apart by the passed view's ID. The debouncing base drops a second click that arrives
        // before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Non-clickable views are found and cast in one call and keep no extra reference, since
        // unbind only has to null the field.
        target.ivRequired = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'ivRequired'", ImageView.class);
        target.rlvHouse = Utils.findRequiredViewAsType(source, R.id.rlv_house, "field 'rlvHouse'", RelativeLayout.class);
        target.tvIdentityHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_hint, "field 'tvIdentityHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sel_identity, "field 'tvSelIdentity' and method 'onViewClicked'");
        target.tvSelIdentity = Utils.castView(view, R.id.tv_sel_identity, "field 'tvSelIdentity'", TextView.class);
        viewSelIdentity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIdentityErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_error_hint, "field 'tvIdentityErrorHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sel_room, "field 'tvSelRoom' and method 'onViewClicked'");
        target.tvSelRoom = Utils.castView(view, R.id.tv_sel_room, "field 'tvSelRoom'", TextView.class);
        viewSelRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_name_hint, "field 'tvNameHint'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.rlvPhone = Utils.findRequiredViewAsType(source, R.id.rlv_phone, "field 'rlvPhone'", RelativeLayout.class);
        target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvIdHint = Utils.findRequiredViewAsType(source, R.id.tv_id_hint, "field 'tvIdHint'", TextView.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_photo_rule, "field 'tvPhotoRule' and method 'onViewClicked'");
        target.tvPhotoRule = Utils.castView(view, R.id.tv_photo_rule, "field 'tvPhotoRule'", TextView.class);
        viewPhotoRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a RecyclerView, so the layout's rv_photo entry must be that type or the cast
        // throws.
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.tvPhotoHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_hint, "field 'tvPhotoHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onViewClicked'");
        target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
        viewShowMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNotRequired = Utils.findRequiredViewAsType(source, R.id.tv_not_required, "field 'tvNotRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_woman, "field 'btnWoman' and method 'onViewClicked'");
        target.btnWoman = Utils.castView(view, R.id.btn_woman, "field 'btnWoman'", Button.class);
        viewWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_man, "field 'btnMan' and method 'onViewClicked'");
        target.btnMan = Utils.castView(view, R.id.btn_man, "field 'btnMan'", Button.class);
        viewMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ID tv_birthday binds to the field tvBirthDay. The capitalisation differs between the
        // two, so a search by one name will not find the other.
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthDay' and method 'onViewClicked'");
        target.tvBirthDay = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthDay'", TextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ID tv_nationality binds to the field tvCountry, so the layout and the activity use
        // different names for this view.
        view = Utils.findRequiredView(source, R.id.tv_nationality, "field 'tvCountry' and method 'onViewClicked'");
        target.tvCountry = Utils.castView(view, R.id.tv_nationality, "field 'tvCountry'", TextView.class);
        viewNationality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etWorkAddress = Utils.findRequiredViewAsType(source, R.id.et_work_address, "field 'etWorkAddress'", EditText.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    }

    /**
     * Must be called at most once. Afterwards the activity no longer holds the views, and the
     * views no longer hold listeners that capture the activity.
     */
    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // Clearing this.target before anything else makes a repeated call fail fast here instead
        // of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared, so any activity code that runs after
        // unbind must expect these to be null.
        target.tvLeftTitle = null;
        target.tvRight = null;
        target.ivRequired = null;
        target.rlvHouse = null;
        target.tvIdentityHint = null;
        target.tvSelIdentity = null;
        target.tvIdentityErrorHint = null;
        target.tvSelRoom = null;
        target.tvNameHint = null;
        target.etName = null;
        target.rlvPhone = null;
        target.tvPhoneHint = null;
        target.etPhone = null;
        target.tvIdHint = null;
        target.etId = null;
        target.tvPhotoRule = null;
        target.rvPhoto = null;
        target.tvPhotoHint = null;
        target.tvShowMore = null;
        target.tvNotRequired = null;
        target.btnWoman = null;
        target.btnMan = null;
        target.tvBirthDay = null;
        target.tvCountry = null;
        target.etEmail = null;
        target.etWorkAddress = null;
        target.llMore = null;

        // Listeners are removed through the kept references because the target fields are already
        // null at this point. Each listener captures target, so leaving them set would keep the
        // activity reachable from the views.
        viewLeftTitle.setOnClickListener(null);
        viewLeftTitle = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewSelIdentity.setOnClickListener(null);
        viewSelIdentity = null;
        viewSelRoom.setOnClickListener(null);
        viewSelRoom = null;
        viewPhotoRule.setOnClickListener(null);
        viewPhotoRule = null;
        viewShowMore.setOnClickListener(null);
        viewShowMore = null;
        viewWoman.setOnClickListener(null);
        viewWoman = null;
        viewMan.setOnClickListener(null);
        viewMan = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewNationality.setOnClickListener(null);
        viewNationality = null;
    }
}
