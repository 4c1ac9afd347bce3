/*
 * Serializable base class for ContentBean and PlateBean, holding four plain string fields with
 * getters and setters. Because it implements Serializable, both subclasses are serializable as
 * well. It does not override equals, so ContentBean's fallback equality ends at Object identity.
 */
package com.beltero.manager.bean;

import java.io.Serializable;

public class RelationBean implements Serializable {

    private String projectid;
    private String resource_from;
    private String resource_key;
    private String resource_category;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getResource_from() {
        return resource_from;
    }

    public void setResource_from(String resource_from) {
        this.resource_from = resource_from;
    }

    public String getResource_key() {
        return resource_key;
    }

    public void setResource_key(String resource_key) {
        this.resource_key = resource_key;
    }

    public String getResource_category() {
        return resource_category;
    }

    public void setResource_category(String resource_category) {
        this.resource_category = resource_category;
    }
}
