/*
 * Holds the status fields shared by response envelopes that Gson fills: a return code, an error
 * code and a message, where the code and message also accept a second JSON key name.
 */
package com.cydavo.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 基础Json格式
 */
public class BaseJson {
    /**
     * 返回码
     */
    @SerializedName(value = "ret", alternate = "re")
    private int ret;
    /**
     * 错误码
     */
    private String errCode;
    /**
     * 错误描述
     */
    @SerializedName(value = "errMsg", alternate = "msg")
    private String msg;

    public BaseJson() {
    }

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        // Returns an empty string instead of null when no message was parsed, so callers can log
        // or concatenate it without a null check.
        return msg != null ? msg : "";
    }

    public int getRet() {
        return ret;
    }

    @SuppressWarnings("unused")
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @SuppressWarnings("unused")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
