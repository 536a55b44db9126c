/*
 * Connects ShareActivity to its layout. It binds the preview image field and wires the cancel,
 * WeChat, QQ and short-message buttons to onViewClicked. The four buttons are kept only in this
 * class, not on the activity. unbind clears the image field and all four listeners, and a second
 * call throws because the target is already null.
 */
package com.dalsazo.proprietor.activity.main.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View viewCancel;
    private View viewWx;
    private View viewQq;
    private View viewDx;

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        // The description names only the method, since this view is not stored in any field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        // Each button gets its own debouncing listener, but all four forward to the same
        // onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dx, "method 'onViewClicked'");
        viewDx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind fail the check above instead of clearing
        // fields twice.
        this.target = null;

        target.ivShare = null;

        // The listeners are removed so the buttons no longer reach the old activity through
        // onViewClicked.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewDx.setOnClickListener(null);
        viewDx = null;
    }
}
