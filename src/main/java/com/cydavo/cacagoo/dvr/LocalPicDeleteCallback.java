/*
 * Confirm action of the photo delete dialog. It runs the adapter's deletion and then the
 * fragment's reload, in that order, on the calling thread.
 */
package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.ui.ConfirmListener;

class LocalPicDeleteCallback implements ConfirmListener {
    final LocalPicFragment fragment;

    LocalPicDeleteCallback(LocalPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // 删除选中的图片
        fragment.adapter.deleteSelected();
        // 重新加载图片列表
        fragment.loadPics();
    }
}
