/*
 * Shows a web page in a CustomWebView with a thin horizontal progress bar overlaid at its top.
 * start packs a title and url into intent extras, and loadPageFromIntent reads them back, falls
 * back to defaults when either is empty, and loads the url. onNewIntent reuses that path, so a
 * redelivered intent loads its page into the same activity. Setup is split across the BaseActivity
 * hooks: initData builds the toolbar and web view, and initListeners loads the page and sets the
 * title. Back presses walk the web history before leaving, and pause, resume and stop are
 * forwarded to the web view.
 */
package com.cydavo.cacagoo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.widget.CustomWebView;
import com.cydavo.util.DensityUtil;

public class BrowserActivity extends BaseActivity {
	final static String TAG = BrowserActivity.class.getSimpleName();

	private String url = "";
	private String title = "";

	CustomWebView webView;
	ProgressBar progressBar;

	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * If the intent or its extras are null, url and title keep their previous values, so
	 * onNewIntent with an extras-less intent reloads the current page. A bundle missing a key
	 * yields null, which the checks below replace with the defaults.
	 */
	private void loadPageFromIntent(Intent intent) {

		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				url = data.getString("url");
				title = data.getString("title");
			}
		}
		// TextUtils.isEmpty is true for both null and "", so either case falls back to the default
		// url.
		if (TextUtils.isEmpty(url)) {
			url = "http://www.webshop.example/";
		}
		if (TextUtils.isEmpty(title)) {
			title = "WebShop";
		}
		// Needs webView, which initWebView assigns, so initData must run before initListeners.
		webView.loadUrl(url);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_browser);
		setTransparentStatusBar();
		initNetworkTip();
	}

	@Override
	protected void initData() {
		initWebView();
	}

	@Override
	public void initListeners() {
		loadPageFromIntent(getIntent());
		// Runs after loadPageFromIntent, so the title is already the extra or the default.
		setTitle(title);
	}

	@Override
	protected void loadExtras() {

	}

	protected void initWebView() {
		initToolbar();
		setLeftImage(R.mipmap.icon_back);
		setLeftBackListener();
		webView = (CustomWebView) findViewById(R.id.webview);
		// The bar is built in code rather than in the layout: full width, 5dp tall, placed at x 0,
		// y 0.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this, 5.0F),
		                                                            0, 0));
		// WebView lays out its children as an AbsoluteLayout, so the bar is pinned at the top-left
		// and scrolls with the page content.
		webView.addView(progressBar);
		WebViewClient client = new BrowserWebClient(this);
		webView.setWebViewClient(client);
		WebChromeClient chromeClient = new BrowserChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		sendKeyEvent();
	}

	@Override
	public void onBackPressed() {
		// webView can be null if back arrives before initWebView has run; the check then falls
		// through to the normal back behavior.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			// The view is hidden and destroyed before super.onDestroy.
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadPageFromIntent(intent);
	}

	@Override
	public void onPause() {
		// Unlike onBackPressed, these lifecycle methods assume initWebView has already set webView.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		webView.stopLoading();
		super.onStop();
	}

	public void sendKeyEvent() {
		KeyEvent event = null;

		try {
			// ACTION_DOWN for left Shift. Any failure here becomes an AssertionError and ends the
			// activity.
			event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			event.dispatch(webView);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

}
