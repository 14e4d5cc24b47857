// Stand-in for MarqueeView (com.gongwen.marqueen, not served by any registry): a view flipper that
// shows its factory's item views one at a time, sliding each up and out for the next every
// flipInterval ms (android:flipInterval, 3000 by default) while flipping, and reports a tap on the
// shown item with its data and index.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.gongwen.marqueen.util.OnItemClickListener;

public class MarqueeView<V extends View, E> extends ViewAnimator {
    private MarqueeFactory<V, E> factory;
    private final int flipInterval;
    private boolean flipping;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) showNext();
            postDelayed(this, flipInterval);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipInterval = attrs == null ? 3000
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "flipInterval", 3000);
        if (getInAnimation() == null) setInAnimation(slide(1f, 0f));
        if (getOutAnimation() == null) setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        slide.setDuration(500);
        return slide;
    }

    public void startFlipping() {
        flipping = true;
        removeCallbacks(flip);
        postDelayed(flip, flipInterval);
    }

    public void stopFlipping() {
        flipping = false;
        removeCallbacks(flip);
    }

    public boolean isFlipping() {
        return flipping;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flipping) startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        this.factory = factory;
        factory.attach(this);
        showViews();
    }

    void showViews() {
        removeAllViews();
        for (V view : factory.views) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            addView(view);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener<V, E> listener) {
        setOnClickListener(v -> {
            int index = getDisplayedChild();
            if (factory != null && index < factory.views.size() && index < factory.data.size()) {
                listener.onItemClickListener(factory.views.get(index), factory.data.get(index), index);
            }
        });
    }
}
