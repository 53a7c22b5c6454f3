/*
 * Language picker that lists an automatic entry (id 0) followed by English, Simplified Chinese and
 * Traditional Chinese (ids 1 to 3) in a RecyclerView, preselecting the stored choice. Item clicks
 * go to LanguageItemClickListener, and the confirm dialog's buttons go to CancelClickListener and
 * ConfirmClickListener, each given this activity. applyLanguage applies and saves
 * selectedLanguage, marks the box disconnected and restarts MainAdasActivity with CLEAR_TOP.
 * requestLanguage sends boxLanguage to the box followed by a restart request.
 */
package com.cydavo.cacagoo.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.activities.adapter.LanguageAdapter;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.entities.LanguageEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.ttcom.widgets.ConfirmDialog;

import java.util.ArrayList;

public class SwitchAppLanguage extends BaseActivity
{

	private static final String TAG = SwitchAppLanguage.class.getSimpleName();
	private RecyclerView recyclerView;
	/**
	 * Holds a list id, where 0 stands for following the system language.
	 */
	int selectedLanguage;
	int boxLanguage = 1;

	final void showConfirmDialog() {

		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setCancelable(true);
		dialog.setTitle(getResources().getString(R.string.set_app_language));
		dialog.setMessage(getResources().getString(R.string.lang_switch_tip));
		dialog.setNegativeButton(getResources().getString(R.string.cancel_text), new CancelClickListener(this, dialog));
		dialog.setPositiveButton(getResources().getString(R.string.confirm_text), new ConfirmClickListener(this, dialog));
		dialog.show();
	}

	private void initLanguageViews() {

		initToolbar();
		setTitle(R.string.set_app_language);
		setLeftImage(R.mipmap.icon_back);
		setLeftBackListener();
		this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_language));
	}

	private ArrayList<LanguageEntity> buildLanguageList() {

		ArrayList<LanguageEntity> list = new ArrayList<>();
		LanguageEntity entity = new LanguageEntity();
		entity.setId(0);
		// This AppUtils is com.cydavo.util.AppUtils, a different class from the imported helper
		// AppUtils used elsewhere here; the auto entry's short name is read once, when the list is
		// built.
		entity.setShortName(com.cydavo.util.AppUtils.getSystemLanguage());
		entity.setName(getString(R.string.app_lang_auto));
		list.add(entity);
		entity = new LanguageEntity();
		entity.setId(1);
		entity.setName("English");
		entity.setShortName("en");
		list.add(entity);
		entity = new LanguageEntity();
		entity.setId(2);
		entity.setName("简体中文");
		entity.setShortName("zh_CN");
		list.add(entity);
		entity = new LanguageEntity();
		entity.setId(3);
		entity.setName("繁體中文");
		entity.setShortName("zh_TW");
		list.add(entity);
		return list;
	}

	final void applyLanguage() {

		// The auto id 0 is replaced by the concrete type from AppUtils.getCurrentLanguageType
		// before it is applied and saved.
		if (selectedLanguage == 0)
			this.selectedLanguage = AppUtils.getCurrentLanguageType();
		AppUtils.setLanguage(this, selectedLanguage);
		AppSettings.getInstance().setLanguageId(this.selectedLanguage);
		// Clearing the connected flag before the restart makes the new MainAdasActivity start from
		// a disconnected state.
		AppConstants.isConnected = false;
		MainAdasActivity.isRunning = true;
		finish();
		Intent intent = new Intent(this, MainAdasActivity.class);
		// CLEAR_TOP removes the activities above an existing MainAdasActivity in the task instead
		// of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	final void requestLanguage() {

		// Sends boxLanguage (initially 1), not selectedLanguage, then a restart request.
		BoxProtocol.setBoxLanguage(this.boxLanguage);
		BoxProtocol.sendReboot();
	}

	@Override
	public void initViews() {

		setContentView(R.layout.switch_app_language);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void initData() {
		initLanguageViews();
	}

	@Override
	public void initListeners() {

		ArrayList<LanguageEntity> list = buildLanguageList();
		LanguageAdapter adapter = new LanguageAdapter(this, list);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		this.recyclerView.setAdapter(adapter);
		int languageId = AppSettings.getInstance().getLanguageId();
		// When isLanguageFollowSystem is true, the auto entry (id 0) is preselected whatever the
		// stored id is.
		adapter.setSelectedId(AppSettings.getInstance().isLanguageFollowSystem() ? 0 : languageId);
		// The listener gets the same list instance as the adapter, so a clicked position maps to
		// the matching LanguageEntity.
		adapter.setOnItemClickListener(new LanguageItemClickListener(this, list));
	}

	@Override
	protected void loadExtras() {

	}
}
