/*
 * Shows locally stored photos in a three-column grid grouped by date, newest date first. initViews
 * runs loadPics synchronously, then setupRecyclerView builds a PicGridAdapter over picEntities;
 * later loads clear and refill that same list object. When AppUtils.localFilesChanged is set,
 * onResume or the page becoming visible posts message 0 so LocalPicHandler shows a loading dialog,
 * and starts a LocalPicLoadTask whose result, message 1, closes the dialog and refreshes the grid.
 * Select-all and delete act on the adapter's selection, and deletion waits for a confirm dialog.
 */
package com.cydavo.cacagoo.dvr;

import android.app.Activity;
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

import com.valrira.smarteye.entity.PicEntity;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.MediaUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.dvr.adapter.PicGridAdapter;
import com.cydavo.cacagoo.entities.CustomPicEntity;
import com.cydavo.cacagoo.ui.DialogHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相片
 *
 */
public class LocalPicFragment extends Fragment implements View.OnClickListener {


    // 编辑图片布局
    private RelativeLayout editLayout;

    // 图片地址集合
    private List<CustomPicEntity> picEntities;

    private RecyclerView recyclerView;

    // 全选布局
    private LinearLayout selectAllLayout;

    // 全选CheckBox
    private CheckBox selectAllCheckBox;

    // Adapter
    PicGridAdapter adapter;

    /**
     * Dates in display order, newest first; rebuilt by each loadPics and set to null in onDestroy.
     */
    private List<String> picDates;

    /**
     * Set in onAttach(Context), which runs before onCreateView, so setupRecyclerView can use it
     * for the adapter and layout manager.
     */
    private Context hostContext;

    /**
     * Supplies the support fragment manager for the delete dialog.
     */
    private android.support.v4.app.FragmentActivity activity;

    /**
     * True until the first onResume ends. The first data comes from initViews, so reloads from
     * onResume and setUserVisibleHint are skipped until then.
     */
    private boolean firstLoad = true;

    /**
     * Static, so one value is shared by every instance; onPause clears it.
     */
    private static boolean resumed;

    // 显示照片的时间拍摄日期.Map键:日期,值:日期下对应的照片列表
    Map<String, List<PicEntity>> picsByDate = null;

    /**
     * Loading dialog: created by LocalPicHandler on message 0, dismissed on message 1, and set to
     * null when the page stops being visible.
     */
    DialogHandler dialog;

    private int selectedCount = 0;

    private int scrollPosition = 0;

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Message 0 opens the
     * loading dialog and message 1 closes it.
     */
    Handler handler = new LocalPicHandler(this);

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view
                .findViewById(R.id.rv_image);
        editLayout = (RelativeLayout) view.findViewById(R.id.rl_edit);
        selectAllLayout = (LinearLayout) view
                .findViewById(R.id.ll_select_all);
        selectAllCheckBox = (CheckBox) view
                .findViewById(R.id.cb_select_all);
        ImageView deleteImage = (ImageView) view
                .findViewById(R.id.iv_delete);
        // 全选点击事件
        selectAllLayout.setOnClickListener(this);
        // 删除点击事件
        deleteImage.setOnClickListener(this);

        // This first load runs on the UI thread before the adapter exists, so the adapter is built
        // over the full list.
        loadPics();

