package com.beltero.manager.module.search.bean;

import com.beltero.manager.core.http.ListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of VRService/Search: the matching programmes of the asked type.
 */
public class SearchResponse extends ListResponse<SearchResponse.DataBean> {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    @Override
    public List<DataBean> getList() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String sid;
        private String contentType;
        private String title;
        private String desc;
        private String icon1;
        private String icon2;
        private List<String> director;
        private String cast;
        private List<String> tags;
        private String area;

        public String getSid() {
            return sid;
        }

        public String getContentType() {
            return contentType;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getIcon2() {
            return icon2;
        }

        public List<String> getDirector() {
            return director;
        }

        public String getCast() {
            return cast;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getArea() {
            return area;
        }
    }
}
