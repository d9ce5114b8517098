/*
 * Draws a divider after each RecyclerView item except the adapter's last. getItemOffsets reserves
 * a gap of marginTop + dividerSize + marginBottom below each item, or marginLeft + dividerSize +
 * marginRight to its right when horizontal, and onDraw paints the line inside that gap. Both
 * methods skip the last item through isLast.
 */
package com.garvotra.jurenrich.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvotra.jurenrich.R;

/**
 * 列表分割线:在相邻两项之间画一条线,线的两端和上下可留出边距
 */
public class MarginDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int dividerSize;
    private final int orientation;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public MarginDividerItemDecoration(Context context, int orientation, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.orientation = orientation;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        // The density is truncated to an int before halving, and the result is never below 1px:
        // density 3.0 gives 1, density 4.0 gives 2, and density 1.5 casts to 1, halves to 0 and is
        // raised to 1.
        dividerSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.fenge_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, marginTop + dividerSize + marginBottom);
        } else {
            outRect.set(0, 0, marginLeft + dividerSize + marginRight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts marginTop below the child's bottom margin, inside the gap
                // reserved by getItemOffsets, and spans the parent's width minus its padding and
                // the left and right margins.
                int top = child.getBottom() + params.bottomMargin + marginTop;
                c.drawRect(parent.getPaddingLeft() + marginLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - marginRight, top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin + marginLeft;
                c.drawRect(left, parent.getPaddingTop() + marginTop,
                        left + dividerSize, parent.getHeight() - parent.getPaddingBottom() - marginBottom, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A detached view's NO_POSITION (-1) matches only an empty adapter, where getItemCount() -
        // 1 is also -1; with no adapter, no view counts as last.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
