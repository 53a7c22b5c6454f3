/*
 * Shows language entries as rows with a name and a radio button, checking the row whose entity id
 * equals selectedId. Rows are bound from the list passed in. setSelectedId changes the choice and
 * redraws every row, so onBindViewHolder recomputes each button's checked state from that one
 * field.
 */
package com.cydavo.cacagoo.activities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.adapter.BaseRecyclerAdapter;
import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.cacagoo.entities.LanguageEntity;

import java.util.List;

public class LanguageAdapter extends BaseRecyclerAdapter<LanguageEntity> {

    /**
     * Starts at 0, so until setSelectedId is called an entry whose id is 0 shows as checked.
     */
    private int selectedId;
    private List<LanguageEntity> languages;

    public LanguageAdapter(Context context, List<LanguageEntity> data) {
        super(context);
        languages = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_simple_content, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LanguageEntity entity = languages.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (entity != null) {
            TextView textView = (TextView) holder.getView(R.id.tv_single_choose_content);
            RadioButton radioButton = (RadioButton) holder.getView(R.id.rbtn_single_choose);
            textView.setText(entity.getName());
            // The state is set both ways on every bind, so a recycled row never keeps an earlier
            // check: with selectedId 3, only the entity with id 3 is checked.
            radioButton.setChecked(entity.getId() == selectedId);
        }
    }

    public void setSelectedId(int selectedId) {
        // Passing the current id again skips the full redraw.
        if (this.selectedId != selectedId) {
            this.selectedId = selectedId;
            notifyDataSetChanged();
        }
    }
}
