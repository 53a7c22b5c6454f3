package com.cydavo.cacagoo.entities;

/**
 * One row of the language list: its id (AppSettings language id, 0 = follow the system), the name
 * shown and the locale code.
 */
public class LanguageEntity {

    private int id;
    private String name;
    private String shortName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
