/*
 * RecyclerView holder that caches findViewById results by id in a SparseArray, so each child view
 * is searched for only once per holder.
 */
package com.cydavo.cacagoo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

/**
 * A simple view provider that records views under its content to provide caching.
 */

public class ItemViewHolder extends RecyclerView.ViewHolder {
	private static final String TAG = ItemViewHolder.class.getSimpleName();
	private SparseArray<View> views = null;

	public ItemViewHolder(View itemView) {
		super(itemView);
		views = new SparseArray<View>();
	}

	/**
	 * A miss is logged and returns null but is not cached, so each later call for that id searches
	 * again. The cast is unchecked, so asking for the wrong type fails with ClassCastException
	 * where the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			if (view == null) {
				Log.e(TAG, "no view that id is " + id);
			} else {
				views.put(id, view);
			}
		}

		return (T) view;
	}
}
