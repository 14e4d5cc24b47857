package com.syderix.orange.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.syderix.orange.im.R;

/**
 * The step meter: a three-quarter ring open at the bottom, filled as far as the steps go towards
 * the goal. The count itself is a TextView the screens lay over it.
 */
public class StepArcView extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float fraction;

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 10 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{backPaint, stepPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        backPaint.setColor(ContextCompat.getColor(context, R.color.line));
        stepPaint.setColor(ContextCompat.getColor(context, R.color.orange));
    }

    /**
     * Fills current / max of the ring, at most all of it.
     */
    public void setCurrentCount(int max, int current) {
        fraction = max > 0 ? Math.min(1f, Math.max(0, current) / (float) max) : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, backPaint);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * fraction, false, stepPaint);
    }
}
