/*
 * Model of one plate that groups a title, intro, icon, picture data and a display type with a list
 * of ContentBean entries. Most fields are public and also have getters and setters, while titlepic
 * and topicnum are private and can only be reached through their accessors. It gets Serializable
 * and four string fields from RelationBean, so the ContentBean list it holds is serialized along
 * with it.
 */
package com.beltero.manager.bean;

import java.util.List;

public class PlateBean extends RelationBean {
    public String choiceid;//板块的id
    public String title; //板块的标题
    public String intro; //板块的描述
    public String icon; //板块的icon
    private String titlepic; //板块的titlepic
    /**
     * Held as a string, so compare it with equals rather than ==, since nothing here parses it.
     */
    public String displaytype;//此板块的类型，字符串数字
    /**
     * Kept as a string, and nothing here trims the list to this count.
     */
    public String numlimit;
    public String subtitle;
    public List<String> titlepic_size;
    public List<TitlepicTagBean> titlepic_tag;
    /**
     * Public and mutable, so callers can replace or edit it directly without going through
     * setList, and getList returns this same reference.
     */
    public List<ContentBean> list;//里面存放的是该版块下的内容数据(ContentBean)

    private String topicnum;

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getChoiceid() {
        return choiceid;
    }

    public void setChoiceid(String choiceid) {
        this.choiceid = choiceid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDisplaytype() {
        return displaytype;
    }

    public void setDisplaytype(String displaytype) {
        this.displaytype = displaytype;
    }

    public String getNumlimit() {
        return numlimit;
    }

    public void setNumlimit(String numlimit) {
        this.numlimit = numlimit;
    }

    public List<String> getTitlepic_size() {
        return titlepic_size;
    }

    public void setTitlepic_size(List<String> titlepic_size) {
        this.titlepic_size = titlepic_size;
    }

    public List<TitlepicTagBean> getTitlepic_tag() {
        return titlepic_tag;
    }

    public void setTitlepic_tag(List<TitlepicTagBean> titlepic_tag) {
        this.titlepic_tag = titlepic_tag;
    }

    public List<ContentBean> getList() {
        return list;
    }

    public void setList(List<ContentBean> list) {
        this.list = list;
    }

    public String getTopicnum() {
        return topicnum;
    }

    public void setTopicnum(String topicnum) {
        this.topicnum = topicnum;
    }
}
