/*
 * Adds a loading footer to BaseListAdapter. While loadMoreEnabled is set, getItemCount reports one
 * extra row, and the last position returns R.layout.include_loading as its view type, which also
 * serves as the layout to inflate. Binding that footer starts a spinner and posts a delayed
 * onLoadMore call to the listener; detaching it stops the spinner. Callers switch the footer on
 * and off through setNoMoreData, which also sends the insert or remove notification, while all
 * other rows go through the base class's creation and binding.
 */
package com.dalsazo.proprietor.adapter.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.weight.CircleProgressDrawable;

public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> {

    private OnLoadMoreListener loadMoreListener;
    private LoadingIndicator indicator;
    private boolean loadMoreEnabled=false;

    public LoadMoreAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Only the footer holder hides the spinner; every holder then gets the default detach
     * handling.
     */
    public void stopIndicator(ItemViewHolder holder){
        if(indicator!=null &&holder.getItemViewType()==R.layout.include_loading){
             indicator.hide();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void bindItem(ItemViewHolder holder, int position) {
        // The footer is recognised by its view type, not by its position.
        if (holder.getItemViewType()==R.layout.include_loading) {
            // With load-more off, a footer holder that is still bound stays blank and schedules
            // nothing.
            if(loadMoreEnabled) {
                if (indicator == null) {
                    indicator = new LoadingIndicator(getActivity(), holder.getItemView());
                }
                indicator.show();
                 // Each bind of the footer posts another delayed call, so scrolling the footer out
                 // and back in requests another load.
                 scheduleLoadMore();
            }
        } else {
            super.bindItem(holder, position);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * true hides the spinner, removes the footer and disables load-more. false re-enables
     * load-more and inserts the footer again if it was not shown.
     */
    public void setNoMoreData(boolean noMoreData) {
        // Any running spinner is stopped first, whichever way the flag goes.
        if (indicator != null) {
            indicator.hide();
        }

        if(noMoreData){
            if(loadMoreEnabled) {
                // The footer sits at index getSize(), one past the last data row; the whole step
                // is skipped when the footer is not shown, so a removal is never announced twice.
                notifyItemRemoved(getSize());
                disableLoadMore();
            }
        }else if(!loadMoreEnabled){
            // The flag is set before notifying, so getItemCount already counts the footer at
            // position getSize().
            enableLoadMore();
            notifyItemInserted(getSize());
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType!=R.layout.include_loading) {
            return super.createItemViewHolder(parent, viewType);
        } else {
            View view = getInflater().inflate(viewType, parent, false);
            // A newly inflated footer replaces the indicator, so show and hide act on the most
            // recently created footer view.
            indicator = new LoadingIndicator(getActivity(), view);
            return new ItemViewHolder(view);
        }
    }

    public void enableLoadMore() {
        this.loadMoreEnabled = true;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
        if (indicator != null) {
            indicator.hide();
            // The indicator is dropped, so the next footer bind builds a fresh one for its own
            // view.
            indicator = null;
        }
    }

    public void scheduleLoadMore() {
        if (loadMoreListener != null) {
            // The callback runs 500 ms later on the looper of the thread that calls this method.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            }, 500);
        }
    }

    @Override
    public int getItemCount() {
        int count = getSize();
        if (loadMoreEnabled) {
            ++count;
        }
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 10 data items and load-more on, getItemCount is 11, and only position 10
        // is the footer.
        if (position == getItemCount() - 1 && loadMoreEnabled) {
            return R.layout.include_loading;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        stopIndicator((ItemViewHolder) holder);
    }

    private class LoadingIndicator {

        private View view;
        private ImageView imageView;
        private CircleProgressDrawable drawable;
        private Context context;

        public LoadingIndicator(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        private Context getContext() {
            return context;
        }

        /**
         * The drawable is built lazily on the first show; until then hide does nothing, because
         * drawable and imageView are still null.
         */
        private void initDrawable() {
            imageView = view.findViewById(R.id.iv_loading);
            drawable = new CircleProgressDrawable(getContext(), view);
            drawable.setAlpha(255);
            drawable.setProgress(0);
            Resources resources = getContext().getResources();
            int bg = resources.getColor(R.color.colorPrimaryDark);
            int start = resources.getColor(R.color.colorPrimaryDark);
            int end = resources.getColor(R.color.colorPrimaryDark);
            // All three colours come from the same resource, so the spinner is drawn in a single
            // colour.
            drawable.setColors(bg, start, end);
        }

        public void show() {
            if (drawable == null) {
                initDrawable();
            }
            // A drawable that is already running is left alone, so repeated binds do not restart
            // it.
            if (!drawable.isRunning()) {
                imageView.setImageDrawable(drawable);
                drawable.start();
            }
        }

        public void hide() {
            if (view != null && drawable != null && imageView != null) {
                drawable.stop();
                imageView.setImageDrawable(null);
            }
        }

    }
}
