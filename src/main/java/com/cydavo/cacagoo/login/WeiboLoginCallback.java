/*
 * Receives Weibo authorization results for BaseLoginActivity. Success passes the token on while
 * progress stays up; an error string or a cancel dismisses progress.
 */
package com.cydavo.cacagoo.login;

import com.cydavo.auth.WeiboAuthCallback;
import com.cydavo.util.ToastUtils;

class WeiboLoginCallback implements WeiboAuthCallback {
    final BaseLoginActivity activity;

    WeiboLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The Weibo token is handed to presenter.weiboLogin.
     */
    @Override
    public void onSuccess(final String token) {
        activity.presenter.weiboLogin(token);
    }

    /**
     * The received string is shown directly as a toast once progress is dismissed.
     */
    @Override
    public void onCodeReceived(final String error) {
        activity.dismissProgress();
        ToastUtils.showToast(error);
    }

    @Override
    public void onCancel() {
        activity.dismissProgress();
    }
}
