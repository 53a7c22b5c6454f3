/*
 * Shows login options as a row of icons, one for each entity in the list. Each icon is loaded from
 * a fixed host followed by the entity's image path. A tap hands that entity to the hosting login
 * screen through ThirdLoginClickListener.
 */
package com.cydavo.cacagoo.activities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.adapter.BaseRecyclerAdapter;
import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.cacagoo.image.ImageLoader;
import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;

import java.util.List;

public class ThirdLoginAdapter extends BaseRecyclerAdapter<ThirdInterfaceEntity> {

    private List<ThirdInterfaceEntity> interfaces;

    public ThirdLoginAdapter(Context context, List<ThirdInterfaceEntity> data) {
        super(context);
        interfaces = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero icons.
        return interfaces == null ? 0 : interfaces.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View view = inflater.inflate(R.layout.item_login_other, recyclerView, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ThirdInterfaceEntity entity = interfaces.get(position);
        // A null entity leaves the recycled view with its old image and click listener.
        if (entity != null) {
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_icon);
            // The path is appended to the host with no separator, so getImg() must begin with "/",
            // and a null path makes concat throw a NullPointerException.
            String imgPath = "http://app.shop.example".concat(entity.getImg());
            ImageLoader.getInstance().loadImage(imageView, imgPath);
            // A fresh listener on every bind captures this row's entity, so a recycled view always
            // reports the entity it currently shows.
            imageView.setOnClickListener(new ThirdLoginClickListener(this, entity));
        }
    }

}
