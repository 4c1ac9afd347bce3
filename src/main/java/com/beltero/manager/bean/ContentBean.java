/*
 * Serializable model of one content item. It carries display text, picture URLs and size strings,
 * author and time strings, an untyped data value and two nested sub-objects. It inherits the four
 * string fields of RelationBean and is what PlateBean.list holds. Equality is decided by id alone,
 * and a String holding the id also compares equal when this bean's equals is the one called.
 */
package com.beltero.manager.bean;

import com.beltero.manager.bean.recommend.WhaleydataBean;

import java.io.Serializable;
import java.util.List;

public class ContentBean extends RelationBean implements Serializable {
    private String icon;
    private String resource_code;
    private String resource_num;
    private String id;
    private String title;
    private String titlepic;
    private String uid;
    private String username;
    private String intro;
    /**
     * Typed as Object, so it can hold any parsed value, and callers must cast it to whatever they
     * expect.
     */
    private Object data;
    private String whaleycache;
    private WhaleydataBean whaleydata;
    private String dateline;
    private String posttime;
    private String order;
    private List<String> images;
    /**
     * Sizes arrive as a list of strings, and nothing here parses them into numbers.
     */
    private List<String> titlepic_size;
    private List<TitlepicTagBean> titlepic_tag;
    private String tag_date;
    private NewsBean newsdata;


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getResource_code() {
        return resource_code;
    }

    public void setResource_code(String resource_code) {
        this.resource_code = resource_code;
    }

    public String getResource_num() {
        return resource_num;
    }

    public void setResource_num(String resource_num) {
        this.resource_num = resource_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getWhaleycache() {
        return whaleycache;
    }

    public void setWhaleycache(String whaleycache) {
        this.whaleycache = whaleycache;
    }

    public WhaleydataBean getWhaleydata() {
        return whaleydata;
    }

    public void setWhaleydata(WhaleydataBean whaleydata) {
        this.whaleydata = whaleydata;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public String getTag_date() {
        return tag_date;
    }

    public void setTag_date(String tag_date) {
        this.tag_date = tag_date;
    }

    public NewsBean getNewsdata() {
        return newsdata;
    }

    public void setNewsdata(NewsBean newsdata) {
        this.newsdata = newsdata;
    }

    /**
     * Compares by id only, so two beans with id "7" but different titles are equal, and
     * bean.equals("7") is true as well. The reverse call "7".equals(bean) is false, because
     * String.equals accepts only strings, so the String match works in one direction only.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            return ((String) obj).equals(this.getId());
        } else if (obj instanceof ContentBean) {
            return ((ContentBean) obj).getId().equals(this.getId());
        } else {
            // Any other type falls back to Object identity, because RelationBean does not override
            // equals.
            return super.equals(obj);
        }
    }

}
