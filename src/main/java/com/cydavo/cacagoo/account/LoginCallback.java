/*
 * Relays the outcome of an account login request to the presenter's view through showLoginResult,
 * passing the server's code, the user data and the message.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;

class LoginCallback implements ResponseCallback<InfoBaseJson<LoginResponseEntity>> {
    final LoginPresenter presenter;
    LoginCallback(LoginPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onError(int code, String msg, InfoBaseJson<LoginResponseEntity> value) {
        // The view is looked up only when the response arrives, so nothing is reported after
        // detachView.
        if(presenter.view!=null) {
            // An error may arrive without a body, and in that case the view receives a null user.
            if(value!=null) {
                presenter.view.showLoginResult(code, value.getData(), msg);
            }
            else{
                presenter.view.showLoginResult(code,null, msg);
            }
        }
    }

    @Override
    public void onSuccess(InfoBaseJson<LoginResponseEntity> value) {
        if(presenter.view!=null) {
            presenter.view.showLoginResult(value.getRet(), value.getData(), value.getMsg());
        }
    }


}
