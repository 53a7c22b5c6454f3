package com.cydavo.ttcom.view.recycler;

import android.view.View;

/**
 * Hands a row's click to the adapter's callback with the position the row was bound at.
 */
class RecyclerItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter<?> adapter;
    final int position;

    RecyclerItemClickListener(BaseRecyclerAdapter<?> adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, position);
    }
}
