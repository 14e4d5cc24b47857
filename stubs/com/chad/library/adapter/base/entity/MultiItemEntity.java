// Stand-in for BaseRecyclerViewAdapterHelper (not served by any registry): an item that tells a
// multi-type adapter which of its item layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
