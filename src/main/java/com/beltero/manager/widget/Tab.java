package com.beltero.manager.widget;

/**
 * One tab of a Tabs strip: its id and the name shown.
 */
public class Tab {
    private final int id;
    private final String name;

    public Tab(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
