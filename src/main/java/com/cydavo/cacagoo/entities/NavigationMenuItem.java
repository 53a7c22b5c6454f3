package com.cydavo.cacagoo.entities;

/**
 * One item of the main screen's menu.
 */
public class NavigationMenuItem {

    public int icon;
    public String name;
    public int id;

    public NavigationMenuItem(int icon, String name, int id) {
        this.icon = icon;
        this.name = name;
        this.id = id;
    }
}
