/*
 * Callback run by the adapter's per-row long-click handlers with the view and its bound position.
 */
package com.cydavo.cacagoo.adapter;

import android.view.View;

public interface OnItemLongClickCallback {

    public void onItemLongClick(View view, int position);
}
