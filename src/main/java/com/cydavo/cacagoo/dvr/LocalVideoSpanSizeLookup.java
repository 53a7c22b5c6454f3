/*
 * Sets each position's span in the three-column video grid: items whose adapter view type is 1001
 * take all three columns, and every other item takes one.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v7.widget.GridLayoutManager;

class LocalVideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LocalVideoFragment fragment;

    LocalVideoSpanSizeLookup(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (fragment.videoAdapter.getItemViewType(position) == 1001) {
            return 3;
        } else {
            return 1;
        }
    }
}
