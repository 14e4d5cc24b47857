/*
 * Shows a vertical list of texts, selects the one closest to the centre, and reports it through a
 * listener. Touches go to a gesture detector: drags move position directly through moveTo, and
 * flings and the final snap run on an OverScroller that computeScroll reads each frame. moveTo
 * clamps position, works out the row nearest the middle and calls selecting whenever that row
 * changes. When a gesture ends, or the scroller finishes, settle either starts a short slide onto
 * the selected row or, once the column is exactly there, calls endSelect; so endSelect fires after
 * the snap animation rather than at finger-up.
 */
package com.syderix.orange.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.syderix.orange.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of texts scrolled up and down; the one in the middle, between two lines, is selected.
 * While the column moves the listener hears selecting, and once it rests on a row, endSelect.
 */
public class ScrollerNumberPicker extends View {
    private static final int SHOWN_ROWS = 5;

    private final List<String> data = new ArrayList<>();
    private final int rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector detector;
    private OnSelectListener onSelectListener;
    /** The scroll position in pixels: row i is in the middle at i * rowHeight. */
    private int position;
    private int selected;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Rows are a fixed 40dp; position, the fling bounds and the drawing all count in multiples
        // of it.
        rowHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(ContextCompat.getColor(context, R.color.line));
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a fling or snap in progress so the finger takes over at the current
                // position.
                scroller.forceFinished(true);
                // Asked on touch-down so a scrolling parent never takes the vertical drag away
                // from the column.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises position and brings
                // later rows to the middle.
                moveTo(position + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated so that an upward swipe raises position; the fling stays
                // within the first and last row.
                scroller.fling(0, position, 0, (int) -velocityY, 0, 0, 0, maxPosition());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /**
     * Shows these texts (copied, so the caller may refill its list) and keeps the selected row
     * where it is when there is one.
     */
    public void setData(ArrayList<String> list) {
        data.clear();
        data.addAll(list);
        // Keeps the old selection if it is still in range, otherwise takes the last row; for
        // example, selected 7 with a new list of 3 becomes 2, and an empty list gives 0.
        setDefault(Math.min(selected, Math.max(0, data.size() - 1)));
    }

    /**
     * Selects row index without telling the listener.
     */
    public void setDefault(int index) {
        // Stops any running fling or snap, so that it cannot move the column away from the row set
        // here.
        scroller.forceFinished(true);
        selected = index;
        position = index * rowHeight;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private int maxPosition() {
        // Example: 10 rows of 100px allow positions 0 to 900; an empty list allows only 0.
        return Math.max(0, data.size() - 1) * rowHeight;
    }

    private void moveTo(int newPosition) {
        position = Math.max(0, Math.min(newPosition, maxPosition()));
        // Rounds to the nearest row: with 100px rows, position 149 gives row 1 and 150 gives row
        // 2.
        int row = (position + rowHeight / 2) / rowHeight;
        // selecting fires once per new row, not on every pixel; the size check skips rows outside
        // the data, such as row 0 of an empty list.
        if (row != selected && row < data.size()) {
            selected = row;
            if (onSelectListener != null) {
                onSelectListener.selecting(selected, data.get(selected));
            }
        }
        invalidate();
    }

    /** Slides onto the selected row, or, once there, reports it. */
    private void settle() {
        int target = selected * rowHeight;
        if (position != target) {
            // When the 200ms slide ends, computeScroll calls settle again, and then position
            // equals target and endSelect is called.
            scroller.startScroll(0, position, 0, target - position, 200);
            postInvalidateOnAnimation();
        } else if (onSelectListener != null && selected < data.size()) {
            onSelectListener.endSelect(selected, data.get(selected));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                // The scroller has just stopped after a fling or snap, so the column either snaps
                // to its row or reports it.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first so that a fling starts the scroller before the check below; in
        // that case settling waits for computeScroll.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows high unless the parent fixes another height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(SHOWN_ROWS * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int middle = getHeight() / 2;
        float textSize = rowHeight * 0.4f;
        for (int i = 0; i < data.size(); i++) {
            // Row i's centre moves up as position grows; rows more than a row off screen are
            // skipped.
            int rowMiddle = middle + i * rowHeight - position;
            if (rowMiddle < -rowHeight || rowMiddle > getHeight() + rowHeight) {
                continue;
            }
            boolean isSelected = i == selected;
            // The selected row is drawn 1.2 times larger and darker than the others.
            textPaint.setTextSize(isSelected ? textSize * 1.2f : textSize);
            textPaint.setColor(ContextCompat.getColor(getContext(), isSelected ? R.color.text_dark : R.color.gray));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text vertically on the row's
            // middle.
            canvas.drawText(data.get(i), getWidth() / 2f, rowMiddle - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        // These two lines bracket the middle row, the one that is selected.
        canvas.drawLine(0, middle - rowHeight / 2f, getWidth(), middle - rowHeight / 2f, linePaint);
        canvas.drawLine(0, middle + rowHeight / 2f, getWidth(), middle + rowHeight / 2f, linePaint);
    }

    public interface OnSelectListener {
        /** The column rests on row id, whose text is text. */
        void endSelect(int id, String text);

        /** Row id, whose text is text, passes the middle while the column moves. */
        void selecting(int id, String text);
    }
}
