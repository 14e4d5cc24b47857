/*
 * Draws one star whose height, size and opacity follow a progress value from 0 to 1 driven by a
 * one-second animator; at progress 1 nothing is drawn.
 */
package com.syderix.orange.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The praise effect: each startRunning sends a star up from the bottom of the view, growing and
 * fading out within a second.
 */
public class LikeStar extends View {

    private static final long DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private ValueAnimator animator;
    private float progress = 1;

    public LikeStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xff, 0x8a, 0x00));
        // a five-pointed star of radius 1 around the origin, scaled when drawn
        for (int i = 0; i < 10; i++) {
            // Ten points a fifth of a turn apart, starting straight up; even ones are tips at
            // radius 1, odd ones inner corners at 0.4.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? 1f : 0.4f;
            float x = (float) (Math.cos(angle) * radius);
            float y = (float) (Math.sin(angle) * radius);
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void startRunning() {
        // Cancelling first keeps an old animator from also writing progress, so the star restarts
        // from the bottom.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1) {
            return;
        }
        // Size grows from an eighth to a quarter of the smaller side: in a 200x400 view, from 25
        // to 50.
        float size = Math.min(getWidth(), getHeight()) / 4f * (0.5f + progress / 2);
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.save();
        // The centre rises from size above the bottom to size below the top, keeping the star
        // inside the view.
        canvas.translate(getWidth() / 2f, getHeight() - size - (getHeight() - 2 * size) * progress);
        canvas.scale(size, size);
        canvas.drawPath(star, paint);
        canvas.restore();
    }
}
