/*
 * Backs a RecyclerView grid of pictures in which entries without a name act as date header rows.
 * Binding attaches a PicCheckListener and a PicClickListener to each picture cell; these write
 * check state into the entities and call back into updateAllChecked, editMode and picList. The
 * allChecked flag decides which way toggleSelectAll flips, and deleteSelected removes checked
 * pictures both from storage and from the data.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.CustomPicEntity;
import com.cydavo.cacagoo.entities.PicEntityForNew;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.ttcom.view.recycler.BaseRecyclerAdapter;
import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.util.CollectionUtils;
import com.cydavo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pictures with date header rows mixed into the same list. picList, the viewer's list, is
 * converted from the data again each time a picture is opened.
 */
public class PicGridAdapter extends BaseRecyclerAdapter<CustomPicEntity> {

    /**
     * True when every named entry is checked; toggleSelectAll sets everything to its opposite, so
     * single taps must keep it current through updateAllChecked.
     */
    private boolean allChecked;
    /**
     * Package-visible so the click listener can tell a selection tap from a tap that opens the
     * viewer.
     */
    boolean editMode;
    /**
     * itemSize is the side of a square picture cell in pixels, set once in the constructor.
     */
    private int spanCount, itemSize;

    List<PicEntityForNew> picList;

    public PicGridAdapter(Context context, List<CustomPicEntity> data, int spanCount) {
        super(context, data);
        this.spanCount = spanCount;
        computeItemSize();
        picList = CustomPicEntity.cloneValueForCustomPicEntity(data);
    }

    /**
     * Side = (larger screen dimension − DensityUtil.dipToPx(144)) / 3, whatever the orientation.
     * If the margin comes to 432 px on a 1920×1080 screen, (1920 − 432) / 3 = 496 px. The int cast
     * happens before the division, so any fraction is dropped.
     */
    private void computeItemSize(){
        int margin = DensityUtil.dipToPx(getContext(), 144);
        AppSettings appSettings = AppSettings.getInstance();
        float width = 0;
        if(appSettings.getScreenWidth() > appSettings.getScreenHeight()){
            width = appSettings.getScreenWidth();
        }else {
            width = appSettings.getScreenHeight();
        }
        width = width - margin;

        itemSize = (int)width / 3;
    }

    /**
     * Headers (entries without a name) are skipped. An empty list leaves the flag as it was.
     */
    final void updateAllChecked(){
        if(CollectionUtils.isEmpty(getData())){
            return;
        }
        boolean allChecked = true;
        for(CustomPicEntity pic: getData()){
            if(!TextUtils.isEmpty(pic.getPicName()) && !pic.isCheck()){
                allChecked = false;
                break;
            }
        }
        this.allChecked = allChecked;
    }

    /**
     * Header views get one cell's width and keep their layout's height; picture views are squares
     * of itemSize.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1001) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_include_title, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemSize;
            view.setLayoutParams(lp);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_image, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemSize;
            lp.height = itemSize;
            view.setLayoutParams(lp);
        }


        return new ItemViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ItemViewHolder holder, CustomPicEntity item, int position) {
        bindPicItem(holder, item, position);
    }

    protected void bindPicItem(final ItemViewHolder holder, final CustomPicEntity item, final int position) {
        if (item == null) {
            return;
        }
        // The date branch needs both the header view type and a non-empty date; any other entry is
        // bound as a picture cell.
        if (holder.getItemViewType() == 1001 && !TextUtils.isEmpty(item.getPicDate())) {
            TextView tvDate = (TextView) holder.getView(R.id.tv_video_date);
            tvDate.setText(item.getPicDate());
        } else {
            RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_video);
            // Without a bitmap the ImageView keeps its current image; with one, the bitmap is
            // scaled to an itemSize square on every bind, with filtering off.
            if (item.getPicBitmap() != null) {
                imageView.setImageBitmap(Bitmap.createScaledBitmap(item.getPicBitmap(), itemSize, itemSize, false));
            }
            TextView tvTime = (TextView) holder.getView(R.id.tv_video_time);
            TextView tvName = (TextView) holder.getView(R.id.tv_video_name);
            tvTime.setText(item.getPicTime());
            tvName.setText(item.getPicName());
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
            // Fresh listeners replace those left by the entry this holder showed before. The check
            // listener is set ahead of setChecked below, so that call writes this item's own state
            // back to it rather than to the earlier entity.
            checkBox.setOnCheckedChangeListener(new PicCheckListener(this, item));
            rlItem.setOnClickListener(new PicClickListener(this, item, checkBox));
            if (editMode) {
                if (item.isCheck()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Download and lock icons are always hidden
            holder.getView(R.id.iv_download).setVisibility(View.GONE);
            holder.getView(R.id.iv_lock).setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag; checkboxes appear or hide on the next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    // Entries without a name are date headers (1001), the rest are items (1002)
    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the data are reported as pictures without reading the list.
        if(position >= getData().size()){
            return 1002;
        }
        if (TextUtils.isEmpty(getData().get(position).getPicName())) {
            return 1001;
        }
        return 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Every entry, headers included, is set to the opposite of allChecked, then the flag flips:
     * from false, all entries become checked and allChecked turns true. Empty data changes
     * nothing.
     */
    public void toggleSelectAll(){
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }

        for (CustomPicEntity item : getData()) {
            item.setCheck(!allChecked);
        }
        allChecked = !allChecked;
        notifyDataSetChanged();
    }

    /**
     * Header entries are skipped; the scan stops at the first checked picture, and empty data
     * gives false.
     */
    public boolean hasCheckedItem(){
        if (CollectionUtils.isEmpty(getData())) {
            return false;
        }

        boolean hasCheck = false;
        for (CustomPicEntity item : getData()) {
            if (TextUtils.isEmpty(item.getPicName())) {
                continue;
            }
            if (item.isCheck()) {
                hasCheck = true;
                break;
            }
        }
        return hasCheck;
    }

    /**
     * Only checked entries with a name are deleted. Files go first, 10 ms apart, then the entries
     * leave the data in one removeAll; when no picture is checked, nothing changes, the static
     * flags included.
     */
    public void deleteSelected() {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        List<CustomPicEntity> deleteList = new ArrayList<>();
        List<String> urlList = new ArrayList<String>();
        for (CustomPicEntity item : getData()) {
            if (TextUtils.isEmpty(item.getPicName())) {
                continue;
            }
            if (item.isCheck()) {
                deleteList.add(item);
                urlList.add(item.getPicPath());
            }
        }
        if (deleteList.size() != 0) {
            for (String path : urlList) {
                FileUtils.deleteFile(path);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            AppConstants.isConnected = true;
            AppUtils.localFilesChanged = true;
            getData().removeAll(deleteList);
            notifyDataSetChanged();
        }
    }

    public boolean isAllChecked() {
        return allChecked;
    }
}
