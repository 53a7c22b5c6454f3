package com.cydavo.cacagoo.ui;

/**
 * Told when a pull on RefreshListView is released past the header height; the list shows loading
 * until its onRefreshComplete is called.
 */
public interface OnRefreshListener {
    void onRefresh();
}
