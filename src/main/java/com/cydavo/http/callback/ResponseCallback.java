package com.cydavo.http.callback;

/**
 * 请求网络回调
 * @param <T> json格式的请求结果
 */
public interface ResponseCallback<T> {
    /**
     * 请求成功时回调
     * @param data 请求返回的结果，json转换成的对象
     */
    void onSuccess(T data);

    /**
     * 请求失败时回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param result 请求返回的结果，json转换成的对象
     */
    void onError(int errorCode, String errorMsg, T result);
}
