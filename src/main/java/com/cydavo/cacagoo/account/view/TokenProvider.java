package com.cydavo.cacagoo.account.view;

/**
 * Supplies the token every request sends along.
 */
public interface TokenProvider {
    /**
     * get token
     * @return  token String
     */
    String getToken();
}
