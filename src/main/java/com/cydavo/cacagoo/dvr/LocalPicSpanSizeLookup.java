package com.cydavo.cacagoo.dvr;

import android.support.v7.widget.cd;

class LocalPicSpanSizeLookup extends cd {
    final LocalPicFragment fragment;

    LocalPicSpanSizeLookup(LocalPicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Items the adapter reports as 1001 take all 3 grid columns. Others take one.
     */
    @Override
    public int a(int position) {
        if (fragment.adapter.b(position) == 1001) {
            return 3;
        } else {
            return 1;
        }
    }
}
