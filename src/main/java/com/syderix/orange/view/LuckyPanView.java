package com.syderix.orange.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;

/**
 * The raffle wheel: six sectors named by the prizes the "mine" tab stored as luck_name0 to
 * luck_name5. luckyStart turns it, luckyEnd slows it down until the chosen sector's middle stands
 * under the pointer at the top.
 */
public class LuckyPanView extends View {
    private static final int COUNT = 6;
    private static final float SWEEP = 360f / COUNT;

    private final String namePrefix;
    private final String[] names = new String[COUNT];
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator spin;
    /** How far the wheel has turned, in degrees clockwise. */
    private float angle;
    private int good;

    public LuckyPanView(Context context, AttributeSet attrs) {
        this(context, attrs, "luck_name");
    }

    /**
     * A wheel whose sector names are stored under namePrefix + 0 to namePrefix + 5.
     */
    protected LuckyPanView(Context context, AttributeSet attrs, String namePrefix) {
        super(context, attrs);
        this.namePrefix = namePrefix;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_dark));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        readNames();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spin != null) {
            spin.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void readNames() {
        for (int i = 0; i < COUNT; i++) {
            names[i] = LocalStorage.get(namePrefix + i).toString();
        }
        invalidate();
    }

    /**
     * Starts turning the wheel at a steady speed; it will stop on sector index (0 to 5).
     */
    public void luckyStart(int index) {
        readNames();
        good = index;
        final float from = angle;
        if (spin != null) {
            spin.cancel();
        }
        spin = ValueAnimator.ofFloat(0, 360).setDuration(500);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(animation -> setAngle(from + (float) animation.getAnimatedValue()));
        spin.start();
    }

    /**
     * Slows the wheel down over three more turns, two and a half seconds, to stop on the sector
     * given to luckyStart.
     */
    public void luckyEnd() {
        if (spin == null) {
            return;
        }
        spin.cancel();
        float from = angle % 360;
        float stop = 270 - (good + 0.5f) * SWEEP;
        float to = from + 3 * 360 + ((stop - from) % 360 + 360) % 360;
        spin = ValueAnimator.ofFloat(from, to).setDuration(2500);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(animation -> setAngle((float) animation.getAnimatedValue()));
        spin.start();
    }

    /**
     * True while the wheel turns.
     */
    public boolean isStart() {
        return spin != null && spin.isStarted();
    }

    /**
     * 0 once the wheel stands still, 1 while it turns.
     */
    public int isStop() {
        return isStart() ? 1 : 0;
    }

    /**
     * The name of the sector the wheel stops on.
     */
    public String getGood() {
        return names[good];
    }

    private void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < COUNT; i++) {
            sectorPaint.setColor(ContextCompat.getColor(getContext(), i % 2 == 0 ? R.color.orange : R.color.white));
            canvas.drawArc(oval, i * SWEEP, SWEEP, true, sectorPaint);
            // Turned so that "up" runs through the sector's middle, the name sits across it near
            // the rim.
            canvas.save();
            canvas.rotate(i * SWEEP + SWEEP / 2 + 90, cx, cy);
            canvas.drawText(names[i] == null ? "" : names[i], cx, cy - radius * 0.65f, textPaint);
            canvas.restore();
        }
        canvas.restore();
    }
}
