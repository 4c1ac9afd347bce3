/*
 * Response model for content blocks. Each block is a DataBean with paging strings and a list of
 * ItemsBean entries. Because the class extends ListResponse, getList hands list consumers only the
 * items of the first block. Every nested class implements Serializable, so a whole block or item,
 * including its extendData, can go through Java serialization, provided the list implementations
 * it holds are serializable too.
 */
package com.beltero.manager.bean;

import com.beltero.manager.core.http.ListResponse;

import java.io.Serializable;
import java.util.List;

public class PanoramicResponse extends ListResponse{

    /**
     * Cache date kept as a raw string.
     */
    private String cacheDate;
    /**
     * Blocks in response order, and getList depends on the first one.
     */
    private List<DataBean> data;

    public String getCacheDate() {
        return cacheDate;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    /**
     * Overrides the base getter with the typed return List<DataBean>, so callers holding this
     * class need no cast.
     */
    @Override
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Needs data to be set and non-empty: data.get(0) throws NullPointerException when data is
     * null and IndexOutOfBoundsException when it is empty. For example, with two blocks holding 3
     * and 5 items it returns the 3 items of the first block and ignores the second. The result is
     * the block's own list, not a copy, and it is null if that block has no items.
     */
    @Override
    public List getList() {
            return data.get(0).getItems();
    }

    /**
     * One content block. Its paging values (currentPage, pageSize, pageCount, currentPageSize and
     * count) are strings, so any arithmetic on them needs parsing first, and nothing here keeps
     * them consistent with items.size().
     */
    public static class DataBean implements Serializable {

        private String code;
        private String title;
        private String dataUrl;
        private String currentPage;
        private String pageSize;
        private String bgImage;
        /**
         * week and year are plain strings and are never parsed as dates.
         */
        private String week;
        private String pageCount;
        private String dataType;
        private String currentPageSize;
        /**
         * index is a string, and nothing here ties it to the block's position in data.
         */
        private String index;
        private String year;
        private String contentType;
        private String count;
        /**
         * The entries of this block. This is the only field getList reads, and only for the first
         * block.
         */
        private List<ItemsBean> items;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getBgImage() {
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            this.bgImage = bgImage;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getCurrentPageSize() {
            return currentPageSize;
        }

        public void setCurrentPageSize(String currentPageSize) {
            this.currentPageSize = currentPageSize;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself, so changes made through it also show up in getList.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One entry in a block. It has the same fields as DetailRelativeResponse.DataBean, except
         * that it adds item_epstitle, lacks item_information and the play and view counters, and
         * types item_director as List<?>. The two are unrelated classes, and there is no
         * conversion between them here.
         */
        public static class ItemsBean implements Serializable {

            private String item_title;
            private String item_year;
            private String item_area;
            private String item_isHd;
            private String item_duration;
            private String item_episodeCount;
            private String item_episode;
            private String item_score;
            private String item_actor;
            private String item_videoType;
            /**
             * Three icon variants, each of which can be null on its own.
             */
            private String item_icon_w182;
            private String item_icon_w222;
            private String item_icon_w100;
            /**
             * Its type has to stay Serializable, as ExtendDataBean is, or serializing an item with
             * a non-null extendData throws NotSerializableException.
             */
            private ExtendDataBean extendData;
            private String item_type;
            private String item_source;
            private String item_subscriptCode;
            private String item_subscriptUrl;
            private String item_icon1;
            private String item_icon2;
            private String item_contentType;
            private String link_type;
            /**
             * The tag list is typed as strings, while the cast and director lists are List<?>,
             * whose element type is not fixed here.
             */
            private List<String> item_tag;
            private List<?> item_cast;
            private List<?> item_director;
            private String item_sid;
            /**
             * This field exists only in this item model.
             */
            private String item_epstitle;

            public String getItem_epstitle() {
                return item_epstitle;
            }

            public void setItem_epstitle(String item_epstitle) {
                this.item_epstitle = item_epstitle;
            }

            public String getLink_type() {
                return link_type;
            }

            public void setLink_type(String link_type) {
                this.link_type = link_type;
            }

            public String getItem_sid() {
                return item_sid;
            }

            public void setItem_sid(String item_sid) {
                this.item_sid = item_sid;
            }

            public String getItem_contentType() {
                return item_contentType;
            }

            public void setItem_contentType(String item_contentType) {
                this.item_contentType = item_contentType;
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

            public List<?> getItem_director() {
                return item_director;
            }

            public void setItem_director(List<?> item_director) {
                this.item_director = item_director;
            }

            /**
             * Holds the same four editor strings as DetailRelativeResponse's version, but this one
             * implements Serializable, so items that carry it can be serialized.
             */
            public static class ExtendDataBean implements Serializable {

                private String editor_tag;
                private String editor_title;
                private String editor_poster;
                private String editor_sid;

                public String getEditor_poster() {
                    return editor_poster;
                }

                public void setEditor_poster(String editor_poster) {
                    this.editor_poster = editor_poster;
                }

                public String getEditor_tag() {
                    return editor_tag;
                }

                public void setEditor_tag(String editor_tag) {
                    this.editor_tag = editor_tag;
                }

                public String getEditor_sid() {
                    return editor_sid;
                }

                public void setEditor_sid(String editor_sid) {
                    this.editor_sid = editor_sid;
                }

                public String getEditor_title() {
                    return editor_title;
                }

                public void setEditor_title(String editor_title) {
                    this.editor_title = editor_title;
                }


            }
        }
    }
}
