/*
 * Shows the linked box's recorded videos in a three-column grid under date headers, with
 * select-all, delete and lock actions. When the page becomes visible with its views ready, it
 * posts 600 to DvrMessageHandler and calls BoxProtocol.startFileList(). The answers arrive in
 * onEvent as what 9: code 606 stores the sorted dates, and a non-empty code 607 stores the videos
 * and posts 608. loadVideoData joins dateList and rawVideos into the rows of videoList and the
 * per-date videoMap. loadingDialog is shared with VideoDeleteConfirmListener and onDownloaded, and
 * dismissLoading closes it only while the page is visible.
 */
package com.cydavo.cacagoo.dvr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.entity.BoxVideoFile;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.dvr.adapter.VideoDownloadCallback;
import com.cydavo.cacagoo.dvr.adapter.VideoListAdapter;
import com.cydavo.cacagoo.entities.CustomBoxVideoFile;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote video browser fragment for DVR cam.
 */
public class NetworkVideoFragment extends Fragment implements View.OnClickListener, ConnectListener, VideoDownloadCallback {

    private RecyclerView recyclerView;
    private RelativeLayout editLayout;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllBox;
    private List<CustomBoxVideoFile> videoList;   //Collection of all video files
    private List<BoxVideoFile> rawVideos = null;   //Collection for videos returned by BOX
    /**
     * Dates in display order, rebuilt by each loadVideoData call.
     */
    private List<String> groupDates;
    private Map<String, List<BoxVideoFile>> videoMap = null;   //Collection of date mapping and video files
    VideoListAdapter adapter;
    List<String> dateList;    //Video dates returned by BOX
    private Context context;
    private FragmentActivity activity;
    /**
     * Tracks the current loading, delete or download dialog; onDownloaded and
     * VideoDeleteConfirmListener replace it.
     */
    DialogHandler loadingDialog;
    private int visibleState = -1;    //1 once the views are created, -1 while hidden
    /**
     * Lives only while setUserVisibleHint builds the not-linked toast.
     */
    private StringBuffer messageBuffer;
    boolean flag = false;
    /**
     * Lets onResume skip its reload the first time it runs after creation.
     */
    private boolean firstResume = true;
    /**
     * Receives the 600 and 608 codes posted here and the codes that onEvent forwards.
     */
    Handler dataHandler = new DvrMessageHandler(this);

