/*
 * Maps the small network error codes to localized strings from this module's string resources.
 */
package com.cydavo.http.util;

import android.content.Context;

import com.cydavo.http.R;

/**
 * Http错误码
 */
public class HttpErrorUtils {

    /**
     * 根据错误码获取对应的错误信息
     * @param context 上下文
     * @param errorCode 错误码，2~6分别对应网络错误、超时、无法连接、服务器错误、重定向错误
     * @param errorMsg 服务器返回的错误信息
     * @return 错误信息，context为空时返回空字符串
     */
    public static String getErrorMessage(Context context, int errorCode, String errorMsg) {
        // Without a context the resources cannot be read, so an empty string comes back even for
        // codes outside 2 to 6.
        if (context == null) return "";
        // Codes 2 to 6 replace the server message with a fixed resource string; any other code,
        // e.g. 0 or 7, returns errorMsg unchanged, including when it is null.
        switch (errorCode) {
            case 2:
                errorMsg = context.getString(R.string.network_error);
                break;
            case 4:
                errorMsg = context.getString(R.string.unable_to_connect_to_the_network);
                break;
            case 6:
                errorMsg = context.getString(R.string.redirect_error);
                break;
            case 5:
                errorMsg = context.getString(R.string.server_error);
                break;
            case 3:
                errorMsg = context.getString(R.string.connection_to_network_timed_out);
                break;
            default:
                break;
        }
        return errorMsg;
    }
}
