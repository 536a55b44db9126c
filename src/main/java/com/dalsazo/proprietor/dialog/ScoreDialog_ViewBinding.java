/*
 * Butter Knife binding for ScoreDialog. The constructor stores the RatingBar and the hint TextView
 * in the dialog's fields, and it routes clicks on tv_left and tv_right to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners and fails on a second call.
 */
package com.dalsazo.proprietor.dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class ScoreDialog_ViewBinding implements Unbinder {
    private ScoreDialog target;

    /**
     * Stored so that unbind can detach the listeners.
     */
    private View leftView;
    private View rightView;

    public ScoreDialog_ViewBinding(ScoreDialog target, View source) {
        this.target = target;

        View view;
        target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
        target.tvStarHint = Utils.findRequiredViewAsType(source, R.id.tv_star_hint, "field 'tvStarHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        leftView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScoreDialog target = this.target;
        // target is read into a local and cleared first, so a repeated call throws rather than
        // acting on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbScore = null;
        target.tvStarHint = null;

        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
