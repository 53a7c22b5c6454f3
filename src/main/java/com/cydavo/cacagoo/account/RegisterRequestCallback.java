package com.cydavo.cacagoo.account;

import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;

/**
 * Both outcomes go to showError, so the view must tell success from failure by the code alone.
 */
class RegisterRequestCallback implements ResponseCallback<BaseJson> {

    final RegisterRequest request;
    RegisterRequestCallback(RegisterRequest request){
        this.request=request;
    }
    @Override
    public void onError(int code, String msg, BaseJson value) {
        // view is used without a null check and cannot be detached, so it must stay usable until
        // the response arrives.
        request.view.showError(code,msg);
    }

    @Override
    public void onSuccess(BaseJson value) {
        // On success the server's own ret and msg are passed on, not a fixed success code.
        request.view.showError(value.getRet(), value.getMsg());
    }

}
