package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Game banner plates (choice/topic?choiceid=5&projectid=14): data:[{list:[{resource_key, titlepic,
 * title}]}]; resource_key is the game's item id.
 */
public class GameBannerResponse extends Response {
    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String resource_key;
            private String titlepic;
            private String title;

            public String getResource_key() {
                return resource_key;
            }

            public String getTitlepic() {
                return titlepic;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
