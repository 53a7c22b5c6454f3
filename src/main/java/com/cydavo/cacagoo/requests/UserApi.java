package com.cydavo.cacagoo.requests;

import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.request.JsonResponseCallback;
import com.cydavo.http.HttpClient;
import com.cydavo.http.entity.BaseJson;

/**
 * The account server's calls, on the cloud server's base URL with a path named after each call.
 */
public class UserApi {

    static final String BASE_URL = "http://app.api.example/";

    /**
     * Tells the server the session ended; the reply is not needed.
     */
    public static void logout() {
        HttpClient.getInstance().post(BASE_URL.concat("user/logout"), AppUtils.buildRequestHeaders("logout"), null, "logout",
                new JsonResponseCallback<BaseJson>(null, BaseJson.class));
    }
}
