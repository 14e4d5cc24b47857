/*
 * Draws a ProgressBar as a thin line split by its percentage text: an orange reached part, the
 * text, then a grey unreached part. onMeasure sizes the view to the taller of the text and the
 * line, and onDraw recomputes the split from the progress and max on each frame.
 */
package com.syderix.orange.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syderix.orange.im.R;

/**
 * A horizontal ProgressBar drawn as a line with its percentage riding at the end of the reached
 * part.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final float gap;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        // Line thickness and the space on each side of the text scale with density, so they look
        // the same on every screen.
        lineHeight = 2 * density;
        gap = 4 * density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.max(paint.descent() - paint.ascent(), lineHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A max of zero or less draws as 0% rather than dividing by zero.
        float fraction = getMax() > 0 ? getProgress() / (float) getMax() : 0;
        // The percentage is truncated, so 0.999 shows as 99%.
        String text = (int) (fraction * 100) + "%";
        float textWidth = paint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The text and both gaps are left out of the span, so at 100% the text ends at the right
        // edge. Example: width 300, text 30, gap 8, 30% gives (300 - 46) * 0.3 = 76.2.
        float reached = (width - textWidth - 2 * gap) * fraction;
        float middle = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.save();
        canvas.translate(getPaddingLeft(), middle);
        paint.setStrokeWidth(lineHeight);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
        canvas.drawLine(0, 0, reached, 0, paint);
        // The baseline offset centres the text vertically on the line.
        canvas.drawText(text, reached + gap, -(paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.line));
        canvas.drawLine(reached + textWidth + 2 * gap, 0, width, 0, paint);
        canvas.restore();
    }
}
