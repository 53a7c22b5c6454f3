package com.valrira.smarteye.utils;

/**
 * Receives the box events posted on EventBus: type, code and an optional object (section of the
 * protocol in type, the message in code).
 */
public interface ConnectListener {

    public void onEvent(int type, int code, Object obj);

}
