package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's command types (the kind of request a response answers).
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
