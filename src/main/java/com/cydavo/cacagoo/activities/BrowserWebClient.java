/*
 * Drives page loading in BrowserActivity's WebView. After each page finishes, it turns automatic
 * image loading on if it is off. Every navigation is intercepted. A gohome link returns its email
 * query value with RESULT_OK, and a close link returns a query value as error_msg with result code
 * 1000; both finish the activity. Any other URL is loaded in the same WebView.
 */
package com.cydavo.cacagoo.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavo.logging.LogUtil;

class BrowserWebClient extends WebViewClient {
    final BrowserActivity browser;

    BrowserWebClient(BrowserActivity browserActivity) {
        super();
        browser = browserActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (!browser.webView.getSettings().getLoadsImagesAutomatically()) {
            browser.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtil.debug(BrowserActivity.TAG, "url = " + url);
        // App links hand their result back to the caller and close the browser
        if (!url.startsWith("exampleapp://app.example/gohome")) {
            if (url.startsWith("exampleapp://app.example/close")) {
                // getQueryParameter returns null when the parameter is absent, so the extra may be
                // null.
                String errorMsg = Uri.parse(url).getQueryParameter("email");
                Intent intent = new Intent();
                intent.putExtra("error_msg", errorMsg);
                LogUtil.debug(BrowserActivity.TAG, "error_msg : " + errorMsg);
                browser.setResult(1000, intent);
                browser.finish();
                return true;
            }
        } else {
            // The gohome link returns its email value with result Activity.RESULT_OK.
            Uri uri = Uri.parse(url);
            String email = uri.getQueryParameter("email");
            Intent intent = new Intent();
            intent.putExtra("email", email);
            LogUtil.debug(BrowserActivity.TAG, "email : " + email);
            browser.setResult(Activity.RESULT_OK, intent);
            browser.finish();
            return true;
        }
        // Other URLs stay in this WebView; returning true tells the WebView the load was handled
        // here.
        webView.loadUrl(url);
        return true;
    }
}
