package com.cydavo.cacagoo.entities;

/**
 * A third-party sign-in offered by the server: its name, its sign-in page and its icon path.
 */
public class ThirdInterfaceEntity {

    private String name;
    private String url;
    private String img;
    private String language;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
