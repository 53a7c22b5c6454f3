/*
 * Backs a RecyclerView grid of videos in which date header rows sit in the same list as the
 * videos. Binding attaches a VideoCheckListener and a VideoClickListener to each video cell; these
 * write check state into the entities and call updateAllChecked and editMode. The allChecked flag
 * steers toggleSelectAll. deleteSelected removes checked files from storage and from the data, but
 * refuses outright when one of them matches the file DownloadService names.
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
import com.cydavo.cacagoo.entities.CustomVideoEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.services.DownloadService;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.util.ToastUtils;
import com.cydavo.ttcom.view.recycler.BaseRecyclerAdapter;
import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.util.CollectionUtils;
import com.cydavo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends BaseRecyclerAdapter<CustomVideoEntity> {

    /**
     * True when every entry with a path is checked; toggleSelectAll sets everything to its
     * opposite.
     */
    private boolean allChecked;
    /**
     * Package-visible so VideoClickListener can tell a selection tap from a tap that opens the
     * video.
     */
    boolean editMode;
    private int spanCount, itemSize;

    public VideoGridAdapter(Context context, List<CustomVideoEntity> data, int spanCount) {
        super(context, data);
        this.spanCount = spanCount;
        computeItemSize();
    }

    /**
     * Side = (larger screen dimension − DensityUtil.dipToPx(144)) / 3, whatever the orientation.
     * If the margin comes to 288 px on a 720×1280 screen, (1280 − 288) / 3 gives 330 px, since the
     * int cast happens before the division and the fraction is dropped.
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
     * Headers (entries without a path) are skipped. An empty list leaves the flag unchanged.
     */
    final void updateAllChecked(){
        if(CollectionUtils.isEmpty(getData())){
            return;
        }
        boolean allChecked = true;
        for(CustomVideoEntity video: getData()){
            if(!TextUtils.isEmpty(video.getVideoPath()) && !video.isCheck()){
                allChecked = false;
                break;
            }
        }
        this.allChecked = allChecked;
    }

    /**
     * Each call recomputes the width with the computeItemSize formula, so it matches itemSize for
     * the same screen settings. Headers get one cell's width, and the chained assignment makes
     * video cells square.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1001) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_include_title, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int margin = DensityUtil.dipToPx(getContext(), 144);
            AppSettings appSettings = AppSettings.getInstance();
            float width = 0;
            if(appSettings.getScreenWidth() > appSettings.getScreenHeight()){
                width = appSettings.getScreenWidth();
            }else {
                width = appSettings.getScreenHeight();
            }
            width = width - margin;
            lp.width = (int)width / 3;
            view.setLayoutParams(lp);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_video, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int margin = DensityUtil.dipToPx(getContext(), 144);
            AppSettings appSettings = AppSettings.getInstance();
            float width = 0;
            if(appSettings.getScreenWidth() > appSettings.getScreenHeight()){
                width = appSettings.getScreenWidth();
            }else {
                width = appSettings.getScreenHeight();
            }
            width = width - margin;
            lp.height = lp.width = (int)width / 3;
            view.setLayoutParams(lp);
        }


        return new ItemViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ItemViewHolder holder, CustomVideoEntity item, int position) {
        bindVideoItem(holder, item, position);
    }

    protected void bindVideoItem(final ItemViewHolder holder,CustomVideoEntity item, int position) {
        if (item == null) {
            return;
        }
        // The date branch needs both the header view type and a non-empty date; any other entry is
        // bound as a video cell.
        if (holder.getItemViewType() == 1001 && !TextUtils.isEmpty(item.getVideoDate())) {
            TextView tvDate = (TextView) holder.getView(R.id.tv_video_date);
            tvDate.setText(item.getVideoDate());
        } else {
            RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_video);
            // Without a bitmap the ImageView keeps its current image; with one, the bitmap is
            // scaled to an itemSize square on every bind, with filtering off.
            if (item.getVideoBitmap() != null) {
                imageView.setImageBitmap(Bitmap.createScaledBitmap(item.getVideoBitmap(), itemSize, itemSize, false));
            }
            TextView tvTime = (TextView) holder.getView(R.id.tv_video_time);
            TextView tvName = (TextView) holder.getView(R.id.tv_video_name);
            tvTime.setText(item.getVideoTime());
            tvName.setText(item.getVideoName());
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
            // Fresh listeners replace those left by the entry this holder showed before. The check
            // listener is set ahead of setChecked below, so that call writes this item's own state
            // back to it rather than to the earlier entity.
            checkBox.setOnCheckedChangeListener(new VideoCheckListener(this, item));
            rlItem.setOnClickListener(new VideoClickListener(this, item, checkBox));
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
     * Only stores the flag; checkbox visibility changes on the next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    // Entries without a size are date headers (1001), the rest are items (1002)
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(getData().get(position).getVideoSize())) {
            return 1001;
        }
        return 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Headers are set too. Starting from false, every entry becomes checked and allChecked turns
     * true. Empty data changes nothing.
     */
    public void toggleSelectAll(){
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }

        for (CustomVideoEntity item : getData()) {
            item.setCheck(!allChecked);
        }
        allChecked = !allChecked;
        notifyDataSetChanged();
    }

    /**
     * Entries with an empty path are skipped; the scan stops at the first checked video, and empty
     * data gives false.
     */
    public boolean hasCheckedItem(){
        if (CollectionUtils.isEmpty(getData())) {
            return false;
        }

        boolean hasCheck = false;
        for (CustomVideoEntity item : getData()) {
            if (TextUtils.isEmpty(item.getVideoPath())) {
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
     * The loop only collects paths, so a checked path containing DownloadService.videoName returns
     * before any file is deleted; no checked video is removed in that case. Otherwise the files go
     * 10 ms apart, then the entries leave the data in one removeAll.
     */
    public void deleteSelected() {
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }
        // These static flags are set before the scan, so they stay set even when nothing is
        // checked or the method returns early.
        AppConstants.isConnected = true;
        AppUtils.localFilesChanged = true;
        List<CustomVideoEntity> deleteList = new ArrayList<>();
        List<String> urlList = new ArrayList<String>();
        for (CustomVideoEntity item : getData()) {
            if (item.isCheck() && !TextUtils.isEmpty(item.getVideoPath())) {
                deleteList.add(item);
                urlList.add(item.getVideoPath());
                // A file that is still being downloaded must not be deleted
                if (!TextUtils.isEmpty(DownloadService.videoName) && item.getVideoPath().contains(DownloadService.videoName)) {
                    ToastUtils.showToast(R.string.dvr_video_file_downloading);
                    return;
                }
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
            getData().removeAll(deleteList);
            notifyDataSetChanged();
        }
    }

    public boolean isAllChecked() {
        return allChecked;
    }
}
