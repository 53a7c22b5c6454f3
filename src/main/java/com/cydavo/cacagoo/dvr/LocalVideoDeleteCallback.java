package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.ui.ConfirmListener;

class LocalVideoDeleteCallback implements ConfirmListener {
    final LocalVideoFragment fragment;

    LocalVideoDeleteCallback(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {

        // Before the adapter exists, nothing is deleted or reloaded. Otherwise the lists are
        // rebuilt on the calling thread and the grid told (deleteSelected tells it nothing when
        // it keeps a video still downloading).
        if (fragment.videoAdapter != null) {
            fragment.videoAdapter.deleteSelected();
            fragment.loadVideos();
            fragment.videoAdapter.notifyDataSetChanged();
        }
    }
}
