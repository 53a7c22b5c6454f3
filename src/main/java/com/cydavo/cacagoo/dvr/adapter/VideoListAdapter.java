/*
 * Shows the box's video list in a RecyclerView as date header rows and square video tiles. It
 * handles download, lock, select-all and delete actions on that list. Rows with an empty video
 * size are headers (type 1001), while the select, lock and delete methods skip rows with an empty
 * video path. Each bind gives a tile new listener objects holding the adapter and its entity:
 * VideoListCheckListener, VideoItemClickListener, VideoDownloadListener and LockClickListener.
 * These listeners share selectMode and each entity's check and lock flags with the batch methods
 * here, which send their requests through BoxProtocol or DownloadService.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.cydavo.cacagoo.entities.CustomBoxVideoFile;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.services.DownloadService;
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

public class VideoListAdapter extends BaseRecyclerAdapter<CustomBoxVideoFile> {

    private int columns;
    /**
     * Package-private so VideoItemClickListener can read it. bindItem shows check boxes instead of
     * download icons while it is true.
     */
    boolean selectMode;
    /**
     * Select-all state. toggleSelectAll flips it, and updateAllChecked recomputes it from the
     * entities that have a path.
     */
    private boolean allChecked;
    private VideoDownloadCallback callback;

    public VideoListAdapter(Context context, List<CustomBoxVideoFile> data, int columns) {
        super(context, data);
        this.columns = columns;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void bindViewHolder(ItemViewHolder holder, CustomBoxVideoFile item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * Both branches use the same size: the longer screen side minus 144 dp, divided by 3. Headers
     * take only that width, while video tiles are square.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1001) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_include_title, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int titlePadding = DensityUtil.dipToPx(getContext(), 144);
            AppSettings instance = AppSettings.getInstance();
            int availableWidth = (int) ((instance.getScreenHeight() > instance.getScreenWidth() ? instance.getScreenHeight() : instance.getScreenWidth()) - titlePadding);
            lp.width = availableWidth/3;
            view.setLayoutParams(lp);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_network, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int titlePadding = DensityUtil.dipToPx(getContext(), 144);
            AppSettings instance = AppSettings.getInstance();
            int availableWidth = (int) ((instance.getScreenHeight() > instance.getScreenWidth() ? instance.getScreenHeight() : instance.getScreenWidth()) - titlePadding);
            lp.width = availableWidth/3;
            lp.height = availableWidth/3;
            view.setLayoutParams(lp);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // entries without a video size are date headers
        return TextUtils.isEmpty(getData().get(position).getVideoSize()) ? 1001 : 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void setCallback(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Downloads one video through DownloadService. Null input does nothing. It stops with a toast
     * when box storage is not ready, local memory is full, or the local file already exists.
     */
    void downloadVideo(CustomBoxVideoFile file) {
        if (file != null) {
            if (!AppConstants.boxLinked) {
                ToastUtils.showToast(R.string.network_connect_null);
                return;
            }

            if (com.valrira.smarteye.utils.AppSettings.getInstance().isMemoryFull()) {
                ToastUtils.showToast(R.string.memory_full);
                return;
            }

            // The fixed storage prefix is cut from the box path. For example,
            // "/storage/extsd2/DVR/ForwardView/a/b.mp4" becomes "/a/b.mp4".
            String path = file.getVideoPath().replace("/storage/extsd2/DVR/ForwardView", "");
            // Continuing the example, "/a/b.mp4" becomes the flat local name "-a-b.mp4" in the
            // video folder.
            String localPath = path.replace("/", "-");

            File localFile = new File(com.valrira.smarteye.utils.AppSettings.getInstance().getVideoFilePath() + localPath);
            if (localFile.exists()) {
                ToastUtils.showToast(R.string.file_exist);
                return;
            }

            AppUtils.localFilesChanged = true;
            // DownloadService sends the request and reports the progress to the ring.
            Intent intent = new Intent(getContext(), DownloadService.class);
            // The service receives the shortened path under "cur" and the size string under
            // "file_size".
            intent.putExtra("cur", path);
            intent.putExtra("file_size", file.getVideoSize());
            getContext().startService(intent);
        }
    }

    /**
     * When getItemViewType() reports 1001, the header code, and a date is set, only the date is
     * shown. All other rows bind as video tiles.
     */
    protected void bindItem(ItemViewHolder holder, final CustomBoxVideoFile item, int position) {
        if (item != null) {
            if (holder.getItemViewType() == 1001 && !TextUtils.isEmpty(item.getVideoDate())) {
                TextView tvDate = (TextView) holder.getView(R.id.tv_video_date);
                tvDate.setText(item.getVideoDate());
            } else {
                RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);

                ImageView imageView = (ImageView) holder.getView(R.id.iv_video);
                TextView tvTime = (TextView) holder.getView(R.id.tv_video_time);
                TextView tvName = (TextView) holder.getView(R.id.tv_video_name);
                tvTime.setText(item.getVideoLen());
                // Size and name are shown on two lines in the same text view.
                tvName.setText(item.getVideoSize() + "\r\n" + item.getVideoName());

                //当前选中状态
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
                // The listener is replaced before setChecked runs below. Otherwise the old
                // listener on a recycled box would overwrite the flag of the entity it was last
                // bound to.
                checkBox.setOnCheckedChangeListener(new VideoListCheckListener(this, item));

                ImageView downloadView = (ImageView) holder.getView(R.id.iv_download);
                rlItem.setOnClickListener(new VideoItemClickListener(this, item, checkBox));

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
                downloadView.setOnClickListener(new VideoDownloadListener(this, item));

                ImageView lockView = (ImageView) holder.getView(R.id.iv_lock);
                // The icon follows the lock flag: 1 shows ic_locking, and any other value shows
                // ic_locking2.
                if (item.getVideoIsLock() == 1) {
                    lockView.setImageResource(R.mipmap.ic_locking);
                } else {
                    lockView.setImageResource(R.mipmap.ic_locking2);
                }
                lockView.setOnClickListener(new LockClickListener(this, item, lockView));
            }
        }
    }

    /**
     * Entries with an empty path are left alone. All others are set to the opposite of allChecked
     * rather than flipped one by one. An empty list changes nothing.
     */
    public void toggleSelectAll() {
        if (!CollectionUtils.isEmpty(getData())) {
            for (CustomBoxVideoFile entity : getData()) {
                if (!TextUtils.isEmpty(entity.getVideoPath())) {
                    entity.setCheck(!allChecked);
                }
            }
            allChecked = !allChecked;
            notifyDataSetChanged();
        }
    }

    /**
     * Only entries with a path count, and the loop stops at the first unchecked one. An empty list
     * leaves allChecked as it was.
     */
    final void updateAllChecked() {
        if (!CollectionUtils.isEmpty(getData())) {
            boolean isAllChecked = true;
            for (CustomBoxVideoFile entity : getData()) {
                if (!TextUtils.isEmpty(entity.getVideoPath())) {
                    if (!entity.isCheck()) {
                        isAllChecked = false;
                        break;
                    }
                }
            }
            allChecked = isAllChecked;
        }
    }

    /**
     * Skips entries without a path and returns on the first checked one.
     */
    public boolean hasCheckedItem() {
        if (!CollectionUtils.isEmpty(getData())) {
            for (CustomBoxVideoFile entity : getData()) {
                if (TextUtils.isEmpty(entity.getVideoPath()))
                    continue;
                if (entity.isCheck()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when a request was sent. One checked locked file cancels the whole batch
     * with a toast, so nothing is deleted. Full paths are sent, without the prefix removal done
     * in downloadVideo.
     */
    public boolean deleteChecked() {
        List<String> checkList;
        List<CustomBoxVideoFile> checkEntities;
        if (AppConstants.boxLinked) {
            if (!CollectionUtils.isEmpty(getData())) {
                checkEntities = new ArrayList<>();
                checkList = new ArrayList<>();
                for (CustomBoxVideoFile entity : getData()) {
                    if (TextUtils.isEmpty(entity.getVideoPath()))
                        continue;
                    if (entity.isCheck()) {
                        if (entity.getVideoIsLock() == 1) {
                            ToastUtils.showToast(R.string.dvr_video_file_lock);
                            return false;
                        }
                        checkEntities.add(entity);
                        checkList.add(entity.getVideoPath());
                    }
                }

                if (checkEntities.size() == 0) {
                    return false;
                }
                BoxProtocol.deleteVideos(checkList);
                // Set only after a request has actually been sent.
                AppConstants.isConnected = true;
                return true;
            }
        } else {
            ToastUtils.showToast(R.string.network_connect_null);
        }
        return false;
    }

    /**
     * Locks or unlocks all checked videos in one go. It sends one request per file and updates the
     * local flags right away. With nothing checked it returns quietly. Without a box link it shows
     * a toast.
     */
    public void toggleLockChecked() {
        List<CustomBoxVideoFile> checkEntities;
        if (AppConstants.boxLinked) {
            if (!CollectionUtils.isEmpty(getData())) {
                checkEntities = new ArrayList<>();
                // Stays true only while every checked entry's lock flag is 1.
                boolean isAllLocked = true;
                for (CustomBoxVideoFile entity : getData()) {
                    if (TextUtils.isEmpty(entity.getVideoPath()))
                        continue;
                    if (entity.isCheck()) {
                        checkEntities.add(entity);
                        if (entity.getVideoIsLock() != 1) {
                            isAllLocked = false;
                        }
                    }
                }

                if (checkEntities.size() == 0) {
                    return;
                }

                // unlock all if every checked file is locked, otherwise lock all
                for (CustomBoxVideoFile entity : checkEntities) {
                    int state = 0;
                    BoxProtocol.setVideoLock(!isAllLocked, entity.getVideoPath());
                    if (isAllLocked) {
                        state = 0;
                    } else {
                        state = 1;
                    }
                    entity.setVideoIsLock((byte) state);
                }
                // Redraws every row so the lock icons show the new flags.
                notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(R.string.network_connect_null);
        }
    }

    public boolean getAllChecked() {
        return allChecked;
    }
}
