/*
 * Binds navigation menu items into rows that each have an icon radio button and a name radio
 * button, highlighting the item whose id equals selectedId. Unlike the other adapters here, it
 * extends a base class that takes and holds the list and passes each row's item to bindViewHolder.
 * handleClick and setSelectedId both change selectedId and redraw all rows.
 */
package com.cydavo.cacagoo.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.NavigationMenuItem;
import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.ttcom.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class MenuAdapter extends BaseRecyclerAdapter<NavigationMenuItem> {

    /**
     * -1 means no item is highlighted, as long as no menu item uses -1 as its id.
     */
    private int selectedId = -1;

    public MenuAdapter(Context context, List<NavigationMenuItem> data) {
        super(context, data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the base class's context, with attachToRoot false so the
        // RecyclerView adds the row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ItemViewHolder holder, NavigationMenuItem item, int position) {
        if (item != null) {
            RadioButton iconView = holder.getView(R.id.rbtn_menu);
            RadioButton nameView = holder.getView(R.id.rbtn_name);
            iconView.setBackgroundResource(item.icon);
            nameView.setText(item.name);
            // The icon's checked state is recomputed on every bind, so a recycled row drops an old
            // highlight.
            iconView.setChecked(item.id == selectedId);
            // Only rows at positions 1 and 2 also mirror the selection on the name button; other
            // rows' name buttons keep whatever checked state they had.
            if (position == 1 || position == 2) {
                nameView.setChecked(item.id == selectedId);
            }
        }
    }

    public void setSelectedId(int selectedId) {
        // Setting the same id again does nothing, which avoids a needless redraw.
        if (this.selectedId != selectedId) {
            this.selectedId = selectedId;
            notifyDataSetChanged();
        }
    }

    /**
     * A tap on the item already highlighted clears the highlight; any other item takes it.
     */
    public void handleClick(int id) {
        setSelectedId(selectedId == id ? -1 : id);
    }
}
