/*
 * Base RecyclerView adapter that attaches per-row click and long-click handlers when a row is
 * bound. Subclasses create the holders and supply the count. A subclass that overrides
 * onBindViewHolder must call super to keep the handlers wired.
 */
package com.cydavo.cacagoo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder>{

    public Context context;

    OnItemClickCallback itemClickListener;
    /**
     * Has no setter in this class, so it stays null unless code in this package assigns it, and
     * until then long clicks are not wired.
     */
    OnItemLongClickCallback itemLongClickListener;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickCallback itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The position is captured at bind time and stored in the listener, so a click reports the
        // row's position as of its last bind.
        final int adapterPosition = holder.getAdapterPosition();

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, adapterPosition));
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, adapterPosition));
        }
    }
}
