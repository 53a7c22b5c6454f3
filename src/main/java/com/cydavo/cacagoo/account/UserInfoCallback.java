/*
 * Reports a fetched user profile through the same showLoginResult path that an account login uses,
 * so the view handles both the same way.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;

class UserInfoCallback implements ResponseCallback<InfoBaseJson<LoginResponseEntity>> {
    final LoginPresenter presenter;
    UserInfoCallback(LoginPresenter presenter){
        this.presenter=presenter;

    }

    @Override
    public void onError(int code, String msg, InfoBaseJson<LoginResponseEntity> value) {
        // Extracted before the view check; it stays null when the error arrives without a body.
        LoginResponseEntity entity=null;
        if(value!=null) {
            entity=value.getData();
        }
        if(presenter.view!=null) {
            presenter.view.showLoginResult(code, entity, msg);
        }
    }

    @Override
    public void onSuccess(InfoBaseJson<LoginResponseEntity> value) {
        // Skipped once the presenter has been detached.
        if(presenter.view!=null){
            presenter.view.showLoginResult(value.getRet(),value.getData(),value.getMsg());
        }
    }



}
