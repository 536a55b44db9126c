// Stand-in for flowlayout-lib's TagFlowLayout: a FlowLayout of the adapter's tags. A tap on a tag
// toggles its selection (its view's selected state) and reports the selected positions. No caller
// or layout sets a selection limit, so there is none.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /** Replaces the tags with the adapter's views; its preselected positions start selected. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
        for (Object position : adapter.getPreselected()) {
            int p = (Integer) position;
            if (p >= 0 && p < getChildCount()) {
                selected.add(p);
                getChildAt(p).setSelected(true);
            }
        }
    }

    private void toggle(int position) {
        boolean select = !selected.remove(position);
        if (select) {
            selected.add(position);
        }
        // Sets the tag view's own selected state. flowlayout-lib instead checks a TagView wrapped
        // around each tag, and the tag mirrors that as state_checked, so selectors keyed on
        // state_selected react only in this stub.
        getChildAt(position).setSelected(select);
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
