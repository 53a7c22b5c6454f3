package com.cydavo.cacagoo.account;

import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;

/**
 * Both outcomes go to showResetResult, so the view must tell success from failure by the code alone.
 */
class ResetPasswordCallback implements ResponseCallback<BaseJson> {

    final ResetPasswordRequest request;
    ResetPasswordCallback(ResetPasswordRequest request){
        this.request=request;
    }
    @Override
    public void onError(int code, String msg, BaseJson value) {
        // view is used without a null check and cannot be detached, so it must stay usable until
        // the response arrives.
        request.view.showResetResult(code,msg);
    }

    @Override
    public void onSuccess(BaseJson value) {
        // On success the server's own ret and msg are passed on, not a fixed success code.
        request.view.showResetResult(value.getRet(), value.getMsg());
    }

}
