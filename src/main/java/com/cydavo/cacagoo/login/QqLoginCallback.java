package com.cydavo.cacagoo.login;

import com.cydavo.auth.QqAuthCallback;

/**
 * Receives the QQ login result. On success the token and openId go to presenter.qqLogin, and
 * the appId received is not used.
 */
class QqLoginCallback implements QqAuthCallback {
    final BaseLoginActivity activity;

    QqLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(final String appId, final String accessToken, final String openId) {
        activity.presenter.qqLogin("YOUR_QQ_APP_ID", accessToken, openId);
    }

    @Override
    public void onFailed() {
        activity.dismissProgress();
    }
}
