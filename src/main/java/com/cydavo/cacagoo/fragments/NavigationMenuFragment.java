/*
 * Shows a four-item navigation list beside a sliding layer that holds one of two panels: device
 * and recording settings for item 1, or file browsing for item 2. Both ViewStubs are inflated at
 * once in onCreateView, and onInflate routes each one to the setup method that wires its switches
 * and rows to listener objects. When the layer closes, the index in selectedMenu goes to
 * adapter.handleClick, and once the layer is fully closed showPanel picks the panel. Between
 * onResume and onPause the fragment is registered on EventBus, and it passes event codes 14 and 16
 * to its handler. Switch changes send commands to the box only when they differ from the cached
 * CameraSettings values.
 */
package com.cydavo.cacagoo.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.activities.adapter.MenuAdapter;
import com.cydavo.cacagoo.entities.NavigationMenuItem;
import com.cydavo.cacagoo.widget.SlidingLayer;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationMenuFragment extends Fragment implements ViewStub.OnInflateListener, CompoundButton.OnCheckedChangeListener, ConnectListener {

    private static final String TAG = NavigationMenuFragment.class.getSimpleName();
    MainAdasActivity activity;

    public MenuAdapter adapter;

    public SlidingLayer slidingLayer;
    private ViewStub dvrSettingStub;
    private ViewStub fileStub;


    SwitchCompat videoRecordingSwitch;
    SwitchCompat launchVideoSwitch;

    LinearLayout gpsSettingLayout;

    /**
     * -1 means no item is chosen yet. showPanel leaves both panels unchanged for it, and for 0 and
     * 3.
     */
    int selectedMenu = -1;

    /**
     * The record switches query is sent once per fragment instance, and only once boxLinked is
     * true. If boxLinked is false it is retried on later resumes.
     */
    private boolean firstResume = true;

    /**
     * Receives message 1409 once the settings panel is set up. It also receives the arg1 codes
     * that onEvent passes on as message "what" values.
     */
    Handler handler = new MenuMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainAdasActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_list, container, false);
        if (Build.VERSION.SDK_INT < 21)
            view.setPadding(0, 0, 0, 0);
        initViews(view);
        inflateStubs();
        return view;
    }

    /**
     * The layer sticks to the left edge and has no shadow. The adapter is told of selectedMenu as
     * soon as closing starts, and the panel is switched only in onClosed, after the layer has
     * finished closing.
     */
    private void setupSlidingLayer() {
        if (slidingLayer != null) {
            slidingLayer.setStickTo(SlidingLayer.STICK_TO_LEFT);
            slidingLayer.setShadowSize(0);
            slidingLayer.setShadowDrawable(null);
            slidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
                @Override
                public void onOpen() {

                }

                @Override
                public void onShowPreview() {

                }

                @Override
                public void onClose() {

                    adapter.handleClick(selectedMenu);
                }

                @Override
                public void onOpened() {

                }

                @Override
                public void onPreviewShowed() {

                }

                @Override
                public void onClosed() {
                    showPanel(selectedMenu);

                }
            });
        }

    }

    /**
     * Both stubs are already inflated, so ViewStub passes each setVisibility call on to its
     * inflated view. For example, 1 shows the DVR settings and hides the files, and 2 does the
     * reverse.
     */
    void showPanel(int selectedMenu) {
        if (selectedMenu == 1) {
            dvrSettingStub.setVisibility(View.VISIBLE);
            fileStub.setVisibility(View.GONE);
        }else if (selectedMenu == 2) {
            dvrSettingStub.setVisibility(View.GONE);
            fileStub.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The adapter is created here, and inflateStubs relies on it when it sets the item click
     * listener afterwards. setupSlidingLayer runs last, once slidingLayer has been looked up.
     */
    private void initViews(View v) {
        RecyclerView navigationList = v.findViewById(R.id.rv_navigation);
        slidingLayer = v.findViewById(R.id.slidingLayer);
        dvrSettingStub = v.findViewById(R.id.vs_dvr_setting);
        fileStub = v.findViewById(R.id.vs_file);
        navigationList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MenuAdapter(activity, buildMenuItems());
        navigationList.setAdapter(adapter);
        setupSlidingLayer();

    }

    /**
     * The indexes 0 to 3 match the positions in the list. Indexes 1 and 2 are the ones showPanel
     * acts on. Copying into an ArrayList gives a resizable list instead of the fixed-size
     * Arrays.asList view.
     */
    private List<NavigationMenuItem> buildMenuItems() {
        NavigationMenuItem firstMenuItem = new NavigationMenuItem(R.drawable.home_adas_btn, getString(R.string.adas_correct), 0);
        NavigationMenuItem secondMenuItem = new NavigationMenuItem(R.drawable.home_dev_btn, getString(R.string.set_text), 1);
        NavigationMenuItem thirdMenuItem = new NavigationMenuItem(R.drawable.home_file_btn, getString(R.string.main_file), 2);
        NavigationMenuItem fourthMenuItem = new NavigationMenuItem(R.drawable.home_personal_btn, getString(R.string.personal), 3);
        return new ArrayList<>(Arrays.asList(firstMenuItem, secondMenuItem, thirdMenuItem, fourthMenuItem));
    }

    private void initVideoSettings(View view) {


        launchVideoSwitch = view.findViewById(R.id.launch_video);
        videoRecordingSwitch = view.findViewById(R.id.video_recording);

        // Both switches share onCheckedChanged, which tells them apart by view id.
        launchVideoSwitch.setOnCheckedChangeListener(this);
        videoRecordingSwitch.setOnCheckedChangeListener(this);

        handler.sendEmptyMessage(1409);

        view.findViewById(R.id.rl_launch_video).setOnClickListener(new LaunchVideoToggleListener(this));

        view.findViewById(R.id.ll_video_recording).setOnClickListener(new VideoRecordingToggleListener(this));

        view.findViewById(R.id.ll_auto_photo).setOnClickListener(new AutoCameraSettingClickListener(this));
        view.findViewById(R.id.ll_language_setting).setOnClickListener(new LanguageSettingClickListener(this));
        // Kept as a field so that onResume can show or hide the GPS row each time, based on
        // whether GPS is present.
        gpsSettingLayout = view.findViewById(R.id.ll_gps_setting);
        gpsSettingLayout.setOnClickListener(new GpsInfoClickListener(this));

        view.findViewById(R.id.ll_more_setting).setOnClickListener(new DvrSettingClickListener(this));

    }

    /**
     * The inflate listeners must be set before inflate(), because ViewStub calls onInflate during
     * inflate(). Setting them afterwards would skip initVideoSettings and initFileSettings, and
     * neither panel would be wired.
     */
    private void inflateStubs() {
        dvrSettingStub.setOnInflateListener(this);
        fileStub.setOnInflateListener(this);
        dvrSettingStub.inflate();
        fileStub.inflate();
        adapter.setOnItemClickListener(new MenuItemClickListener(this));
    }

    private void initFileSettings(View view) {
        TextView tvVideo = view.findViewById(R.id.tv_video_file);
        TextView tvPhoto = view.findViewById(R.id.tv_photo_file);


        tvVideo.setOnClickListener(new VideoFilesClickListener(this));

        tvPhoto.setOnClickListener(new CameraFilesClickListener(this));
    }


    @Override
    public void onEvent(int what, int arg1, Object obj) {

        switch (what){
            case 14:

                handler.sendEmptyMessage(arg1);

               break;
            case 16:

                handler.sendEmptyMessage(arg1);
                break;
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.launch_video:
                if (CameraSettings.getInstance().isLaunchVideo() != isChecked) {
                    BoxProtocol.setLaunchVideo(isChecked);
                    ToastUtils.showToast(getResources().getString(R.string.record_hint));
                }
            break;
            case R.id.video_recording:
                if (CameraSettings.getInstance().isVideoRecording() != isChecked) {
                    BoxProtocol.setVideoRecording(isChecked);
                    ToastUtils.showToast(getResources().getString(R.string.record_hint));
                }
            break;
        }

    }

    @Override
    public void onInflate(final ViewStub stub, final View inflated) {

        switch (stub.getId()) {
            case R.id.vs_dvr_setting:
                initVideoSettings(inflated);
                break;
            case R.id.vs_file:
                initFileSettings(inflated);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
        if (slidingLayer != null && slidingLayer.isOpened()) {
            slidingLayer.closeLayer(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
        // firstResume is cleared only when the query is actually sent, so a resume without a link
        // leaves the query pending.
        if (firstResume && AppConstants.boxLinked) {
            firstResume = false;
            BoxProtocol.queryRecordSwitches();
        }

        if (gpsSettingLayout != null) {
            gpsSettingLayout.setVisibility(AppSettings.getInstance().isExistGps() ? View.VISIBLE : View.GONE);
        }
    }

}
