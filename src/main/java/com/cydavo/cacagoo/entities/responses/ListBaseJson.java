package com.cydavo.cacagoo.entities.responses;

import com.cydavo.http.entity.BaseJson;

import java.util.List;

/**
 * A reply whose payload is a list under "list".
 */
public class ListBaseJson<T> extends BaseJson {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
