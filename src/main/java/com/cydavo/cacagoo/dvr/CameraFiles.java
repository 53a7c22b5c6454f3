/*
 * Shows the dash camera's files in two tabs, one for downloaded files and one for files not yet
 * downloaded, with a ViewPager page for each tab and a RadioGroup as the tab strip. Two listeners
 * keep pages and tabs in step: a swipe checks the matching radio button, and a checked button
 * moves the pager to the matching page. The title's right button turns an edit mode on and off.
 * Edit mode hides the other tab and the back button and asks the current page's fragment to show
 * or hide its editing controls, and switching tabs while editing closes it on the page being left.
 * A progress ring follows download percentages from ProgressManager, which holds this activity as
 * a listener from initViews until onDestroy.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.progress.ProgressListener;
import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.services.DownloadService;
import com.cydavo.cacagoo.settings.AppSettings;
import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.widget.RingProgressBar;

public class CameraFiles extends BaseActivity implements View.OnClickListener,ProgressListener {
    private Button backButton;
    private TextView editButton;
    /**
     * True from enterEditMode until exitEditMode; onClick reads it to decide whether the title's
     * right button enters or leaves edit mode.
     */
    private boolean editing;

    RelativeLayout titleLayout;

    RingProgressBar downloadProgress;

    ViewPager viewPager;

    RadioGroup tabGroup;
    RadioButton downloadedTab;
    RadioButton notDownloadedTab;

    LocalPicFragment downloadedFragment;
    NetworkPicFragment notDownloadedFragment;

    /**
     * Maps a page index to its radio button id (index 0 is the downloaded tab, index 1 the
     * not-downloaded tab); CameraFilesCheckedListener maps ids back the same way, so both must
     * follow the pager's page order.
     */
    int[] tabIds = new int[]{
            R.id.video_tab_1,
            R.id.video_tab_2
    };

    @Override
    public void onProgress(int percent) {
        // Values 0 to 99 show the ring at that value; 100 or any value outside that range hides
        // it, so a finished download removes the ring.
        if (percent >= 0 && percent < 100) {
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(percent);
        } else {
            downloadProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {

    }

    class CameraTabPageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int position) {
            // Checking the tab fires CameraFilesCheckedListener, whose setCurrentItem targets the
            // page already shown, so the two listeners do not call each other again.
            selectTab(tabIds[position]);
            // With two pages, 1 - position is the page just left, e.g. swiping to page 1 ends edit
            // mode on page 0's fragment.
            if (editing) {
                exitEditMode(1 - position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    CameraTabPageListener pageChangeListener = new CameraTabPageListener();

    class CameraFilesCheckedListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedRadioBtn = (RadioButton) group.findViewById(checkedId);

            // Stays -1 for an id missing from tabIds, and then nothing changes.
            int index = -1;
            switch (checkedId) {
                case R.id.video_tab_1:
                    index = 0;
                    break;
                case R.id.video_tab_2:
                    index = 1;
                    break;
            }
            if (index >=0 ) {
                if (editing){
                    // Same rule as onPageSelected: the page not being moved to is the one whose
                    // fragment leaves edit mode.
                    exitEditMode(1 - index);
                }
                // Switches without animation; the resulting onPageSelected re-checks the button
                // already checked, which fires no second change.
                viewPager.setCurrentItem(index, false);
                checkedRadioBtn.setChecked(true);
                highlightTab(checkedRadioBtn);
            }

        }
    }

    RadioGroup.OnCheckedChangeListener tabCheckListener = new CameraFilesCheckedListener();

    android.support.v4.app.FragmentPagerAdapter pagerAdapter = new CameraFilesPagerAdapter(this, getSupportFragmentManager());

    /**
     * tabId must be a child of tabGroup, or findViewById returns null and setChecked fails.
     */
    public void selectTab(int tabId) {
        RadioButton tabBtn = (RadioButton) tabGroup.findViewById(tabId);
        tabBtn.setChecked(true);
    }

    /**
     * Both tabs go back to white first, so only the chosen one stays dark.
     */
    void highlightTab(RadioButton tab) {
        resetTabColors();
        tab.setTextColor(getResources().getColor(R.color.black_060b10));
    }

    /**
     * Only the current tab stays visible, so the user cannot switch tabs mid-edit; if that page's
     * fragment is not created yet it is skipped, but the button text, back button and flag still
     * change.
     */
    private void enterEditMode(int tabIndex) {
        switch (tabIndex) {
            case 0:
                notDownloadedTab.setVisibility(View.GONE);
                if (downloadedFragment != null) {
                    downloadedFragment.showEditMode();
                }
                break;
            case 1:
                downloadedTab.setVisibility(View.GONE);
                if (notDownloadedFragment != null) {
                    notDownloadedFragment.showEditMode();
                }
                break;
            default:
                break;
        }
        editButton.setText(getResources().getString(R.string.cancel_text));
        backButton.setVisibility(View.GONE);
        editing = true;
    }

    /**
     * Tabs, back button and text are always restored; index only picks which fragment hides its
     * edit controls, and a value other than 0 or 1 hides none.
     */
    private void exitEditMode(int index) {
        notDownloadedTab.setVisibility(View.VISIBLE);
        downloadedTab.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        editButton.setText(getResources().getString(R.string.edit));
        editing = false;
        switch (index) {
            case 0:
                if (downloadedFragment != null) {
                    downloadedFragment.hideEditMode();
                }
                break;
            case 1:
                if (notDownloadedFragment != null) {
                    notDownloadedFragment.hideEditMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.camera_files_adas);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Until onDestroy removes it, onProgress may be called for any download.
        ProgressManager.getInstance().addListener(this);
    }

    @Override
    protected void initData() {
        titleLayout = (RelativeLayout)findViewById(R.id.video_files_title);

        editButton = (TextView) findViewById(R.id.title_right);
        editButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);

        downloadProgress = (RingProgressBar) findViewById(R.id.pb_down_video);
        viewPager = (ViewPager) findViewById(R.id.my_video_viewpager);

        tabGroup = (RadioGroup) findViewById(R.id.video_tab_btn);
        downloadedTab = (RadioButton) findViewById(R.id.video_tab_1);
        notDownloadedTab = (RadioButton) findViewById(R.id.video_tab_2);

        downloadedTab.setText(getResources().getString(R.string.dvr_camera_download_file));
        notDownloadedTab.setText(getResources().getString(R.string.dvr_camera_not_download_file));

        // Keeps pages on either side of the current one created, so switching tabs does not
        // destroy the other tab's fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);

    }

    @Override
    public void initListeners() {
        saveScreenSize();

        AppConstants.isConnected = false;
        // A download still running in the service keeps the progress ring visible
        if (!TextUtils.isEmpty(DownloadService.videoName)) {
            downloadProgress.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void loadExtras() {
        // Also depends on downloadProgress from initData.
        downloadProgress.setOnClickListener(new CancelFileClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // The same index goes to both calls, so the fragment that entered edit mode is the
                // one that leaves it.
                int currentIndex = viewPager.getCurrentItem();
                if (editing) {
                    exitEditMode(currentIndex);
                }
                else {
                    enterEditMode(currentIndex);
                }
                break;
            default:
                break;
        }
    }

    private void resetTabColors() {
        downloadedTab.setTextColor(getResources().getColor(R.color.white));
        notDownloadedTab.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Saves the default display's pixel size in the AppSettings singleton, e.g. 1080 by 1920 on a
     * portrait phone of that resolution.
     */
    private void saveScreenSize() {
        @SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        AppSettings.getInstance().setScreenWidth(screenWidth);
        AppSettings.getInstance().setScreenHeight(screenHeight);
    }

    @Override
    protected void onDestroy() {
        ProgressManager.getInstance().removeListener(this);
        // Clears the flag NetworkVideoPlay sets to true after it starts a download.
        AppUtils.localFilesChanged = false;
        super.onDestroy();
    }
}
