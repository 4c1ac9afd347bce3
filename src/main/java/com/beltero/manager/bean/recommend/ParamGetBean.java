/*
 * Holds two public string ids, choiceid and projectid, with no behavior of its own.
 */
package com.beltero.manager.bean.recommend;

public class ParamGetBean {

    public String choiceid;
    public String projectid;
}
