package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.ui.ConfirmListener;

class LocalVideoDeleteCallback implements ConfirmListener {
    final LocalVideoFragment fragment;

    LocalVideoDeleteCallback(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteConfirm() {

        // Before the adapter exists, nothing is deleted or reloaded. Otherwise the lists are
        // rebuilt on the calling thread.
        if (fragment.videoAdapter != null) {
            fragment.videoAdapter.deleteSelected();
            fragment.loadVideos();
        }
    }
}
