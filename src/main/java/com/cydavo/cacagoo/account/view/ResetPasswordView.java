package com.cydavo.cacagoo.account.view;

/**
 * Re-declares getToken from TokenProvider without changing its contract.
 */
public interface ResetPasswordView extends TokenProvider{
    /**
     * show password reset result
     * @param code return code
     * @param msg message
     */
    void showResetResult(int code, String msg);
    /**
     * provide token
     * @return token String
     */
    @Override
    String getToken();
}
