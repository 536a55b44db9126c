/*
 * Connects RegResultActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view in source and assigns it to the matching field of
 * target. For the four clickable ids it installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners after clearing every field of the activity, and unbind may run only once.
 */
package com.dalsazo.proprietor.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

//注册结果页控件绑定
public class RegResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already released.
     */
    private RegResultActivity target;

    /**
     * Held here because iv_back and tv_understood have no field in the activity, and unbind needs
     * all four views to remove the listeners.
     */
    private View viewHideMore;
    private View viewUnderstood;
    private View viewBack;
    private View viewShowMore;

    public RegResultActivity_ViewBinding(final RegResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, quoting the given description in the message.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tvNationality'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'tvWorkAddress'", TextView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.llShowMore = Utils.findRequiredViewAsType(source, R.id.ll_show_more, "field 'llShowMore'", LinearLayout.class);

        // Views that are both a field and a click target are found once and then cast, so the
        // field and the listener share the same view.
        View view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onViewClicked'");
        target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
        viewShowMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_hide_more, "field 'tvHideMore' and method 'onViewClicked'");
        target.tvHideMore = Utils.castView(view, R.id.tv_hide_more, "field 'tvHideMore'", TextView.class);
        viewHideMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Click-only view: no activity field is assigned, only the listener and the reference kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_understood, "method 'onViewClicked'");
        viewUnderstood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is nulled so the fields can still be cleared, and a
        // second call finds null and throws.
        RegResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.ivHead = null;
        target.tvName = null;
        target.ivTag = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvId = null;
        target.tvEmail = null;
        target.tvSex = null;
        target.tvNationality = null;
        target.tvBirthday = null;
        target.tvWorkAddress = null;
        target.rvPhoto = null;
        target.llShowMore = null;
        target.tvShowMore = null;
        target.tvHideMore = null;

        // Removing the listeners drops the references these views hold back to the activity
        // through the anonymous listeners.
        viewShowMore.setOnClickListener(null);
        viewShowMore = null;
        viewHideMore.setOnClickListener(null);
        viewHideMore = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewUnderstood.setOnClickListener(null);
        viewUnderstood = null;
    }
}
