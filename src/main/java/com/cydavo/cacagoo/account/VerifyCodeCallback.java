/*
 * Reports the result of a verification code request and hands back the email the code was sent to,
 * so the view knows which account the result concerns.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;

class VerifyCodeCallback implements ResponseCallback<BaseJson> {
    final LoginPresenter presenter;
    /**
     * The email passed to LoginPresenter.sendVerifyCode.
     */
    final String account;

    VerifyCodeCallback(LoginPresenter presenter, String account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onError(int code, String msg, BaseJson value) {
        if (presenter.view != null) {
            presenter.view.showVerifyResult(code, msg, account);
        }
    }

    @Override
    public void onSuccess(BaseJson value) {
        if (presenter.view != null) {
            presenter.view.showVerifyResult(value.getRet(), value.getMsg(), account);
        }
    }


}
