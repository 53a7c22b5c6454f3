/*
 * Drives the login screen. Each public action calls a UserApi endpoint with the token taken from
 * the view, along with a callback that holds this presenter. That callback reports back through
 * the presenter's view field when the response arrives, so detachView stops delivery and
 * attachView sends it to a new view.
 */
package com.cydavo.cacagoo.account;

import android.content.Context;

import com.cydavo.auth.WeChatAuth;
import com.cydavo.cacagoo.account.view.LoginView;
import com.cydavo.cacagoo.entities.AccountEntity;
import com.cydavo.cacagoo.requests.UserApi;

public class LoginPresenter {
    /**
     * Package-private so the callbacks in this package can read it; it is null after detachView.
     */
    LoginView view;
    private String token;

    /**
     * The token is read once, here, so a view attached later does not change it.
     */
    public LoginPresenter(LoginView view) {
        this.token = view.getToken();
        this.view = view;
    }

    public void attachView(LoginView view) {
        this.view = view;
    }

    public void fetchUserInfo() {
        UserApi.getUserInfo(token, new UserInfoCallback(this));
    }

    public void fetchThirdPartyList(Context context) {
        if (context != null) {
            WeChatAuth.getInstance(context).register("YOUR_WECHAT_APP_ID");
            // The first argument is "wechat" only when the WeChat client is not reported as
            // installed.
            UserApi.fetchThirdPartyInterfaces(WeChatAuth.getInstance(context).isInstalled() ? "" : "wechat", token, new ThirdPartyListCallback(this));
        }
    }

    public void login(AccountEntity entity) {
        UserApi.login(entity, token, new LoginCallback(this));
    }

    public void sendVerifyCode(String email) {
        UserApi.forgetPassword(email, token, new VerifyCodeCallback(this, email));
    }

    public void qqLogin(String appId, String accessToken, String openId) {
        UserApi.qqLogin(appId, accessToken, openId, token, new QqLoginResultCallback(this));
    }

    public void detachView(){
        if(view!=null) {
            view = null;
        }
    }

    public void register(AccountEntity entity){
        UserApi.register(entity,token,new RegisterCallback(this));
    }
    public void googleLogin(String authToken){
        UserApi.googleLogin(authToken,token,new GoogleLoginResultCallback(this));
    }
    public void wechatLogin(String code){
        UserApi.wechatLogin(token,code,new WechatLoginResultCallback(this));
    }
    public void weiboLogin(String accessToken){
        UserApi.weiboLogin(accessToken,token,new WeiboLoginResultCallback(this));
    }

}
