/*
 * Per-row long-click handler that reports the view and the bound position to the adapter's
 * long-click callback.
 */
package com.cydavo.cacagoo.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final BaseRecyclerAdapter adapter;
    final int position;

    ItemLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemLongClickListener.onItemLongClick(v, position);
        // Returning false leaves the long press unconsumed, so on release the view can also
        // deliver a normal click.
        return false;
    }
}
