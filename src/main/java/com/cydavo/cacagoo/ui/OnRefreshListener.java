package com.cydavo.cacagoo.ui;

/**
 * Told when a pull on RefreshListView is released past the header height.
 */
public interface OnRefreshListener {
    void onRefresh();
}
