/*
 * Shows photos from the linked box in a three-column grid, with each day's photos under a date
 * header. Loading runs as a cycle: checkNetworkAndLoad calls reloadPics, which posts 600 to
 * PicMessageHandler for the loading dialog and starts ThumbnailReloadTask to empty the thumbnail
 * folder and request new thumbnails. EventBus events reach onEvent and are passed as codes to
 * PicMessageHandler or PicDialogHandler, and code 601 makes loadPicData rebuild the grid from that
 * folder. The two handlers and NetworkPicDeleteConfirmListener all read and replace loadingDialog
 * and fileDialog, and dismissLoading closes these only while the page is visible.
 */
package com.cydavo.cacagoo.dvr;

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

import com.valrira.smarteye.entity.PicEntity;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.MediaUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.dvr.adapter.DownloadListener;
import com.cydavo.cacagoo.dvr.adapter.PicListAdapter;
import com.cydavo.cacagoo.entities.CustomPicEntity;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote photo browser fragment for DVR cam.
 */
public class NetworkPicFragment extends Fragment implements View.OnClickListener, ConnectListener, DownloadListener {

    private RecyclerView recyclerView;
    private RelativeLayout editLayout;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllBox;
    private List<CustomPicEntity> picList;    //Collection of all photos
    /**
     * Package-private, like the other unmodified fields, because the handlers, ThumbnailReloadTask
     * and PicSpanSizeLookup in this package read or replace them directly.
     */
    PicListAdapter adapter;
    Map<String, List<PicEntity>> picMap = null;   //Collection of date mapping and pictures
    List<String> dateList;
    Context context;
    private FragmentActivity activity;
    /**
     * loadingDialog holds the type 5 dialog opened by onDownloadStarted or code 600; fileDialog
     * holds the dialog opened by the delete listener or by PicDialogHandler code 600.
     */
    DialogHandler loadingDialog;
    DialogHandler fileDialog;
    private boolean initialized = false;
    private int pageIndex = 0;
    private int tabIndex = 0;
    private int visibleState = -1;    //1 once the views are created, -1 while hidden
    /**
     * Lets onResume skip its reload the first time it runs after creation.
     */
    private boolean firstResume = true;
    /**
     * dataHandler takes the data codes, such as loading, rebuild and reload; dialogHandler takes
     * the dialog codes and is also handed to the adapter in setupAdapter.
     */
    Handler dataHandler = new PicMessageHandler(this);
    Handler dialogHandler = new PicDialogHandler(this);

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
        // Lock and download are hidden, and onClick reacts only to select-all and delete, so those
        // two are the working actions.
        lockImage.setVisibility(View.GONE);
        downloadImage.setVisibility(View.GONE);
        // setupAdapter uses recyclerView, so it must run after the lookups above.
        setupAdapter();
        selectAllLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        downloadImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);
        // Marks the views as ready. setUserVisibleHint loads data only in this state, and only
        // this method sets it to 1.
        visibleState = 1;
    }

    /**
     * Load photo data
     */
    final void loadPicData() {
        // Map and date list are new on each call, but picList is cleared in place, so it stays the
        // same object that setupAdapter passed to PicListAdapter.
        picMap = new HashMap<String, List<PicEntity>>();
        // Dates are read from the local thumbnail folder, which ThumbnailReloadTask empties before
        // it asks the box for new thumbnails.
        List<String> dates = MediaUtils.listRecordDates(AppSettings.getInstance().getThumbnailFilePath(), true);
        dateList = new ArrayList<String>();
        if (picList == null) {
            picList = new ArrayList<CustomPicEntity>();
        } else {
            picList.clear();
        }
        // With no dates (or no thumbnail folder yet), the lists stay empty, but the adapter call
        // and dismissLoading still run.
        if (dates != null && dates.size() != 0) {
            //Sort for display
            Collections.sort(dates);
            // Walks the ascending sorted dates from the end, so the last-sorted date is shown
            // first. Example: sorted [A, B, C] gives header C, C's photos, header B, B's photos,
            // header A, A's photos in picList, and dateList [C, B, A].
            for (int i = dates.size(); i > 0; i--) {
                String date = dates.get(i - 1);
                dateList.add(date);
                //Add row headers for each row
                CustomPicEntity picEntity = new CustomPicEntity();
                picEntity.setPicDate(date);
                picList.add(picEntity);
                List<PicEntity> list = MediaUtils.listPictures(date, false);
                picList.addAll(CustomPicEntity.cloneValueForPicEntity(date, list));
                // picMap keeps the plain PicEntity list for each date, while picList holds the
                // CustomPicEntity rows built from it for the grid.
                picMap.put(date, list);
            }
        }
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    /**
     * Adapter settings.
     */
    private void setupAdapter() {
        if (picList == null) {
            picList = new ArrayList<CustomPicEntity>();
        }
        adapter = new PicListAdapter(context, picList, 1003);
        // Three spans per row; PicSpanSizeLookup gives each date header all three spans and each
        // photo one.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new PicSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Hands dialogHandler to the adapter, so any codes the adapter sends to it are handled by
        // PicDialogHandler.
        adapter.setHandler(dialogHandler);
    }

    /**
     * Shows the loading dialog and refreshes the remote photos.
     */
    final void reloadPics() {
        // Closes open dialogs first. 600 is the code that opens the loading dialog; removing a
        // pending one keeps quick repeated reloads to one dialog.
        dismissLoading();
        dataHandler.removeMessages(600);
        dataHandler.sendEmptyMessage(600);
        // The task clears the thumbnail folder and calls BoxProtocol.requestThumbnails() in the
        // background.
        new ThumbnailReloadTask(this, true).execute();
    }

    /**
     * Dismiss loading dialog
     */
    final void dismissLoading() {
        Log.e("====== ", "dataLoading " + loadingDialog);
        // Does nothing while the page is hidden, so a dialog that is open then stays open and
        // referenced until a later call made while the page is visible.
        if (getUserVisibleHint()) {
            if (loadingDialog != null) {
                Log.e("====== ", "dataLoading   dismiss");
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (fileDialog != null) {
                fileDialog.dismiss();
                fileDialog = null;
            }
        }
    }

    /**
     * Check network and reload photos.
     */
    final void checkNetworkAndLoad() {
        // boxLinked gates any reload; otherwise only a toast is shown.
        if (AppConstants.boxLinked) {
            reloadPics();
            Log.e("NetworkPic", "获取box相册文件");
        } else {
            ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
        }
    }

    /**
     * Shows the loading dialog.
     */
    @Override
    public void onDownloadStarted() {
        // Same dialog type and tag as code 600 in PicMessageHandler; storing the dialog in
        // loadingDialog lets dismissLoading close it.
        loadingDialog = new DialogHandler();
        loadingDialog.setDialogType(5);
        loadingDialog.show(getFragmentManager(), "fileData");
    }

    /**
     * EventBus callback. Sync to datahandler and dialoghandler.
     *
     * @param what  EventBus message processing type
     * @param code  message code forwarded to the handlers
     * @param obj   EventBus returned data
     */
    @Override
    public void onEvent(int what, int code, Object obj) {
        // Events are ignored while the page is hidden. For what 1, 6 and 7 the code is
        // passed on as a handler code; what 14 with 1402 reloads.
        if (getUserVisibleHint()) {
            switch (what) {
                case 1:
                    dataHandler.sendEmptyMessage(code);
                    break;
                case 6:
                    // For what 6, the open file dialog is closed before the code goes to
                    // PicDialogHandler, and a pending copy of the same code is removed so that
                    // repeats run once.
                    if (fileDialog != null) {
                        fileDialog.dismiss();
                        fileDialog = null;
                    }
                    dialogHandler.removeMessages(code);
                    dialogHandler.sendEmptyMessage(code);
                    break;
                case 7:
                    dataHandler.sendEmptyMessage(code);
                    break;
                case 14:
                    if (code == 1402) {
                        reloadPics();
                    }
                    break;
            }
        }
    }

    /**
     * Used to notify Fragment when edit mode should be on
     */
    public void showEditMode() {
        // Shows the edit bar and switches the adapter to select mode; the full refresh redraws
        // every cell in the new mode.
        editLayout.setVisibility(View.VISIBLE);
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used to notify Fragment when edit mode should be off
     */
    public void hideEditMode() {
        // Reverses showEditMode in the same way.
        editLayout.setVisibility(View.GONE);
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is used for the adapter and is cast to FragmentActivity in PicDialogHandler;
        // activity supplies the fragment manager for the delete dialog.
        this.context = context;
        activity = getActivity();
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
                // Opens the type 17 confirmation only when something is checked; the deletion
                // itself starts in NetworkPicDeleteConfirmListener.onConfirm.
                if (adapter.hasCheckedItem()) {
                    DialogHandler deleteDialog = new DialogHandler();
                    deleteDialog.setDialogType(17);
                    deleteDialog.setConfirmListener(new NetworkPicDeleteConfirmListener(this));
                    deleteDialog.show(activity.getSupportFragmentManager(), "deleteFile");
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.network_pic_adas, container, false);
        // Registers each time a view is created; onDestroy is the only place it unregisters.
        EventBus.getInstance().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.e("NetworkPic", "onDestroy");
        // Besides dropping the photo data, this clears the shared AppConstants.isConnected flag,
        // which both network fragments' onResume require before reloading.
        dateList = null;
        picMap = null;
        AppConstants.isConnected = false;
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.e("NetworkPic", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("NetworkPic", "onResume");
        super.onResume();
        // The first onResume after creation never reloads; later ones reload only when the app is
        // connected, linked to the box and visible.
        if (AppConstants.isConnected && AppConstants.boxLinked && getUserVisibleHint() && !firstResume) {
            reloadPics();
        }
        firstResume = false;
    }

    @Override
    public void onStart() {
        Log.e("NetworkPic", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.e("NetworkPic", "onStop");
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("NetworkPic", "显示");
            if (visibleState == 1) {
                // Runs only once initViews has marked the views ready.
                checkNetworkAndLoad();
            } else if (picMap != null && picMap.size() == 0) {

            }
        } else {
            // Hiding drops the loadingDialog reference without calling dismiss, and resets
            // visibleState, so a later show skips checkNetworkAndLoad until initViews runs again.
            loadingDialog = null;
            visibleState = -1;
            Log.e("NetworkPic", "隐藏");
        }
    }

}
