/*
 * Wraps one row-wrapping container in a vertical ScrollView so that rows taller than the screen
 * can scroll. setAdapter links the adapter back to this view and calls populate, which drops all
 * children and inflates, binds and adds one view per item; the adapter calls populate again
 * whenever its data changes. The inner container measures its children and then runs the same flow
 * pass twice: once in onMeasure to count the height, and once in onLayout to place the children.
 */
package com.mirilor.appacc.utils.cyflowlayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可纵向滚动的流式布局：FlowLayoutAdapter 的各项从左到右排列，一行放不下时换行。
 */
public class FlowLayoutScrollView extends ScrollView {

    private final FlowLayout mFlowLayout;
    private FlowLayoutAdapter<?> mAdapter;

    public FlowLayoutScrollView(Context context) {
        this(context, null);
    }

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlowLayout = new FlowLayout(context);
        // The container is the scroll view's only child, and its height wraps the rows, so the
        // scroll range follows the content.
        addView(mFlowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(FlowLayoutAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setFlowLayout(this);
        populate();
    }

    /** 按适配器数据重新生成子项 */
    void populate() {
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addItem(mAdapter, i);
        }
    }

    private <T> void addItem(final FlowLayoutAdapter<T> adapter, final int position) {
        final T item = adapter.getItem(position);
        // The view is inflated against the container without attaching it, so the item's layout
        // margins become MarginLayoutParams through generateLayoutParams, which flow casts to.
        View view = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutID(position, item), mFlowLayout, false);
        adapter.bindDataToView(new FlowLayoutAdapter.ViewHolder(view), position, item);
        // The listener keeps the position and item of this pass; every populate replaces all
        // views, so they stay in step with the data.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemClick(position, item);
            }
        });
        mFlowLayout.addView(view);
    }

    /** 子项按行排列、放不下时换行的容器 */
    private static class FlowLayout extends ViewGroup {

        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Children are measured first because flow reads their measured sizes.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
            }
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = flow(maxWidth, false) + getPaddingTop() + getPaddingBottom();
            // The width always takes the spec's size, while the height is the rows plus padding,
            // kept within the height spec by resolveSize.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            flow(r - l - getPaddingLeft() - getPaddingRight(), true);
        }

        /** Walks the measured children in wrapping rows, placing them if asked; returns the rows' height. */
        private int flow(int maxWidth, boolean place) {
            int x = 0;
            int y = 0;
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Wraps when the child would cross the right edge, but not at the start of a row,
                // so a child wider than maxWidth sits alone on its own row instead of leaving an
                // empty one. Example with maxWidth 300 and children of 120×40, 120×50 and 120×30
                // including margins: the first two sit at x 0 and 120 with a row height of 50, the
                // third would end at 360, so it starts a new row at y 50 and the method returns
                // 80.
                if (x > 0 && x + w > maxWidth) {
                    x = 0;
                    y += lineHeight;
                    lineHeight = 0;
                }
                if (place) {
                    int left = getPaddingLeft() + x + lp.leftMargin;
                    int top = getPaddingTop() + y + lp.topMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                x += w;
                lineHeight = Math.max(lineHeight, h);
            }
            return y + lineHeight;
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected LayoutParams generateLayoutParams(LayoutParams p) {
            return new MarginLayoutParams(p);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }
}
