// Stand-in for MarqueeView (com.gongwen.marqueen, not served by any registry): turns a list of data
// items into one item view each, for a MarqueeView to flip through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<V extends View, E> {
    protected Context mContext;
    List<E> data = new ArrayList<>();
    final List<V> views = new ArrayList<>();
    private MarqueeView<V, E> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract V generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        this.data = data == null ? new ArrayList<E>() : data;
        views.clear();
        for (E item : this.data) views.add(generateMarqueeItemView(item));
        if (marqueeView != null) marqueeView.showViews();
    }

    void attach(MarqueeView<V, E> view) {
        marqueeView = view;
    }
}
