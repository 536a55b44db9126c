/*
 * Connects InvitationCodeActivity to its layout. It finds each view by id, stores it in the
 * activity's matching field and sends clicks on the back and create buttons to onViewClicked.
 * unbind undoes this once: it clears every field and both listeners, and a second call throws. The
 * findRequired lookups throw if an id is absent from the source view. Their text arguments name
 * the field or method in that error.
 */
package com.dalsazo.proprietor.activity.main.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
    private InvitationCodeActivity target;

    /**
     * These two views are kept here so unbind can still remove their listeners after the target's
     * fields are cleared.
     */
    private View viewBack;
    private View viewCreateCode;

    public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view is found and cast in two steps because the same instance serves both as the
        // ivBack field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // A DebouncingOnClickListener ignores further clicks until it re-enables itself, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvVisitorPwd = Utils.findRequiredViewAsType(source, R.id.tv_visitor_pwd, "field 'tvVisitorPwd'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvInvitationName = Utils.findRequiredViewAsType(source, R.id.tv_invitation_name, "field 'tvInvitationName'", TextView.class);
        target.tvInvitationPhone = Utils.findRequiredViewAsType(source, R.id.tv_invitation_phone, "field 'tvInvitationPhone'", TextView.class);
        target.tvKeyArea = Utils.findRequiredViewAsType(source, R.id.tv_key_area, "field 'tvKeyArea'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_create_code, "field 'tvCreateCode' and method 'onViewClicked'");
        target.tvCreateCode = Utils.castView(view, R.id.tv_create_code, "field 'tvCreateCode'", TextView.class);
        viewCreateCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        InvitationCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so a repeated unbind hits the check above.
        this.target = null;

        target.tvTitleName = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvVisitorPwd = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvInvitationName = null;
        target.tvInvitationPhone = null;
        target.tvKeyArea = null;
        target.tvHint = null;
        target.tvCreateCode = null;

        // Removing the listeners stops the views from holding the old target through the click
        // lambdas.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCreateCode.setOnClickListener(null);
        viewCreateCode = null;
    }
}
