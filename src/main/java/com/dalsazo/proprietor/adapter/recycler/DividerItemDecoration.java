/*
 * Draws a divider after each visible child of a RecyclerView. getItemOffsets reserves dividerSize
 * pixels on the child's right or bottom edge, and onDraw paints into that gap through the matching
 * draw method. Both steps branch on the same orientation field, so VERTICAL always gives a
 * vertical line with space on the right, and HORIZONTAL gives a horizontal line with space below.
 * The drawable comes from the theme's listDivider or from a given resource, and dividerSize is 2
 * px unless a resource sets it.
 */
package com.dalsazo.proprietor.adapter.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecyclerView的分割线
 *
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is the only theme attribute read in the constructor, so index 0 of the TypedArray is
     * this entry.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private Paint dividerPaint;
    /**
     * 指定绘制的方向，可以垂直和水平方向
     */
    private int orientation;
    /**
     * 指定分割线的高度
     */
    private int dividerSize = 2;

    /**
     * 通过构造函数传入分割线方向
     *
     * @param context
     * @param orientationStatus
     */
    public DividerItemDecoration(Context context, int orientationStatus) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws before
        // any field is set.
        if (orientationStatus != LinearLayoutManager.VERTICAL && orientationStatus != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientationStatus;
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.divider = ta.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read from it.
        ta.recycle();
    }

    /**
     * 通过构造函数传入分割线方向和指定的drawable
     *
     * @param context
     * @param orientationStatus
     * @param drawableId
     */
    public DividerItemDecoration(Context context, int orientationStatus, int drawableId) {
        this(context, orientationStatus);
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // The resource's intrinsic height becomes the thickness for both orientations, so for
        // vertical lines it sets the width.
        dividerSize = divider.getIntrinsicHeight();
    }

    //绘制一条横线
    private void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        // The line spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 300 and bottomMargin 8 gets a line from y=308 to y=310
            // at the default size 2, inside the offset reserved below it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // The drawable and the paint are drawn independently; either may be null and is then
            // skipped.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    //绘制一条竖线
    private void drawVerticalDivider(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right margin and is dividerSize wide, matching
            // the right offset reserved in getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    //这个方法主要获取在RecyclerView的Item上下左右的一些间距，用于记录是否是否要额外再绘制一些东西(一般用于绘制分割线)
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super resets outRect first, and the set calls below then replace all four sides anyway.
        super.getItemOffsets(outRect, view, parent, state);
        //这里当前的指定的Item的底部边框设置为分割线的高度（默认2px，指定drawable时为其高度）；竖线时为右边框
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // This must pick the same branch as getItemOffsets, or lines would land outside the space
        // reserved for them.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVerticalDivider(c, parent);
        } else {
            drawHorizontalDivider(c, parent);
        }
    }

}
