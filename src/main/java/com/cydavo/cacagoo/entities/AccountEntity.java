package com.cydavo.cacagoo.entities;

/**
 * The signed-in account; sent as the login and register body and kept in AppSettings.
 */
public class AccountEntity {

    private String account;
    private String email;
    private String password;
    private String uuid;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
