/*
 * Each call except logout is a single JsonHttp.post. The path is appended to BASE_URL, headers
 * come from AppUtils.buildRequestHeaders(token), and the body is an AccountEntity, a string map, a
 * caller-built map or null. The same token is passed on as the tag. The reply is parsed into the
 * class or Type given: InfoBaseJson<LoginResponseEntity> through UserResponseType for most
 * sign-ins, plain BaseJson for the rest. The result goes to the caller's callback. logout skips
 * JsonHttp and calls HttpClient with a fixed token.
 */
package com.cydavo.cacagoo.requests;

import com.cydavo.cacagoo.entities.AccountEntity;
import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;
import com.cydavo.cacagoo.entities.responses.ListBaseJson;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.request.JsonHttp;
import com.cydavo.cacagoo.request.JsonResponseCallback;
import com.cydavo.http.HttpClient;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;
import com.cydavo.http.entity.InfoBaseJson;

import java.util.HashMap;
import java.util.Map;

/**
 * The account server's calls, on the cloud server's base URL with a path named after each call.
 * Each is a JSON POST with the app's headers, tagged with the calling screen's token.
 */
public class UserApi {

    /**
     * Every path below is joined to this with concat and adds no separator, so this root must end
     * with a slash for "user/login" and the other paths to form valid addresses.
     */
    static final String BASE_URL = "http://app.api.example/";

    public static void login(AccountEntity account, String token, ResponseCallback<InfoBaseJson<LoginResponseEntity>> callback) {
        // The AccountEntity itself is the body, so every field set on it, password included, is
        // serialized; a new UserResponseType is made on each call to obtain the generic reply
        // type.
        JsonHttp.post(BASE_URL.concat("user/login"), AppUtils.buildRequestHeaders(token), account, token, new UserResponseType().getType(), callback);
    }

    public static void register(AccountEntity account, String token, ResponseCallback<InfoBaseJson<LoginResponseEntity>> callback) {
        // Same body and reply type as login; only the path differs.
        JsonHttp.post(BASE_URL.concat("user/register"), AppUtils.buildRequestHeaders(token), account, token, new UserResponseType().getType(), callback);
    }

    /**
     * The server mails a code for modifyPassword to the address.
     */
    public static void forgetPassword(String email, String token, ResponseCallback<BaseJson> callback) {
        Map<String, String> params = new HashMap<>();
        // A one-key map, so the body is just the email field.
        params.put("email", email);
        JsonHttp.post(BASE_URL.concat("user/forgetPassword"), AppUtils.buildRequestHeaders(token), params, token, BaseJson.class, callback);
    }

    public static void modifyPassword(Map<String, Object> params, String token, ResponseCallback<BaseJson> callback) {
        // The caller builds params, so this method adds no keys of its own.
        JsonHttp.post(BASE_URL.concat("user/modifyPassword"), AppUtils.buildRequestHeaders(token), params, token, BaseJson.class, callback);
    }

    /**
     * The signed-in user, known by the uuid header.
     */
    public static void getUserInfo(String token, ResponseCallback<InfoBaseJson<LoginResponseEntity>> callback) {
        // The body is null, so the user is identified only by the headers built from token.
        JsonHttp.post(BASE_URL.concat("user/getUserInfo"), AppUtils.buildRequestHeaders(token), null, token, new UserResponseType().getType(), callback);
    }

    /**
     * The third-party sign-ins the server offers, less the one named by exclude ("" for none).
     */
    public static void fetchThirdPartyInterfaces(String exclude, String token, ResponseCallback<ListBaseJson<ThirdInterfaceEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        // exclude is always put, so an empty string is still sent as a key.
        params.put("exclude", exclude);
        JsonHttp.post(BASE_URL.concat("user/fetchThirdPartyInterfaces"), AppUtils.buildRequestHeaders(token), params, token, new ThirdPartyListType().getType(), callback);
    }

    public static void googleLogin(String authToken, String token, ResponseCallback<InfoBaseJson<LoginResponseEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authToken", authToken);
        JsonHttp.post(BASE_URL.concat("user/googleLogin"), AppUtils.buildRequestHeaders(token), params, token, new UserResponseType().getType(), callback);
    }

    /**
     * Unlike the other sign-ins, token comes before code here, and the reply is parsed as plain
     * BaseJson, not InfoBaseJson<LoginResponseEntity>.
     */
    public static void wechatLogin(String token, String code, ResponseCallback<BaseJson> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        JsonHttp.post(BASE_URL.concat("user/wechatLogin"), AppUtils.buildRequestHeaders(token), params, token, BaseJson.class, callback);
    }

    public static void qqLogin(String appId, String accessToken, String openId, String token, ResponseCallback<InfoBaseJson<LoginResponseEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        // All three keys are sent as passed; appId is whatever the caller supplies.
        params.put("appId", appId);
        params.put("accessToken", accessToken);
        params.put("openId", openId);
        JsonHttp.post(BASE_URL.concat("user/qqLogin"), AppUtils.buildRequestHeaders(token), params, token, new UserResponseType().getType(), callback);
    }

    public static void weiboLogin(String accessToken, String token, ResponseCallback<InfoBaseJson<LoginResponseEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        JsonHttp.post(BASE_URL.concat("user/weiboLogin"), AppUtils.buildRequestHeaders(token), params, token, new UserResponseType().getType(), callback);
    }

    /**
     * Tells the server the session ended; the reply is not needed.
     */
    public static void logout() {
        // Calls HttpClient directly, with the fixed string "logout" as both the header token and
        // the tag, and null as the first argument of the JsonResponseCallback.
        HttpClient.getInstance().post(BASE_URL.concat("user/logout"), AppUtils.buildRequestHeaders("logout"), null, "logout",
                new JsonResponseCallback<BaseJson>(null, BaseJson.class));
    }
}
