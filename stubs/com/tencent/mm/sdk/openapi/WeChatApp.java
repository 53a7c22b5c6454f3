package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat app on the phone. By default it is not installed, as on a phone without
 * WeChat; install() puts it there, and only confirm() (the user agreeing in WeChat) answers the
 * pending sign-in request, by opening the app's wxapi.WXEntryActivity as WeChat does.
 */
public final class WeChatApp {

    static boolean installed;
    static SendAuth.Req pending;

    public static void install(boolean present) {
        installed = present;
        pending = null;
    }

    /**
     * The user agrees to the pending sign-in; returns the intent WeChat starts, carrying the code
     * and the request's state. Null when no request is pending.
     */
    public static Intent confirm(Context context, String code) {
        if (pending == null) {
            return null;
        }
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra("wx_command", ConstantsAPI.COMMAND_SENDAUTH);
        intent.putExtra("wx_err_code", BaseResp.ErrCode.ERR_OK);
        intent.putExtra("wx_code", code);
        intent.putExtra("wx_state", pending.state);
        pending = null;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return intent;
    }

    static class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return installed;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed || !(req instanceof SendAuth.Req)) {
                return false;
            }
            pending = (SendAuth.Req) req;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra("wx_command", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_OK);
            resp.code = intent.getStringExtra("wx_code");
            resp.state = intent.getStringExtra("wx_state");
            handler.onResp(resp);
            return true;
        }
    }
}
