/*
 * Shows every row of the grid at full height without scrolling, and draws divider lines between
 * the cells. onMeasure asks for the height of all rows, dispatchTouchEvent drops move events, and
 * dispatchDraw draws the lines over the children.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fenvenix.shortcake_sf_patient.R;

public class IndexGridView extends GridView {

    public IndexGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexGridView(Context context) {
        super(context);
    }

    public IndexGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its two mode
        // bits; with AT_MOST the grid measures all rows instead of a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming every ACTION_MOVE stops scrolling, while taps still reach the cells.
        if (ev.getAction() ==  MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        // 没有子项时无需画线
        if (localView == null) {
            return;
        }
        // The column count comes from the first child's width, e.g. a 720 px grid with 240 px
        // cells gives 3.
        int columns = getWidth() / localView.getWidth();
        int childCount = getChildCount();
        Paint localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(this.getContext().getResources()
                .getColor(R.color.line_gray));
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            if (i < columns) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(),
                        cellView.getRight(), cellView.getTop(), localPaint);
            }
            // With 3 columns and 7 cells, i = 2 and 5 get only a bottom line, i = 6 only a right
            // line (7 > 7 - 1), and the rest get right and bottom lines.
            if ((i + 1) % columns == 0) {// 最后一列
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
            } else if ((i + 1) > (childCount - (childCount % columns))) {// 最后不足一行的
                canvas.drawLine(cellView.getRight(), cellView.getTop(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                        cellView.getRight(), cellView.getBottom(), localPaint);
            }
        }
        if (childCount % columns != 0) {
            // For 7 cells in 3 columns, 2 cells of the last row are empty, so vertical lines go at
            // the last cell's right edge and one cell width further.
            for (int j = 0; j < (columns - childCount % columns); j++) {
                View lastView = getChildAt(childCount - 1);
                canvas.drawLine(
                        lastView.getRight() + lastView.getWidth() * j,
                        lastView.getTop(),
                        lastView.getRight() + lastView.getWidth() * j,
                        lastView.getBottom(), localPaint);
            }
        }
    }
}
