/*
 * Per-row click handler that reports the clicked view and the position captured at bind time to
 * the adapter's item-click callback.
 */
package com.cydavo.cacagoo.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final int position;

    ItemClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one replaced later through setOnItemClickListener
        // is the one that runs.
        adapter.itemClickListener.onItemClick(v, position);
    }
}
