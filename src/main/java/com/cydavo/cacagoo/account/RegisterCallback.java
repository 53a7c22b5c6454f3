/*
 * Reports the outcome of an account registration request to the presenter's view, passing the
 * code, any returned user data and the message.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;

/**
 * Mirrors LoginCallback but reports through showRegisterResult.
 */
class RegisterCallback implements ResponseCallback<InfoBaseJson<LoginResponseEntity>> {
    final LoginPresenter presenter;
    RegisterCallback(LoginPresenter presenter){
        this.presenter=presenter;

    }

    @Override
    public void onError(int code, String msg, InfoBaseJson<LoginResponseEntity> value) {
        // If no view is attached, the response is ignored.
        if(presenter.view!=null) {
            // An error body may be absent; the view then gets a null user instead of this method
            // throwing.
            if(value!=null) {
                presenter.view.showRegisterResult(code, value.getData(), msg);
            }
            else{
                presenter.view.showRegisterResult(code, null, msg);
            }
        }
    }

    @Override
    public void onSuccess(InfoBaseJson<LoginResponseEntity> value) {
        if(presenter.view!=null) {
            presenter.view.showRegisterResult(value.getRet(),value.getData(),value.getMsg());
        }
    }



}
