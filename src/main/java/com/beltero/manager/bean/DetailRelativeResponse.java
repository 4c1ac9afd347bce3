/*
 * Response model for a list of related video entries, delivered with a cache date string. Each
 * entry is a DataBean made of string fields, string lists, two int counters and an ExtendDataBean
 * holding four editor strings. The class extends Response rather than ListResponse and defines no
 * getList. Neither nested class implements Serializable, unlike the item classes in
 * PanoramicResponse.
 */
package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

import java.util.List;

public class DetailRelativeResponse extends Response{

    /**
     * Kept as a raw string, and nothing here converts it to a date.
     */
    private String cacheDate;
    private List<DataBean> data;

    public String getCacheDate() {
        return cacheDate;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    /**
     * Overrides the base getter with the typed return List<DataBean>, so callers holding this
     * class get typed entries without casting.
     */
    @Override
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One related entry. Values that look numeric, such as year, score, duration and the episode
     * fields, are strings, so callers must parse them and handle empty or non-numeric text
     * themselves.
     */
    public static class DataBean {

        private String item_title;
        private String item_year;
        private String item_area;
        private String item_isHd;
        private String item_duration;
        private String item_episodeCount;
        /**
         * item_episode and item_episodeCount are separate strings, and nothing here checks that
         * one stays within the other.
         */
        private String item_episode;
        private String item_score;
        private String item_actor;
        private String item_videoType;
        /**
         * Three icon variants are kept side by side, and each can be null on its own.
         */
        private String item_icon_w182;
        private String item_icon_w222;
        private String item_icon_w100;
        /**
         * Nested editor block, which stays null until it is set.
         */
        private ExtendDataBean extendData;
        private String item_type;
        private String item_source;
        private String item_subscriptCode;
        private String item_subscriptUrl;
        /**
         * Present here but absent from the panoramic item model.
         */
        private String item_information;
        private String item_sid;
        private String item_icon1;
        private String item_icon2;
        private String item_contentType;
        private String link_type;
        private List<String> item_tag;
        /**
         * Declared as List<?>, so the element type is not fixed here and callers must check each
         * element before casting it.
         */
        private List<?> item_cast;
        /**
         * Directors are typed as strings here, while the panoramic item model types them as
         * List<?>.
         */
        private List<String> item_director;

        /**
         * These are the only primitive fields. They default to 0 rather than null when never set,
         * so a missing count cannot be told apart from a real 0.
         */
        private int play;
        private int view;
        /**
         * The getters and setters below are plain field access with no validation or copying.
         * Lists are returned by reference, so a caller that edits one changes this bean.
         */
        public int getView() {
            return view;
        }

        public void setView(int view) {
            this.view = view;
        }

        public int getPlay() {
            return play;
        }

        public void setPlay(int play) {
            this.play = play;
        }

        public String getItem_title() {
            return item_title;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public String getItem_year() {
            return item_year;
        }

        public void setItem_year(String item_year) {
            this.item_year = item_year;
        }

        public String getItem_area() {
            return item_area;
        }

        public void setItem_area(String item_area) {
            this.item_area = item_area;
        }

        public String getItem_isHd() {
            return item_isHd;
        }

        public void setItem_isHd(String item_isHd) {
            this.item_isHd = item_isHd;
        }

        public String getItem_duration() {
            return item_duration;
        }

        public void setItem_duration(String item_duration) {
            this.item_duration = item_duration;
        }

        public String getItem_episodeCount() {
            return item_episodeCount;
        }

        public void setItem_episodeCount(String item_episodeCount) {
            this.item_episodeCount = item_episodeCount;
        }

        public String getItem_episode() {
            return item_episode;
        }

        public void setItem_episode(String item_episode) {
            this.item_episode = item_episode;
        }

        public String getItem_score() {
            return item_score;
        }

        public void setItem_score(String item_score) {
            this.item_score = item_score;
        }

        public String getItem_actor() {
            return item_actor;
        }

        public void setItem_actor(String item_actor) {
            this.item_actor = item_actor;
        }

        public String getItem_videoType() {
            return item_videoType;
        }

        public void setItem_videoType(String item_videoType) {
            this.item_videoType = item_videoType;
        }

        public String getItem_icon_w182() {
            return item_icon_w182;
        }

        public void setItem_icon_w182(String item_icon_w182) {
            this.item_icon_w182 = item_icon_w182;
        }

        public String getItem_icon_w222() {
            return item_icon_w222;
        }

        public void setItem_icon_w222(String item_icon_w222) {
            this.item_icon_w222 = item_icon_w222;
        }

        public String getItem_icon_w100() {
            return item_icon_w100;
        }

        public void setItem_icon_w100(String item_icon_w100) {
            this.item_icon_w100 = item_icon_w100;
        }

        public ExtendDataBean getExtendData() {
            return extendData;
        }

        public void setExtendData(ExtendDataBean extendData) {
            this.extendData = extendData;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getItem_source() {
            return item_source;
        }

        public void setItem_source(String item_source) {
            this.item_source = item_source;
        }

        public String getItem_subscriptCode() {
            return item_subscriptCode;
        }

        public void setItem_subscriptCode(String item_subscriptCode) {
            this.item_subscriptCode = item_subscriptCode;
        }

        public String getItem_subscriptUrl() {
            return item_subscriptUrl;
        }

        public void setItem_subscriptUrl(String item_subscriptUrl) {
            this.item_subscriptUrl = item_subscriptUrl;
        }

        public String getItem_information() {
            return item_information;
        }

        public void setItem_information(String item_information) {
            this.item_information = item_information;
        }

        public String getItem_sid() {
            return item_sid;
        }

        public void setItem_sid(String item_sid) {
            this.item_sid = item_sid;
        }

        public String getItem_icon1() {
            return item_icon1;
        }

        public void setItem_icon1(String item_icon1) {
            this.item_icon1 = item_icon1;
        }

        public String getItem_icon2() {
            return item_icon2;
        }

        public void setItem_icon2(String item_icon2) {
            this.item_icon2 = item_icon2;
        }

        public String getItem_contentType() {
            return item_contentType;
        }

        public void setItem_contentType(String item_contentType) {
            this.item_contentType = item_contentType;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public List<String> getItem_tag() {
            return item_tag;
        }

        public void setItem_tag(List<String> item_tag) {
            this.item_tag = item_tag;
        }

        public List<?> getItem_cast() {
            return item_cast;
        }

        public void setItem_cast(List<?> item_cast) {
            this.item_cast = item_cast;
        }

        public List<String> getItem_director() {
            return item_director;
        }

        public void setItem_director(List<String> item_director) {
            this.item_director = item_director;
        }

        /**
         * Holds four editor strings, the same fields as PanoramicResponse's ExtendDataBean, but it
         * is not Serializable and the two are unrelated types.
         */
        public static class ExtendDataBean {

            private String editor_tag;
            private String editor_title;
            private String editor_poster;
            private String editor_sid;

            public String getEditor_tag() {
                return editor_tag;
            }

            public void setEditor_tag(String editor_tag) {
                this.editor_tag = editor_tag;
            }

            public String getEditor_title() {
                return editor_title;
            }

            public void setEditor_title(String editor_title) {
                this.editor_title = editor_title;
            }

            public String getEditor_poster() {
                return editor_poster;
            }

            public void setEditor_poster(String editor_poster) {
                this.editor_poster = editor_poster;
            }

            public String getEditor_sid() {
                return editor_sid;
            }

            public void setEditor_sid(String editor_sid) {
                this.editor_sid = editor_sid;
            }
        }
    }
}
