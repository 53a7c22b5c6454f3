package com.cydavo.cacagoo.account.view;

import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;

import java.util.List;

/**
 * Called from network callbacks; the presenter stops calling once detachView is used.
 */
public interface LoginView extends TokenProvider {
    /**
     * show user local user information
     *
     * @param code return code
     * @param user user entity
     * @param msg  message
     */
    void showLoginResult(int code, LoginResponseEntity user, String msg);

    /**
     * show third-party login result
     *
     * @param code return code
     * @param msg  message
     */
    void showThirdLoginResult(int code, String msg);

    /**
     * show verify result
     *
     * @param code      return code
     * @param msg       message
     * @param parameter old request parameter
     */
    void showVerifyResult(int code, String msg, String parameter);

    /**
     * show third party list
     *
     * @param code return code
     * @param list list of third party
     */
    void showThirdPartyList(int code, List<ThirdInterfaceEntity> list);

    /**
     * show register result
     *
     * @param code return code
     * @param user user entity
     * @param msg  message
     */
    void showRegisterResult(int code, LoginResponseEntity user, String msg);


}
