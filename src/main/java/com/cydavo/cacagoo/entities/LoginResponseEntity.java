/*
 * Holds the user data returned by login, registration and profile requests. Every string getter
 * turns a null field into an empty string, so callers never receive null from them; perfect reads
 * 0 when unset.
 */
package com.cydavo.cacagoo.entities;

public class LoginResponseEntity {

    /**
     * Like account, imgurl and nickname, this field has a getter but no setter in this class.
     */
    private int perfect;

    private String account;
    private String email;
    private String imgurl;
    private String nickname;
    private String uuid;
    private String unmsg;
    private String unfriens;
    private String name;
    private String language;

    /**
     * An empty result means the value was either missing or blank; the getter cannot tell the two
     * apart.
     */
    public String getAccount() {
        return account ==null ? "" : account;
    }

    public String getEmail() {
        return email ==null ? "" : email;
    }


    public String getImgurl() {
        return imgurl ==null ? "" : imgurl;
    }

    public String getLanguage() {
        return language ==null ? "" : language;
    }

    public String getName() {
        return name ==null ? "" : name;
    }

    public String getNickname() {
        return nickname ==null ? "" : nickname;
    }

    public int getPerfect() {
        return perfect;
    }

    public String getUnfriens() {
        return unfriens ==null ? "" : unfriens;
    }

    public String getUnmsg() {
        return unmsg ==null ? "" : unmsg;
    }

    public String getUuid() {
        return uuid ==null ? "" : uuid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnfriens(String unfriens) {
        this.unfriens = unfriens;
    }

    public void setUnmsg(String unmsg) {
        this.unmsg = unmsg;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
