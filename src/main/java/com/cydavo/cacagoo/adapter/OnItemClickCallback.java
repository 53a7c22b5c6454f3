/*
 * Callback run by the adapter's per-row click handlers with the clicked view and its bound
 * position.
 */
package com.cydavo.cacagoo.adapter;

import android.view.View;

public interface OnItemClickCallback {

    public void onItemClick(View view, int position);
}
