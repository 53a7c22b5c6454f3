/*
 * Packs the email, verification code and new password into a parameter map for
 * UserApi.modifyPassword, and ResetPasswordCallback reports the outcome to the view.
 */
package com.cydavo.cacagoo.account;

import java.util.HashMap;
import java.util.Map;

import com.cydavo.cacagoo.account.view.ResetPasswordView;
import com.cydavo.cacagoo.requests.UserApi;

public class ResetPasswordRequest {
    ResetPasswordView view;
    public ResetPasswordRequest(ResetPasswordView view){
        this.view=view;
    }

    public void resetPassword(String email,String pwd,String valcode){
        Map<String,Object> param = new HashMap<>();
        param.put("email",email);
        param.put("type","2");
        param.put("valcode",valcode);
        param.put("passwd",pwd);
        // The token is read from the view on each call, not cached.
        UserApi.modifyPassword(param,view.getToken(),new ResetPasswordCallback(this));

    }
}
