// Stand-in for flowlayout-lib's TagFlowLayout: a FlowLayout of the adapter's tags. A tap on a tag
// toggles its selection (its view's selected state) and reports the selected positions. The limit
// comes from the layout attribute max_select (-1, the default, means no limit; with 1, a tap moves
// the selection; otherwise a tap past the limit is ignored).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new TreeSet<>();
    private final int maxSelect;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxSelect = maxSelect(attrs);
    }

    private static int maxSelect(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeIntValue(i, -1);
                }
            }
        }
        return -1;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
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
        if (selected.remove(position)) {
            getChildAt(position).setSelected(false);
        } else if (maxSelect == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            selected.clear();
            getChildAt(previous).setSelected(false);
            selected.add(position);
            getChildAt(position).setSelected(true);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            selected.add(position);
            getChildAt(position).setSelected(true);
        } else {
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
