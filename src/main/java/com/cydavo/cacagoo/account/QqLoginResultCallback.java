/*
 * Delivers the result of a QQ sign-in request to the presenter's view as a bare code and message.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;

/**
 * Both outcomes go to showThirdLoginResult; any user data in the body is dropped.
 */
class QqLoginResultCallback implements ResponseCallback<InfoBaseJson<LoginResponseEntity>> {
    final LoginPresenter presenter;
    QqLoginResultCallback(LoginPresenter presenter){
        this.presenter=presenter;

    }

    @Override
    public void onError(int code, String msg, InfoBaseJson<LoginResponseEntity> value) {
        // The view is checked when the response arrives, so once LoginPresenter.detachView has
        // cleared it, the outcome is discarded.
        if(presenter.view!=null) {
            presenter.view.showThirdLoginResult(code,msg);
        }
    }

    @Override
    public void onSuccess(InfoBaseJson<LoginResponseEntity> value) {
        // On success, the code comes from the body's ret field.
        if(presenter.view!=null) {
            presenter.view.showThirdLoginResult(value.getRet(),value.getMsg());
        }
    }


}
