/*
 * Vertical index bar that draws each entry of LETTERS in its own equal-height cell and maps the
 * finger's height on the bar back to an entry. While the finger is down, the touched entry is
 * shown in the attached TextView and passed to the listener; lifting or cancelling hides that
 * TextView. Both the TextView and the listener are optional and null-checked before use.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引条，按下的字母显示在提示框中并回调监听器
 */
public class PinYinSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * split("") breaks the string into single-character entries, so the bar's rows follow this
     * character order.
     */
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    public PinYinSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 12 is multiplied by screen density, so letters keep the same physical size across
        // screens.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry gets height / LETTERS.length pixels and is drawn with its baseline at the
        // bottom of its cell, centred horizontally by the paint's CENTER alignment.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch height to a cell: with a 540-pixel bar and 27 entries, y = 100 gives
        // (int) 5.0 = 5. Just above the top, y = -5 gives -0.25, which the cast truncates to 0, so
        // it still picks the first entry; further out, y = -30 gives -1 and y = 540 gives 27, both
        // rejected by the range check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index >= 0 && index < LETTERS.length) {
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Always consuming the event keeps the move and up events of the same gesture coming to
        // this view.
        return true;
    }
}
