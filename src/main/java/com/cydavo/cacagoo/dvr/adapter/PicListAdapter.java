/*
 * Shows the box's picture list in a RecyclerView as date header rows and square picture tiles, and
 * runs select, download and delete actions on it. Rows with an empty picture name are headers:
 * getItemViewType reports them as 1001, and createItemView and bindItem choose their layout from
 * that code. Each bind gives a tile new listener objects that hold the adapter and the entity:
 * PicListCheckListener copies the check box state into the entity, PicItemClickListener toggles
 * the box or opens the viewer, and PicDownloadListener calls downloadPic. selectMode and each
 * entity's check flag are shared between those listeners and the select-all, check and delete
 * methods here.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.CustomPicEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.util.ToastUtils;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.ttcom.view.recycler.BaseRecyclerAdapter;
import com.cydavo.cacagoo.adapter.ItemViewHolder;
import com.cydavo.util.CollectionUtils;
import com.cydavo.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicListAdapter extends BaseRecyclerAdapter<CustomPicEntity> {
    /**
     * Package-private so PicItemClickListener can read it. bindItem shows check boxes instead of
     * download icons while it is true.
     */
    boolean selectMode;
    /**
     * Tile edge in pixels, computed once at construction. It sets the header width and the size of
     * the scaled thumbnails.
     */
    private int itemSize;
    /**
     * Select-all state. toggleSelectAll flips it, and updateAllChecked recomputes it from the
     * entities.
     */
    private boolean allChecked;
    private int columns;
    private DownloadListener listener;
    /**
     * Set through setHandler. When present, downloadPic sends it message 600 after a request.
     */
    private Handler handler;

    public PicListAdapter(Context context, List<CustomPicEntity> data, int columns) {
        super(context, data);
        this.columns = columns;
        computeItemSize();
    }

    /**
     * The tile edge is a third of the longer screen side minus 144 dp, so it stays the same in
     * portrait and landscape. Example: with a longer side of 1920 px and dipToPx giving 432 for 144,
     * the edge is (1920 - 432) / 3 = 496 px.
     */
    private void computeItemSize(){
        int titlePadding = DensityUtil.dipToPx(getContext(), 144);
        AppSettings instance = AppSettings.getInstance();
        int availableWidth = (int) ((instance.getScreenHeight() > instance.getScreenWidth() ? instance.getScreenHeight() : instance.getScreenWidth()) - titlePadding);
        itemSize = availableWidth/3;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void bindViewHolder(ItemViewHolder holder, CustomPicEntity model, int position) {
        bindItem(holder, model, position);
    }

    /**
     * Headers (1001) use the title layout at itemSize width. Every other type gets a square tile
     * whose edge is recomputed here with the same formula as computeItemSize.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType != 1001) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_image_network, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int titlePadding = DensityUtil.dipToPx(getContext(), 144);
            AppSettings instance = AppSettings.getInstance();
            int availableWidth = (int) ((instance.getScreenHeight() > instance.getScreenWidth() ? instance.getScreenHeight() : instance.getScreenWidth()) - titlePadding);
            lp.width = availableWidth/3;
            lp.height = availableWidth/3;
            view.setLayoutParams(lp);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_include_title, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemSize;
            view.setLayoutParams(lp);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // entries without a picture name are date headers
        return TextUtils.isEmpty(getData().get(position).getPicName()) ? 1001 : 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Null input does nothing. It stops with a toast when AppConstants.boxLinked is false, when
     * local memory is full, or when the local copy already exists. Otherwise it sends a one-item
     * download request to the box.
     */
    public void downloadPic(CustomPicEntity file) {
        if (file != null) {
            if (!AppConstants.boxLinked) {
                ToastUtils.showToast(R.string.network_connect_null);
                return;
            }

            if (com.valrira.smarteye.utils.AppSettings.getInstance().isMemoryFull()) {
                ToastUtils.showToast(R.string.memory_full);
                return;
            }

            // The local file name swaps "/" for "-", so "a/b.jpg" is stored as "a-b.jpg" in the
            // photo folder.
            String localName = file.getPicName().replace("/", "-");
            File localFile = new File(com.valrira.smarteye.utils.AppSettings.getInstance().getPhotoFilePath() + localName);

            if (localFile.exists()) {
                ToastUtils.showToast(R.string.file_exist);
                return;
            }

            // Marks local files as changed before the request is sent, even though the download
            // has not finished.
            AppUtils.localFilesChanged = true;
            List<String> path = new ArrayList<>();
            // The box path is rebuilt the other way, turning every "-" back into "/".
            path.add(file.getPicName().replace("-", "/"));
            BoxProtocol.downloadPhotos(path);
            if (listener != null) {
                listener.onDownloadStarted();
            }
            if (handler != null) {
                handler.sendEmptyMessage(600);
            }
        }
    }

    /**
     * When getItemViewType() reports 1001, the header code, and a date is set, only the
     * date is bound. Every other row binds as a picture tile.
     */
    protected void bindItem(ItemViewHolder holder, final CustomPicEntity item, int position) {
        if (item != null) {
            if (holder.getItemViewType() == 1001 && !TextUtils.isEmpty(item.getPicDate())) {
                TextView tvDate = (TextView) holder.getView(R.id.tv_video_date);
                tvDate.setText(item.getPicDate());
            } else {
                RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);

                ImageView imageView = (ImageView) holder.getView(R.id.iv_video);
                if (item.getPicBitmap() != null) {
                    // A new scaled copy of itemSize by itemSize is made on every bind. The
                    // entity's own bitmap is left unchanged.
                    imageView.setImageBitmap(Bitmap.createScaledBitmap(item.getPicBitmap(), itemSize, itemSize, false));
                }
                TextView tvTime = (TextView) holder.getView(R.id.tv_video_time);
                TextView tvName = (TextView) holder.getView(R.id.tv_video_name);
                tvTime.setText(item.getPicTime());
                tvName.setText(item.getPicName());

                //当前选中状态
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
                // The listener is replaced before setChecked runs below. Otherwise the old
                // listener on a recycled box would write this item's state into the entity it was
                // last bound to.
                checkBox.setOnCheckedChangeListener(new PicListCheckListener(this, item));

                ImageView downloadView = (ImageView) holder.getView(R.id.iv_download);
                rlItem.setOnClickListener(new PicItemClickListener(this, item, checkBox));

                // The check box is restored from the entity's flag, so check marks survive
                // scrolling and notifyDataSetChanged.
                if (selectMode) {
                    if (item.isCheck()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    checkBox.setVisibility(View.VISIBLE);
                    downloadView.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    downloadView.setVisibility(View.VISIBLE);
                }
                downloadView.setOnClickListener(new PicDownloadListener(this, item));
            }
        }
    }

    /**
     * Sets every entry, header rows included, to the opposite of allChecked rather than flipping
     * each flag. For example, with two of three tiles checked and allChecked false, all three
     * become checked. An empty list changes nothing.
     */
    public void toggleSelectAll() {
        if (!CollectionUtils.isEmpty(getData())) {
            for (CustomPicEntity entity : getData()) {
                entity.setCheck(!allChecked);
            }
            allChecked = !allChecked;
            notifyDataSetChanged();
        }
    }

    /**
     * Called after a tile tap in select mode. Every entry, headers included, has to be checked for
     * the result to be true. An empty list leaves allChecked as it was.
     */
    final void updateAllChecked() {
        if (!CollectionUtils.isEmpty(getData())) {
            boolean isAllChecked = true;
            for (CustomPicEntity entity : getData()) {
                if (!entity.isCheck()) {
                    isAllChecked = false;
                    break;
                }
            }
            allChecked = isAllChecked;
        }
    }

    /**
     * Header rows, those with an empty picture name, are skipped. The method returns on the first
     * checked picture.
     */
    public boolean hasCheckedItem() {
        if (!CollectionUtils.isEmpty(getData())) {
            for (CustomPicEntity entity : getData()) {
                if (TextUtils.isEmpty(entity.getPicName()))
                    continue;
                if (entity.isCheck()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends one delete request for all checked pictures, with each name's "-" turned back into
     * "/". Headers are skipped. The method sends nothing when no picture is checked. Without a box
     * link it only shows a toast.
     */
    public void sendChecked() {
        List<CustomPicEntity> checkEntities;
        List<String> checkList;
        if (AppConstants.boxLinked) {
            // This flag is set before the list is checked, so it is raised even when nothing ends
            // up being sent.
            AppConstants.isConnected = true;
            if (!CollectionUtils.isEmpty(getData())) {
                checkEntities = new ArrayList<>();
                checkList = new ArrayList<>();
                for (CustomPicEntity entity : getData()) {
                    if (TextUtils.isEmpty(entity.getPicName()))
                        continue;
                    if (entity.isCheck()) {
                        checkEntities.add(entity);
                        checkList.add(entity.getPicName().replace("-", "/"));
                    }
                }

                if (checkEntities.size() == 0) {
                    return;
                }
                BoxProtocol.deletePhotos(checkList);
            }
        } else {
            ToastUtils.showToast(R.string.network_connect_null);
        }
    }

    public boolean getAllChecked() {
        return allChecked;
    }

}