        setupRecyclerView();
    }

    /**
     * Rebuilds picsByDate, picDates and picEntities from the photo folder. Dates are sorted in
     * ascending string order and then walked from the end, so the last-sorting date comes first.
     * For each date, one entry holding only that date is added, then its pictures. Example:
     * folders ["b", "a"] sort to ["a", "b"], and the walk from index 2 down gives "b", its
     * pictures, "a", its pictures. Runs on the UI thread from initViews and the delete callback,
     * and on a worker thread from LocalPicLoadTask.
     */
    final void loadPics() {
        // The map and date list are new objects on each call, while picEntities is cleared in
        // place, because it is the list object that was handed to the adapter.
        picsByDate = new HashMap<String, List<PicEntity>>();
        picDates = new ArrayList<String>();
        if (picEntities == null) {
            picEntities = new ArrayList<>();
        } else {
            picEntities.clear();
        }
        // 得到相片文件夹的列表
        List<String> dateList = MediaUtils.listRecordDates(AppSettings.getInstance().getPhotoFilePath(), true);
        // With no folders, all three collections stay empty; LocalPicHandler then shows its
        // empty-result toast because picsByDate has size 0.
        if (dateList == null || dateList.size() == 0) {
            return;
        }
        Collections.sort(dateList);
        int index = dateList.size();
        while (index > 0) {
            String date = dateList.get(index - 1);
            picDates.add(date);
            CustomPicEntity customPicEntity = new CustomPicEntity();
            customPicEntity.setPicDate(date);
            picEntities.add(customPicEntity);
            // The date entry was added before the pictures were listed, so a date with no pictures
            // still shows its date entry.
            List<PicEntity> picList = MediaUtils.listPictures(date, true);
            picEntities.addAll(CustomPicEntity.cloneValueForPicEntity(date, picList));
            picsByDate.put(date, picList);
            index--;
        }

    }

    private void setupRecyclerView() {
        if (picEntities == null) {
            picEntities = new ArrayList<>();
        }
        adapter = new PicGridAdapter(hostContext, picEntities, 1003);
        // Three columns; LocalPicSpanSizeLookup gives items of view type 1001 all three.
        GridLayoutManager layoutManager = new GridLayoutManager(hostContext, 3);
        // 日期标题占满一行
        layoutManager.setSpanSizeLookup(new LocalPicSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示编辑选择图片布局
     */
    public void showEditMode() {
        // 显示批量管理布局
        editLayout.setVisibility(View.VISIBLE);
        // 置为编辑钮式
        adapter.setEditMode(true);
        // 刷新列表
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏编辑选择图片布局
     */
    public void hideEditMode() {
        // 隐藏批量管理布局
        editLayout.setVisibility(View.GONE);
        // 置为非编辑钮式
        adapter.setEditMode(false);
        // 刷新列表
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all: {
                // isAllChecked is read before toggleSelectAll runs, so the checkbox is set to the
                // inverse of the state before the toggle.
                selectAllCheckBox.setChecked(!adapter.isAllChecked());
                adapter.toggleSelectAll();
                break;
            }
            case R.id.iv_delete: {
                // With nothing checked, the click does nothing. Otherwise deletion runs only when
                // the dialog's confirm calls LocalPicDeleteCallback.
                if (adapter.hasCheckedItem()) {
                    DialogHandler dialog = new DialogHandler();
                    dialog.setDialogType(17);
                    dialog.setConfirmListener(new LocalPicDeleteCallback(this));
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
        View view = inflater.inflate(R.layout.localhost_pic_adas, container,
                false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.e("LocalhostPic", "onDestroy");
        super.onDestroy();
        // Drops the lists and adapter with the fragment; AppConstants.isConnected is also cleared
        // here.
        picsByDate = null;
        adapter = null;
        picDates = null;
        AppConstants.isConnected = false;
    }

    @Override
    public void onPause() {
        Log.e("LocalhostPic", "onPause");
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        Log.e("LocalhostPic", "onResume");
        super.onResume();
        // Reloads only when visible, after the first resume and while
        // AppUtils.localFilesChanged is set.
        // Clearing the flag stops setUserVisibleHint from starting a second load. Removing message
        // 0 first leaves at most one dialog request queued.
        if (getUserVisibleHint() && !firstLoad && AppUtils.localFilesChanged) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            // 开启线程查询SD卡下的图片
            new LocalPicLoadTask(this).execute();
            AppUtils.localFilesChanged = false;
        }
        // Set only after the check, so the very first resume never reloads.
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Same rule as onResume. getUserVisibleHint already holds the new value because the
            // super call stored it. A hint that arrives before the first resume does not reload,
            // because firstLoad is still true.
            if (getUserVisibleHint() && !firstLoad && AppUtils.localFilesChanged) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                // 开启线程查询SD卡下的图片
                new LocalPicLoadTask(this).execute();
                AppUtils.localFilesChanged = false;
            }
        } else {
            Log.e("LocalhostPic", "对话框置为null");
            // Forgetting the dialog here means a later message 1 finds null and skips dismiss.
            dialog = null;
        }
    }
}