    /**
     * Initialize view elements
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        editLayout = (RelativeLayout) view.findViewById(R.id.rl_edit);
        selectAllLayout = (LinearLayout) view.findViewById(R.id.ll_select_all);
        selectAllBox = (CheckBox) view.findViewById(R.id.cb_select_all);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView downloadImage = (ImageView) view.findViewById(R.id.iv_download);
        ImageView lockImage = (ImageView) view.findViewById(R.id.iv_lock);
        // Only download is hidden; lock stays visible, and onClick routes it to toggleLockChecked.
        downloadImage.setVisibility(View.GONE);
        setupAdapter();
        selectAllLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        downloadImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);

        // Marks the views ready for setUserVisibleHint. rawVideos starts empty, so a rebuild that
        // runs before code 607 finds no videos instead of null.
        visibleState = 1;
        rawVideos = new ArrayList<BoxVideoFile>();
    }

    /**
     * Load video files data sorted by date.
     */
    final void loadVideoData() {
        // Needs dateList to have been set by event code 606. A date with no videos still gets a
        // header and an empty list in videoMap.
        videoMap = new HashMap<String, List<BoxVideoFile>>();
        groupDates = new ArrayList<String>();
        if (videoList == null) {
            videoList = new ArrayList<CustomBoxVideoFile>();
        }
        videoList.clear();
        // The outer loop walks the ascending dates from the end, and the inner loop scans every
        // raw video backwards for each date, so the cost is dates times videos. Example: dates [A,
        // B] and rawVideos [v0 A, v1 B, v2 A] give header B, v1, header A, v2, v0.
        for (int i = dateList.size(); i > 0; i--) {
            List<BoxVideoFile> entities = new ArrayList<BoxVideoFile>();
            groupDates.add(dateList.get(i - 1));
            //Add date line for each row
            CustomBoxVideoFile boxVideoFile = new CustomBoxVideoFile();
            boxVideoFile.setVideoDate(dateList.get(i - 1));
            videoList.add(boxVideoFile);
            for (int j = rawVideos.size() - 1; j >= 0; j--) {
                // getVideoDate must equal a string in dateList exactly; a video whose date is not
                // in dateList never appears.
                if (rawVideos.get(j).getVideoDate().equals(dateList.get(i - 1))) {
                    BoxVideoFile boxEntity = rawVideos.get(j);
                    // The grid gets a CustomBoxVideoFile built from the raw entry, while videoMap
                    // keeps the raw BoxVideoFile.
                    videoList.add(CustomBoxVideoFile.cloneValueForVideoEntity(dateList.get(i - 1), rawVideos.get(j)));
                    entities.add(boxEntity);
                }
            }
            videoMap.put(dateList.get(i - 1), entities);
        }
        // Refreshes first, then closes the loading dialog, which stays open if the page is hidden.
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    /**
     * Asks for confirmation before deleting the checked video files
     */
    private void deleteSelected() {
        // Nothing happens unless an item is checked; confirming dialog 17 runs
        // VideoDeleteConfirmListener.onConfirm.
        if (adapter.hasCheckedItem()) {
            DialogHandler deleteDialog = new DialogHandler();
            deleteDialog.setDialogType(17);
            deleteDialog.setConfirmListener(
                    new VideoDeleteConfirmListener(this));
            deleteDialog.show(activity.getSupportFragmentManager(), "deleteFile");
        }
    }

    /**
     * Handles the lock button
     */
    private void toggleLockChecked() {
        if (adapter != null) {
            adapter.toggleLockChecked();
        }
    }

    /**
     * Dismiss loading dialog
     */
    final void dismissLoading() {
        // Only the loading dialog is tracked here; while the page is hidden it stays open and
        // referenced.
        if (loadingDialog != null && getUserVisibleHint()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Setup grid adapter
     */
    private void setupAdapter() {
        if (videoList == null) {
            videoList = new ArrayList<CustomBoxVideoFile>();
        }
        // The adapter gets the same videoList object that loadVideoData clears and refills.
        adapter = new VideoListAdapter(context, videoList, 1004);
        // No download callback comes back to onDownloaded: DownloadService reports the progress.
        adapter.setCallback(this);
        // Three spans per row; GridSpanSizeLookup decides how many spans each item takes.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Notify Activity to show edit mode
     */
    public void showEditMode() {
        // Shows the edit bar and switches the adapter to select mode, redrawing every cell.
        editLayout.setVisibility(View.VISIBLE);
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * fragment activity callback, sync to datahandler.
     *
     * @param what  EventBus message type
     * @param code  message code forwarded to the handler
     * @param obj   EventBus returned object
     */
    @Override
    public void onEvent(int what, int code, Object obj) {
        // All events are dropped while the page is hidden, including the 606 and 607 answers.
        if (getUserVisibleHint()) {
            switch (what) {
                case 9:
                    if (code == 606) {
                        // For 606, obj must be a List of Strings; sorting it in place gives
                        // ascending order, which loadVideoData reads from the end.
                        dateList = (List<String>) obj;
                        Collections.sort(dateList);
                    } else if (code == 607) {
                        // For 607, obj must be a List of BoxVideoFile, and it replaces rawVideos
                        // even when it is empty.
                        rawVideos = (List<BoxVideoFile>) obj;
                        // An empty list posts nothing, and removing a pending 608 first keeps one
                        // rebuild per arrival.
                        if (rawVideos.size() != 0) {
                            dataHandler.removeMessages(608);
                            dataHandler.sendEmptyMessage(608);
                        }
                    } else {
                        // Other what 9 codes go to DvrMessageHandler unchanged.
                        dataHandler.sendEmptyMessage(code);
                    }
                    break;
                case 1:
                    // what 1 codes are forwarded the same way, without removing pending copies.
                    dataHandler.sendEmptyMessage(code);
                    break;
                case 8:
                    //Close loading dialog before handling the message
                    dismissLoading();
                    dataHandler.removeMessages(code);
                    dataHandler.sendEmptyMessage(code);
                    break;
                case 14:
                    if (code == 1402) {
                        // For 1402, the list is reloaded through VideoListReloadTask instead of a
                        // new startFileList call.
                        new VideoListReloadTask(this, true).execute();
                    }
            }
        }
    }

    /**
     * VideoDownloadCallback interface
     */
    @Override
    public void onDownloaded(CustomBoxVideoFile file, String fileName) {
        // Acts only while visible: any open loading dialog is closed, then a type 11 dialog shows
        // the file's size and name.
        if (getUserVisibleHint()) {
            if (loadingDialog != null) {
                dismissLoading();
            }
            loadingDialog = new DialogHandler();
            loadingDialog.setDialogType(11);
            loadingDialog.parseSize(file.getVideoSize());
            // Slashes become dashes before display; for example, a/b shows as a-b.
            fileName = fileName.replace("/", "-");
            loadingDialog.setFileName(fileName);
            // Casts context, so the host must be a FragmentActivity.
            loadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "videoDownload");
        }
    }

    /**
     * Notify Activity to hide edit mode
     */
    public void hideEditMode() {
        // Undoes showEditMode in the same way.
        editLayout.setVisibility(View.GONE);
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host activity, which supplies the fragment manager for the delete dialog.
        this.activity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is used for the adapter and for the download dialog.
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_all:
                // Sets the box to the opposite of the current all-checked state before the toggle
                // runs.
                selectAllBox.setChecked(!adapter.getAllChecked());
                adapter.toggleSelectAll();
                break;
            case R.id.iv_delete:
                deleteSelected();
                break;
            case R.id.iv_lock:
                toggleLockChecked();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_video_adas, container, false);
        // Registers each time a view is created; only onDestroy unregisters.
        EventBus.getInstance().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.e("NetworkVideo", "onDestroy");
        // Besides dropping the raw videos, this clears the shared isConnected flag that both
        // network fragments' onResume require before reloading.
        rawVideos = null;
        AppConstants.isConnected = false;
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.e("NetworkVideo", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("NetworkVideo", "onResume");
        super.onResume();
        // The first resume never reloads; later ones reload the list through VideoListReloadTask
        // when the app is connected, linked and visible.
        if (AppConstants.isConnected && AppConstants.boxLinked && getUserVisibleHint() && !firstResume) {
            Log.e("NetworkVideo", "onResume  刷新数据");
            new VideoListReloadTask(this, true).execute();
        }
        firstResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each show with views ready resets rawVideos. 600 is posted once, then the video
            // list is requested; the box's list brings the dates (606) and the videos (607).
            if (visibleState == 1) {
                rawVideos = new ArrayList<BoxVideoFile>();
                if (AppConstants.boxLinked) {
                    dataHandler.removeMessages(600);
                    dataHandler.sendEmptyMessage(600);
                    Log.e("NetworkVideo", "获取Box视频数据");
                    BoxProtocol.startFileList();
                } else {
                    // When the box is not linked, the two messages are joined into one toast and
                    // the buffer is released.
                    messageBuffer = new StringBuffer();
                    messageBuffer.append(getResources().getString(R.string.network_connect_null));
                    messageBuffer.append(getResources().getString(R.string.get_file_abnormal));
                    ToastUtils.showToast(messageBuffer.toString());
                    messageBuffer = null;
                }
            }
            Log.e("NetworkVideo", "显示");
        } else {
            // Hiding resets only visibleState and keeps loadingDialog. Since only initViews sets
            // visibleState to 1, later shows skip the request until the views are rebuilt.
            visibleState = -1;
            Log.e("NetworkVideo", "隐藏");
        }
    }
}
