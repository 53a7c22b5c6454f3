package com.cydavo.cacagoo.login;

import com.cydavo.auth.QqAuthCallback;

/**
 * Receives the QQ login result. On success the token and expiry go to presenter.qqLogin, and
 * openID is not used.
 */
class WeiboLoginCallback implements QqAuthCallback {
    final BaseLoginActivity activity;

    WeiboLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(final String openID, final String accessToken, final String expireIn) {
        activity.presenter.qqLogin("YOUR_QQ_APP_ID", accessToken, expireIn);
    }

    @Override
    public void onFailed() {
        activity.dismissProgress();
    }
}
