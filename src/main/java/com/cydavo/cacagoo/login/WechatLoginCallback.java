package com.cydavo.cacagoo.login;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.cydavo.cacagoo.R;
import com.cydavo.auth.WeChatAuthCallback;
import com.cydavo.util.ToastUtils;
import com.cydavo.logging.LogUtil;

class WechatLoginCallback implements WeChatAuthCallback {
    final BaseLoginActivity activity;

    WechatLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The WeChat sign-in code is handed to presenter.wechatLogin.
     */
    @Override
    public void onSuccess(final String code) {
        activity.presenter.wechatLogin(code);
    }

    // 未安装微信
    @Override
    public void onCancel() {
        ToastUtils.showToast(activity.getResString(R.string.not_install_wechat));
        LogUtil.info("notInstallListener", "抱歉你还未安装微信");
        activity.dismissProgress();
    }

    /**
     * ERR_AUTH_DENIED means refused and ERR_USER_CANCEL means cancelled. Any other code only dismisses progress, with no
     * message.
     */
    @Override
    public void onError(final int code, final String msg) {
        activity.dismissProgress();
        if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            ToastUtils.showToast(R.string.user_refused_to_authorize);
        } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showToast(R.string.user_cancel);
        }
    }
}
