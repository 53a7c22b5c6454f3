/*
 * Pages through a list of PhotoDraweeView views.
 */
package com.cydavo.cacagoo.dvr.adapter;

import com.cydavo.ttshop.widgets.photoview.PhotoDraweeView;

import java.util.List;

public class PhotoPagerAdapter extends ViewListPagerAdapter<PhotoDraweeView> {

    public PhotoPagerAdapter(List<PhotoDraweeView> views) {
        super(views);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager rebuild every page on each
        // notifyDataSetChanged, so list changes show.
        return POSITION_NONE;
    }

}
