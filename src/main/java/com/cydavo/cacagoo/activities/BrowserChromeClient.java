/*
 * Drives the browser screen's progress bar from page load progress: the bar is shown and updated
 * while a page loads and hidden once progress reaches 100.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Only a bar hidden by an earlier finished load is made visible again, so the next
            // page load brings it back.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
