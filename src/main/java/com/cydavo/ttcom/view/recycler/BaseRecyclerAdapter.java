/*
 * Binds a list to a RecyclerView. getItemCount follows the list. onBindViewHolder casts each
 * holder to ItemViewHolder and hands it, with its item, to the subclass, then adds a click
 * listener for that position when a callback is set. The list is kept by reference, so the
 * caller's later changes to it show once the adapter is notified.
 */
package com.cydavo.ttcom.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.cacagoo.adapter.OnItemClickCallback;

import java.util.List;

/**
 * An adapter over a list: subclasses make the holders and bind one item each. Their holders are
 * ItemViewHolders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<T> data;
    /**
     * The field is package-private so that RecyclerItemClickListener can reach it when a row is
     * clicked.
     */
    OnItemClickCallback itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if a subclass creates a holder of another type.
        bindViewHolder((ItemViewHolder) holder, data.get(position), position);
        // A callback set after rows are bound reaches those rows only when they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new RecyclerItemClickListener(this, position));
        }
    }

    protected abstract void bindViewHolder(ItemViewHolder holder, T item, int position);
}
