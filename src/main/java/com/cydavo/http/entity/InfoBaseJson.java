package com.cydavo.http.entity;

/**
 * A reply whose payload is one object under "data".
 */
public class InfoBaseJson<T> extends BaseJson {

    private T data;

    public T getData() {
        return data;
    }
}
