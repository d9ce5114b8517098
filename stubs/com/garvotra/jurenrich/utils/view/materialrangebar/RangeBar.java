// Stands in for the RangeBar of the material-range-bar library that the project kept under its own package
// (utils.view.materialrangebar). Written from the app's callers: the tick setters, the two ways to place the pins and
// the change listener.
package com.garvotra.jurenrich.utils.view.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar of ticks from tickStart to tickEnd, tickInterval apart, with a left and a right pin that snap to the
 * ticks. Dragging a pin, or placing the pins or changing the ticks from code, tells the listener the pins' indices and
 * their values as text (whole numbers without a decimal point).
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private static final int BAR_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);
    private static final int ACTIVE_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int leftIndex = 0;
    private int rightIndex = 5;
    // The pin being dragged: -1 the left one, 1 the right one, 0 none.
    private int draggedPin;

    private OnRangeBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        ticksChanged();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        ticksChanged();
    }

    public void setTickInterval(float tickInterval) {
        if (tickInterval > 0) {
            this.tickInterval = tickInterval;
        }
        ticksChanged();
    }

    /**
     * Places the pins at the given tick indices (kept on the bar, left not after right).
     */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        setPins(leftPinIndex, rightPinIndex);
    }

    /**
     * Places the pins at the ticks nearest to the given values.
     */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        setPins(indexOf(leftPinValue), indexOf(rightPinValue));
    }

    private int tickCount() {
        return Math.max(1, (int) ((tickEnd - tickStart) / tickInterval) + 1);
    }

    private int indexOf(float value) {
        return Math.round((value - tickStart) / tickInterval);
    }

    private String valueText(int index) {
        float value = index == tickCount() - 1 && tickCount() > 1 ? tickEnd : tickStart + index * tickInterval;
        if (value == Math.ceil(value)) {
            return String.valueOf((int) value);
        }
        return String.valueOf(value);
    }

    private void ticksChanged() {
        setPins(leftIndex, rightIndex);
    }

    private void setPins(int left, int right) {
        int last = tickCount() - 1;
        left = Math.max(0, Math.min(last, left));
        right = Math.max(0, Math.min(last, right));
        if (left > right) {
            left = right;
        }
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueText(leftIndex), valueText(rightIndex));
        }
    }

    private float pinRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float barLeft() {
        return getPaddingLeft() + pinRadius();
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - pinRadius() - barLeft());
    }

    private float xOf(int index) {
        int last = tickCount() - 1;
        return last == 0 ? barLeft() : barLeft() + barWidth() * index / last;
    }

    private int indexAt(float x) {
        int last = tickCount() - 1;
        return Math.max(0, Math.min(last, Math.round((x - barLeft()) / barWidth() * last)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        paint.setColor(BAR_COLOR);
        canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, paint);
        for (int i = 0; i < tickCount(); i++) {
            canvas.drawCircle(xOf(i), y, 2 * density, paint);
        }
        paint.setColor(ACTIVE_COLOR);
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, pinRadius(), paint);
        canvas.drawCircle(xOf(rightIndex), y, pinRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer pin is taken; on a tie the right one, so a single-pin use drags its pin.
                float toLeft = Math.abs(event.getX() - xOf(leftIndex));
                float toRight = Math.abs(event.getX() - xOf(rightIndex));
                draggedPin = toLeft < toRight ? -1 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                movePin(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                movePin(index);
                draggedPin = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    private void movePin(int index) {
        if (draggedPin < 0 && index != leftIndex && index <= rightIndex) {
            setPins(index, rightIndex);
        } else if (draggedPin > 0 && index != rightIndex && index >= leftIndex) {
            setPins(leftIndex, index);
        }
    }
}
