/*
 * Carries the newest version's details: its name and code, size, description, download url, file
 * name and a force-update value, plus the ignoreShow flag.
 */
package com.cydavo.online.entity;

/**
 * The newest version that app/appNewVersion serves, under "data".
 */
public class UpdateVersionEntityRes {

    private String version;
    private int code;
    private String size;
    private String description;
    private String url;
    private String apkName;
    private int forceUpdate;
    /**
     * This is the one field with a setter, so callers can change it after the reply is parsed.
     */
    private boolean ignoreShow;

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getApkName() {
        return apkName;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public boolean isIgnoreShow() {
        return ignoreShow;
    }

    public void setIgnoreShow(boolean ignoreShow) {
        this.ignoreShow = ignoreShow;
    }
}
