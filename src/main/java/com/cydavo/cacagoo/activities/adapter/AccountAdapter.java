/*
 * Adapts a list of platform Account objects into recycler rows, each showing the account's name in
 * the simple single-choice item layout.
 */
package com.cydavo.cacagoo.activities.adapter;

import android.accounts.Account;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.adapter.BaseRecyclerAdapter;
import com.cydavo.cacagoo.adapter.ItemViewHolder;

import java.util.ArrayList;

public class AccountAdapter extends BaseRecyclerAdapter<Account> {

    /**
     * Holds the caller's list itself, so later changes to that list show up only after the adapter
     * is told to refresh.
     */
    private ArrayList<Account> accounts;

    public AccountAdapter(Context context, ArrayList<Account> data) {
        super(context);
        accounts = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any accounts are
        // loaded.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; the parent is
        // passed only so the layout params resolve.
        View view = inflater.inflate(R.layout.item_simple_content, recyclerView, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.getView(R.id.tv_single_choose_content)).setText(accounts.get(position).name);
    }

}
