package com.cydavo.cacagoo.dvr;

import android.support.v7.widget.cd;

class LocalVideoSpanSizeLookup extends cd {
    final LocalVideoFragment fragment;

    LocalVideoSpanSizeLookup(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(int position) {
        // Items the adapter reports as 1001 take all 3 grid columns. Others take one.
        if (fragment.videoAdapter.b(position) == 1001) {
            return 3;
        } else {
            return 1;
        }
    }
}
