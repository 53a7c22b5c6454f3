/*
 * Gives items whose view type is 1001 all three grid columns and every other item one column,
 * matching the three-span grid that NetworkPicFragment builds.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v7.widget.GridLayoutManager;

class PicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final NetworkPicFragment owner;

    PicSpanSizeLookup(NetworkPicFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        //Date headers take the whole row
        return owner.adapter.getItemViewType(position) == 1001 ? 3 : 1;
    }
}
