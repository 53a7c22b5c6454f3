/*
 * Forwards the result of a WeChat sign-in request to the presenter's view; its response type
 * carries no user data.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;

/**
 * Both outcomes go to showThirdLoginResult, so the view tells them apart by code.
 */
class WechatLoginResultCallback implements ResponseCallback<BaseJson> {
    final LoginPresenter presenter;
    WechatLoginResultCallback(LoginPresenter presenter){
        this.presenter=presenter;

    }

    @Override
    public void onError(int code, String msg, BaseJson value) {
        // Dropped when the presenter has no view, as after detachView.
        if(presenter.view!=null) {
            presenter.view.showThirdLoginResult(code,msg);
        }
    }

    @Override
    public void onSuccess(BaseJson value) {
        if(presenter.view!=null) {
            presenter.view.showThirdLoginResult(value.getRet(),value.getMsg());
        }
    }


}
