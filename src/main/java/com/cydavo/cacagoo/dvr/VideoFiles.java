/*
 * Shows the user's videos in two ViewPager pages, one for local and one for network files,
 * switched by the radio buttons listed in tabIds. The title's right button toggles an edit mode in
 * the fragment of the current page and hides the other tab meanwhile. A RingProgressBar mirrors
 * download progress reported by ProgressManager, to which the activity is registered from
 * initViews until onDestroy; clicking the ring opens the cancel flow.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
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
import com.cydavo.cacagoo.progress.ProgressListener;
import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.services.DownloadService;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.widget.RingProgressBar;

/**
 * 我的视频界面, 包括本地视频||网络
 *
 * */
public class VideoFiles extends BaseActivity implements View.OnClickListener, ProgressListener {

	RingProgressBar downloadProgress;
	RadioButton downloadedTab;
	RadioButton notDownloadedTab;
	private RadioGroup tabGroup;

	ViewPager viewPager;

	NetworkVideoFragment notDownloadedFragment;
	LocalVideoFragment downloadedFragment;

	private boolean editMode;
	private TextView rightTitle;
	private Button backButton;
	private RelativeLayout titleLayout;

	private Handler handler = new DefaultHandler();
	/**
	 * Index 0 is the local tab and index 1 the network tab, matching the page positions used by
	 * enterEditMode and exitEditMode.
	 */
	int [] tabIds = new int[]{R.id.video_tab_1, R.id.video_tab_2};

	// 返回本地||网络视频
	android.support.v4.app.FragmentPagerAdapter pagerAdapter = new VideoFilesPagerAdapter(this, getSupportFragmentManager());

	@Override
	public void initViews() {
		setContentView(R.layout.video_files_adas);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ProgressManager.getInstance().addListener(this);
	}

	@Override
	protected void initData() {
		titleLayout = (RelativeLayout) findViewById(R.id.video_files_title);

		rightTitle = (TextView) findViewById(R.id.title_right);
		backButton = (Button) findViewById(R.id.title_back);
		downloadProgress = (RingProgressBar) findViewById(R.id.pb_down_video);
		// 本地||网络视频界面
		viewPager = (ViewPager) findViewById(R.id.my_video_viewpager);
		// switch group
		tabGroup = (RadioGroup) findViewById(R.id.video_tab_btn);
		// 切换本地
		downloadedTab = (RadioButton) findViewById(R.id.video_tab_1);
		// 切换网络
		notDownloadedTab = (RadioButton) findViewById(R.id.video_tab_2);
	}

	@Override
	public void initListeners() {

		// 存储屏幕大小
		storeScreenSize();

		// pager
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);

		// pager监听
		viewPager.setOnPageChangeListener(pageListener);

		// 如果下载视频存在，直接显示
		if (!TextUtils.isEmpty(DownloadService.videoName)) {
			downloadProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadExtras() {
		backButton.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(checkedListener);
		downloadProgress.setOnClickListener(new VideoCancelFileClickListener(this));
	}

	ViewPager.OnPageChangeListener pageListener = new VideoTabPageListener(this);

	// tab switch
	RadioGroup.OnCheckedChangeListener checkedListener = new VideoFilesCheckedListener(this);

	// 设置选中的tab
	public void checkTab(int tab) {
		// tab is a view id such as an entry of tabIds, not a page index; checking it triggers
		// checkedListener as a tap would.
		RadioButton button = (RadioButton) tabGroup.findViewById(tab);
		button.setChecked(true);
	}

	void highlightTab(RadioButton button) {
		// Both tabs are reset to white first, so only the given button shows the dark colour.
		resetTabColors();
		button.setTextColor(getResources().getColor(R.color.black_060b10));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right:
			int position = viewPager.getCurrentItem();
			// The mode applies to the page shown now, read before toggling.
			if (editMode) {
				exitEditMode(position);

			} else {
				enterEditMode(position);
			}
			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void enterEditMode(int position) {
		switch (position) {
		// 本地
		case 0:
			// The other tab is hidden so pages cannot be switched through the tabs while editing;
			// the fragment may still be null and is then skipped.
			notDownloadedTab.setVisibility(View.GONE);
			if (downloadedFragment != null) {
				downloadedFragment.showEditMode();
			}
			break;
		// 网络
		case 1:
			downloadedTab.setVisibility(View.GONE);
			if (notDownloadedFragment != null) {
				notDownloadedFragment.showEditMode();
			}
			break;

		default:
			break;
		}
		rightTitle.setText(getResources().getString(R.string.cancel_text));
		backButton.setVisibility(View.GONE);
		editMode = true;
	}

	private void exitEditMode(int position) {
		// Both tabs and the back button return whatever the position, but only the current page's
		// fragment is told to leave edit mode.
		notDownloadedTab.setVisibility(View.VISIBLE);
		downloadedTab.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		rightTitle.setText(getResources().getString(R.string.edit));
		editMode = false;

		switch (position) {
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

	private void resetTabColors() {
		downloadedTab.setTextColor(getResources().getColor(
				R.color.white));
		notDownloadedTab.setTextColor(getResources().getColor(
				R.color.white));
	}

	// 存储屏幕大小
	private void storeScreenSize() {
		int screenHeight;
		int screenWidth;
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		AppSettings appSettings = AppSettings.getInstance();
		// The width in pixels is stored as an int and the height as a float.
		appSettings.setScreenWidth(screenWidth);
		appSettings.setScreenHeight(screenHeight);
	}

	@Override
	public void onProgress(int progress) {
		// Values 0 to 99 show the ring with that value; 100 or any negative value hides it.
		if(progress >= 0 && progress < 100) {
			downloadProgress.setVisibility(View.VISIBLE);
			downloadProgress.setProgress(progress);
		} else {
			downloadProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFinish() {

	}

	@Override
	protected void onDestroy() {
		// Unregistering stops ProgressManager from calling back into this destroyed activity.
		ProgressManager.getInstance().removeListener(this);
		AppUtils.localFilesChanged = false;
		super.onDestroy();
	}

}
