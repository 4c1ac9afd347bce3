package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Banner of a channel (arrangeLunbo?code=...): data:[{sid, image, title}].
 */
public class HotRecommendResponse extends Response {
    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String sid;
        private String image;
        private String title;

        public String getSid() {
            return sid;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
