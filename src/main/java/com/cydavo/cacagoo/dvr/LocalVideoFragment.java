/*
 * Shows locally stored videos in a three-column grid grouped by date, newest date first, in the
 * same way as LocalPicFragment. initViews runs loadVideos synchronously and builds a
 * VideoGridAdapter over videoEntities; later loads clear and refill that list. When
 * AppUtils.localFilesChanged is set, onResume or the page becoming visible posts message 0 to
 * LocalVideoHandler and starts a LocalVideoLoadTask. Select-all and delete act on the adapter's
 * selection, and deletion runs through LocalVideoDeleteCallback after confirmation.
 */
package com.cydavo.cacagoo.dvr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrira.smarteye.entity.VideoEntity;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.MediaUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.dvr.adapter.VideoGridAdapter;
import com.cydavo.cacagoo.entities.CustomVideoEntity;
import com.cydavo.cacagoo.ui.DialogHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频
 *
 */
public class LocalVideoFragment extends Fragment
        implements View.OnClickListener {

    DialogHandler dialog;

    // 显示视频的时间拍摄日期.Map键:日期,值:日期下对应的视频列表
    Map<String, List<VideoEntity>> videosByDate = null;

    /**
     * 编辑模式
     */
    // videoEditLayout
    private RelativeLayout editLayout;
    private RecyclerView recyclerView;
    /**
     * Flat list shown by the grid: for each date with videos, one entry holding only the date,
     * then that date's videos.
     */
    private List<CustomVideoEntity> videoEntities;
    /**
     * Every date visited by the last loadVideos, newest first, including dates that have no
     * videos.
     */
    private List<String> dates;
    // selectAllLayout
    private LinearLayout selectAllLayout;

    // selectAllCheckBox
    private CheckBox selectAllCheckBox;

    /**
     * Null until setupRecyclerView runs; LocalVideoDeleteCallback checks for that before using it.
     */
    VideoGridAdapter videoAdapter;

    // Handler
    Handler handler = new LocalVideoHandler(this);

    /**
     * Taken in onAttach(Context); supplies the support fragment manager for the delete dialog.
     */
    private android.support.v4.app.FragmentActivity activity;

    private Context hostContext;

    private int loadedCount = 0;
    private int scrollPosition = 0;

    /**
     * True until the first onResume ends, so reloads are skipped while the data from initViews is
     * still current.
     */
    private boolean firstLoad = true;

    /**
     * 初始化数据
     *
     * @param view
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        editLayout = (RelativeLayout) view
                .findViewById(R.id.rl_edit);
        selectAllLayout = (LinearLayout) view
                .findViewById(R.id.ll_select_all);
        selectAllCheckBox = (CheckBox) view
                .findViewById(R.id.cb_select_all);
        ImageView deleteImage = (ImageView) view
                .findViewById(R.id.iv_delete);
        selectAllLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        // The first load runs on the UI thread before the adapter is built, so the adapter starts
        // over the full list.
        loadVideos();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        if(videoEntities==null){
            videoEntities=new ArrayList<>();
        }
        videoAdapter = new VideoGridAdapter(hostContext, videoEntities, 1003);
        // Three columns; LocalVideoSpanSizeLookup gives items of view type 1001 all three.
        GridLayoutManager layoutManager = new GridLayoutManager(hostContext, 3);
        // 日期标题占满一行
        layoutManager.setSpanSizeLookup(new LocalVideoSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Rebuilds videosByDate, dates and videoEntities from the video folder. Dates are sorted in
     * string order and walked from the end, so the last-sorting date comes first. Example: sorted
     * ["a", "b", "c"], where "b" has no videos, gives entries c, c's videos, a, a's videos, while
     * dates holds c, b, a.
     */
    final void loadVideos() {
        videosByDate = new HashMap<String, List<VideoEntity>>();
        dates = new ArrayList<String>();
        // 得到视频文件夹的列表
        List<String> dateList = MediaUtils.listRecordDates(AppSettings
                .getInstance().getVideoFilePath(), false);
        List<VideoEntity> videoList = new ArrayList<VideoEntity>();
        if (videoEntities == null) {
            videoEntities = new ArrayList<CustomVideoEntity>();
        } else {
            // Cleared in place rather than replaced, because the adapter was built over this list
            // object.
            videoEntities.clear();
        }
        // With no folders, all three collections are left empty.
        if (dateList == null || dateList.size() == 0) {
            return;
        }
        Collections.sort(dateList);
        int index = dateList.size();
        while (index > 0) {
            String key = dateList.get(index - 1);
            dates.add(key);
            videoList = MediaUtils.listVideos(key, true);
            // A date with no videos gets neither a date entry nor a map key, unlike the photo
            // list, but it stays in dates.
            if (videoList.size() != 0) {
                CustomVideoEntity customVideoEntity=new CustomVideoEntity();
                customVideoEntity.setVideoDate(key);
                videoEntities.add(customVideoEntity);
                videoEntities.addAll(CustomVideoEntity.cloneValueForVideoEntity(videoList));
                videosByDate.put(key, videoList);
            }
            index--;
        }
    }

    /**
     * 显示编辑模式
     */
    public void showEditMode() {
        // 显示布局
        editLayout.setVisibility(View.VISIBLE);
        // 置为编辑模式
        videoAdapter.setEditMode(true);
        // 刷新列表
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏编辑模式
     */
    public void hideEditMode() {
        // 隐藏布局
        editLayout.setVisibility(View.GONE);
        // 置为非编辑模式
        videoAdapter.setEditMode(false);
        // 刷新列表
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
        activity = getActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all: {
                // isAllChecked is read before toggleSelectAll, so the checkbox is set to the
                // inverse of the state before the toggle.
                selectAllCheckBox.setChecked(!videoAdapter.isAllChecked());
                videoAdapter.toggleSelectAll();
                break;
            }
            case R.id.iv_delete: {
                // With nothing checked, the click does nothing. Otherwise the confirm button of
                // the dialog runs the deletion.
                if (videoAdapter.hasCheckedItem()) {
                    DialogHandler dialog = new DialogHandler();
                    dialog.setDialogType(17);
                    dialog.setConfirmListener(new LocalVideoDeleteCallback(this));
                    dialog.show(activity.getSupportFragmentManager(), "deleteFile");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localhost_video_adas, container,
                false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same reload rule as LocalPicFragment: visible, past the first resume and
        // AppUtils.localFilesChanged set. Clearing the flag lets only one caller start the reload.
        if (getUserVisibleHint() && !firstLoad && AppUtils.localFilesChanged) {
            Log.e("LocalhostVideo", "onResume  刷新数据");
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            new LocalVideoLoadTask(this, true).execute();
            AppUtils.localFilesChanged = false;
        }
        // Set only after the check, so the first resume never reloads.
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same rule as onResume, but it reads the argument instead of getUserVisibleHint. Unlike
        // LocalPicFragment, hiding the page leaves dialog as it is.
        if (isVisibleToUser && !firstLoad && AppUtils.localFilesChanged) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            new LocalVideoLoadTask(this, true).execute();
            AppUtils.localFilesChanged = false;
        }
    }
}
