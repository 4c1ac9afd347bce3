/*
 * Data holder with public fields for one recommendation group: its ids, display fields and a list
 * of ListBean entries, with titlepic lists left untyped.
 */
package com.beltero.manager.bean.recommend;

import java.util.List;

public class DataBean {
    public String    choiceid;
    public String    displaytype;
    public String    icon;
    public String intro;
    public String numlimit;
    public String projectid;
    public String title;
    public List<ListBean> list;
    public List<?> titlepic_size;
    public List<?> titlepic_tag;
}
