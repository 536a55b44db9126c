// Stand-in for XBanner (com.stx.xhb.xbanner.XBanner): a frame holding one ImageView per banner
// entry, each bound by the app's loader and reporting clicks with its position. The first entry is
// shown; there is no paging or auto-play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    /** Binds one entry's model to its view. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final List<SimpleBannerInfo> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context) {
        super(context);
    }

    /**
     * Only FrameLayout reads these attributes; the library's XBanner also reads its own layout
     * attributes here, such as auto-play and point indicators, and those have no effect in this
     * stub.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the loader; entries already shown are bound again. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        bindAll();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the entries: one ImageView child per model, in order. */
    public void setBannerData(List<? extends SimpleBannerInfo> data) {
        models.clear();
        models.addAll(data);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setContentDescription(models.get(i).getXBannerTitle());
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, models.get(position), v, position);
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        bindAll();
    }

    private void bindAll() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount() && i < models.size(); i++) {
            adapter.loadBanner(this, models.get(i), getChildAt(i), i);
        }
    }
}
