/*
 * Gives a GridLayoutManager each position's column count from the fragment adapter's view type;
 * the numbers assume a three-column grid.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final NetworkVideoFragment fragment;
    GridSpanSizeLookup(final NetworkVideoFragment fragment){
        this.fragment = fragment;
    }
    // Header rows (view type 1001) span all three columns
    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.getItemViewType(position) == 1001 ? 3 : 1;
    }
}
