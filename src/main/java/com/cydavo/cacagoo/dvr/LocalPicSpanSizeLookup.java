/*
 * Sets each grid position's column span in the three-column layout: items whose adapter view type
 * is 1001 fill all three columns, and every other item takes one.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v7.widget.GridLayoutManager;

class LocalPicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LocalPicFragment fragment;

    LocalPicSpanSizeLookup(LocalPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (fragment.adapter.getItemViewType(position) == 1001) {
            return 3;
        } else {
            return 1;
        }
    }
}
