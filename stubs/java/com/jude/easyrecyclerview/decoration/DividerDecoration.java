// Stands in for EasyRecyclerView's DividerDecoration: a plain coloured line under each row.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height, paddingLeft, paddingRight;
    private boolean drawLastItem, drawHeaderFooter;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean draw) {
        drawLastItem = draw;
    }

    public void setDrawHeaderFooter(boolean draw) {
        drawHeaderFooter = draw;
    }

    private boolean draws(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position < 0 || adapter == null) return false;
        if (!drawHeaderFooter && adapter.getItemViewType(position) == RecyclerArrayAdapter.MORE) return false;
        return drawLastItem || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only vertical lists are handled: the gap always goes below the row, while the library
        // puts the divider to the right of each row when the layout is horizontal.
        outRect.set(0, 0, 0, draws(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft, right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (draws(child, parent)) c.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
        }
    }
}
