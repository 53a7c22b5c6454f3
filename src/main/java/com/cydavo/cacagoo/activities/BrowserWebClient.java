package com.cydavo.cacagoo.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavo.logging.LogUtil;

/**
 * WebView client for BrowserActivity. It turns the two app-scheme links into an activity result
 * and closes the browser.
 */
class BrowserWebClient extends WebViewClient {
    final BrowserActivity browser;

    BrowserWebClient(BrowserActivity browserActivity) {
        super();
        browser = browserActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Images are switched on only after a page has finished. The check avoids setting the flag
        // again on every later page.
        if (!browser.webView.getSettings().getLoadsImagesAutomatically()) {
            browser.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtil.debug(BrowserActivity.TAG, "url = " + str);
        // App links hand their result back to the caller and close the browser
        if (!str.startsWith("exampleapp://app.example/gohome")) {
            if (str.startsWith("exampleapp://app.example/close")) {
                // The close link returns its email query value as "error_msg" with result code
                // 1000. The value is null if the link has no email parameter.
                String queryParameter = Uri.parse(str).getQueryParameter("email");
                Intent intent = new Intent();
                intent.putExtra("error_msg", queryParameter);
                LogUtil.debug(BrowserActivity.TAG, "error_msg : " + queryParameter);
                browser.setResult(1000, intent);
                browser.finish();
                return true;
            }
        } else {
            // The gohome link returns its email value with result -1, which equals
            // Activity.RESULT_OK.
            Uri parse = Uri.parse(str);
            String queryParameter2 = parse.getQueryParameter("email");
            Intent intent2 = new Intent();
            intent2.putExtra("email", queryParameter2);
            LogUtil.debug(BrowserActivity.TAG, "email : " + queryParameter2);
            browser.setResult(-1, intent2);
            browser.finish();
            return true;
        }
        webView.loadUrl(str);
        return true;
    }
}
