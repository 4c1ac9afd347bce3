/*
 * Holds a parsed response made of a param_get object and a list of DataBean entries, and plugs
 * into the shared Response type through a getData override that returns that list. Each DataBean
 * carries its own projectid and choiceid, display text, picture and resource fields, and a nested
 * list. ListBean models a richer record with int resource codes, user fields and two nested
 * objects. All state is plain mutable fields set through setters, with no validation, copying or
 * defaults beyond Java's own: null for references and 0 for int.
 */
package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

import java.util.List;

/**
 * Extends Response so it can be handled as that base type; code holding it only as a Response
 * reaches the DataBean list through the getData override.
 */
public class SplashResponse extends Response {

    private ParamGetBean param_get;

    /**
     * Backing list for getData, held by reference, so a caller that changes the list passed to
     * setData or returned by getData changes this response too.
     */
    private List<DataBean> data;

    public ParamGetBean getParam_get() {
        return param_get;
    }

    public void setParam_get(ParamGetBean param_get) {
        this.param_get = param_get;
    }

    /**
     * Narrows the return type to List<DataBean>; Java accepts this only while the base method's
     * return type is a supertype of it, so changing that base signature can break this override.
     */
    @Override
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Carries the same two identifiers, projectid and choiceid, that each DataBean has; both are
     * Strings, so comparing them needs equals rather than ==.
     */
    public static class ParamGetBean {
        private String projectid;
        private String choiceid;

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getChoiceid() {
            return choiceid;
        }

        public void setChoiceid(String choiceid) {
            this.choiceid = choiceid;
        }
    }

    /**
     * One entry of the data list. Every field except the three lists is a String, including
     * numeric-looking ones such as numlimit, so a caller wanting a number must parse it and handle
     * null or non-numeric text.
     */
    public static class DataBean {
        private String projectid;
        private String choiceid;
        private String title;
        private String intro;
        private String icon;
        private String displaytype;
        private String numlimit;
        private String titlepic;
        private String resource_from;
        private String resource_key;
        private String resource_category;

        /**
         * Element type is ContentBean, a different type from the nested ListBean below, so code
         * reading getList works with ContentBean members.
         */
        private List<ContentBean> list;
        /**
         * Wildcard lists give callers their elements only as Object, to be checked and cast, and
         * the setters accept a list of any element type.
         */
        private List<?> titlepic_size;
        private List<?> titlepic_tag;

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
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

        public String getTitlepic() {
            return titlepic;
        }

        public void setTitlepic(String titlepic) {
            this.titlepic = titlepic;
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

        public List<?> getTitlepic_size() {
            return titlepic_size;
        }

        public void setTitlepic_size(List<?> titlepic_size) {
            this.titlepic_size = titlepic_size;
        }

        public List<?> getTitlepic_tag() {
            return titlepic_tag;
        }

        public void setTitlepic_tag(List<?> titlepic_tag) {
            this.titlepic_tag = titlepic_tag;
        }

        public List<ContentBean> getList() {
            return list;
        }
        public void setList(List<ContentBean> list) {
            this.list = list;
        }

        /**
         * Record with its own id, author uid and username, timestamps, ordering text, an images
         * list and the nested data and whaleydata objects.
         */
        public static class ListBean {
            private String id;
            private String projectid;
            private String title;
            private String titlepic;
            private String uid;
            private String username;
            /**
             * Unlike the String version in DataBean, held as int, so a missing value reads as 0
             * and cannot be told apart from an explicit 0; resource_category follows the same
             * rule.
             */
            private int resource_from;
            private String resource_key;
            private int resource_category;
            private String intro;

            /**
             * DataBean2 declares no fields, so an instance stored here carries no values and
             * callers can only observe whether it is null.
             */
            private DataBean2 data;
            private String whaleycache;

            /**
             * WhaleydataBean is likewise empty, so only null versus non-null is visible here.
             */
            private WhaleydataBean whaleydata;
            private String dateline;
            private String posttime;
            /**
             * Kept as a String, so sorting on it compares text: "10" sorts before "9" unless the
             * caller parses it first.
             */
            private String order;
            private List<?> images;
            private List<?> titlepic_size;
            private List<?> titlepic_tag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectid() {
                return projectid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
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

            public int getResource_from() {
                return resource_from;
            }

            public void setResource_from(int resource_from) {
                this.resource_from = resource_from;
            }

            public String getResource_key() {
                return resource_key;
            }

            public void setResource_key(String resource_key) {
                this.resource_key = resource_key;
            }

            public int getResource_category() {
                return resource_category;
            }

            public void setResource_category(int resource_category) {
                this.resource_category = resource_category;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public DataBean2 getData() {
                return data;
            }

            public void setData(DataBean2 data) {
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

            public List<?> getImages() {
                return images;
            }

            public void setImages(List<?> images) {
                this.images = images;
            }

            public List<?> getTitlepic_size() {
                return titlepic_size;
            }

            public void setTitlepic_size(List<?> titlepic_size) {
                this.titlepic_size = titlepic_size;
            }

            public List<?> getTitlepic_tag() {
                return titlepic_tag;
            }

            public void setTitlepic_tag(List<?> titlepic_tag) {
                this.titlepic_tag = titlepic_tag;
            }

            public static class DataBean2 {

            }

            public static class WhaleydataBean {
            }
        }
    }
}
