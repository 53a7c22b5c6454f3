/*
 * Describes one file part of a form upload: the server-side field name, MIME type, file name and
 * path are plain settable strings, while each subclass decides how the file's bytes are produced
 * through getValue.
 */
package com.cydavo.http.entity;

/**
 * 传递文件的实体
 */
public abstract class FormFileEntity {
    /**
     * 服务器需要的参数名称
     */
    private String mName;
    /**
     * mime类型
     */
    private String mMime;
    /**
     * 要上传的文件名字
     */
    private String mFileName;
    /**
     * 要上传文件的位置
     */
    private String mFilePath;

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getMime() {
        return mMime;
    }

    public String getName() {
        return mName;
    }

    /**
     * @return 返回文件的字节
     */
    public abstract byte[] getValue();

    /**
     * Setters store values as given, with no check for null or empty strings.
     */
    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setMime(String mime) {
        this.mMime = mime;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
