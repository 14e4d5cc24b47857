package com.syderix.orange.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syderix.orange.im.R;

/**
 * Holds one Pullable view (its first child, e.g. a PullableListView). Pulled down past the head
 * row's height and let go, it refreshes; pulled up past the foot row's height, it loads more. The
 * listener is told, the rows stay out while it works, and the caller ends that with
 * refreshFinish. The head and foot rows are made here.
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;

    private final float distance;
    private OnRefreshListener listener;
    private View content;
    private TextView head;
    private TextView foot;
    private int state = INIT;
    /** How far the content is moved: above 0 pulled down, below 0 pulled up. */
    private float offset;
    private float lastY;
    private boolean pulling;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        distance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the running refresh or load-more: 0 says it succeeded, any other value that it failed,
     * and half a second later the row slides back. Does nothing when neither is running.
     */
    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            head.setText(result == 0 ? R.string.pull_refresh_succeed : R.string.pull_refresh_fail);
        } else if (state == LOADING) {
            foot.setText(result == 0 ? R.string.pull_load_succeed : R.string.pull_load_fail);
        } else {
            return;
        }
        state = DONE;
        postDelayed(() -> {
            state = INIT;
            slideTo(0);
        }, 500);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        head = addRow(Gravity.TOP);
        foot = addRow(Gravity.BOTTOM);
        move(0);
    }

    private TextView addRow(int gravity) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) distance, gravity));
        return row;
    }

    private void move(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        head.setTranslationY(offset - distance);
        foot.setTranslationY(offset + distance);
    }

    private void slideTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(animation -> move((float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * While the finger pulls the content, the events are kept from it (it gets one cancel); a
     * pull only starts where the content says it can be pulled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's way, so the pull feels heavy.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state != INIT || !(content instanceof Pullable)) {
                    break;
                }
                Pullable pullable = (Pullable) content;
                if (offset > 0 || offset == 0 && dy > 0 && pullable.canPullDown()) {
                    move(Math.max(0, offset + dy));
                    head.setText(offset >= distance ? R.string.pull_release_refresh : R.string.pull_down);
                } else if (offset < 0 || offset == 0 && dy < 0 && pullable.canPullUp()) {
                    move(Math.min(0, offset + dy));
                    foot.setText(-offset >= distance ? R.string.pull_release_load : R.string.pull_up);
                }
                if (offset != 0 && !pulling) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (offset >= distance) {
            state = REFRESHING;
            head.setText(R.string.pull_refreshing);
            slideTo(distance);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (-offset >= distance) {
            state = LOADING;
            foot.setText(R.string.pull_loading);
            slideTo(-distance);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            slideTo(0);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
