// Stand-in for MarqueeView (com.gongwen.marqueen, not served by any registry): the tap on a
// marquee item, with the item's view, its data and its index.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
