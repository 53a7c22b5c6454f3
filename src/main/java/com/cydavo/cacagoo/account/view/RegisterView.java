package com.cydavo.cacagoo.account.view;

/**
 * Re-declares getToken from TokenProvider without changing its contract.
 */
public interface RegisterView extends TokenProvider{
    /**
     * show error information
     * @param code error code
     * @param msg message
     */
    void showError(int code, String msg);
    /**
     * provide token
     * @return token String
     */
    @Override
    String getToken();
}
