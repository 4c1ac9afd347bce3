package com.beltero.manager.bean;

import com.beltero.manager.bean.recommend.MediaFilesBean;
import com.beltero.manager.core.http.Response;

import java.io.Serializable;
import java.util.List;

/**
 * One programme (V5/Program?sid=...): data.metadata, data.mediaFiles[].url and
 * data.downloadFiles[].downloadUrl.
 */
public class PanoramicDetailResponse extends Response {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private MetadataBean metadata;
        private List<MediaFilesBean> mediaFiles;
        private List<DownloadFilesBean> downloadFiles;

        public MetadataBean getMetadata() {
            return metadata;
        }

        public List<MediaFilesBean> getMediaFiles() {
            return mediaFiles;
        }

        public List<DownloadFilesBean> getDownloadFiles() {
            return downloadFiles;
        }

        /**
         * duration is in seconds and score a decimal number, both as text.
         */
        public static class MetadataBean implements Serializable {
            private String sid;
            private String title;
            private String intro;
            private String icon1;
            private String icon3;
            private String score;
            private String year;
            private String area;
            private String duration;
            private String contentType;
            private List<String> cast;
            private List<String> director;
            private List<String> tag;

            public String getSid() {
                return sid;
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

            public String getIcon1() {
                return icon1;
            }

            public void setIcon1(String icon1) {
                this.icon1 = icon1;
            }

            public String getIcon3() {
                return icon3;
            }

            public String getScore() {
                return score;
            }

            public String getYear() {
                return year;
            }

            public String getArea() {
                return area;
            }

            public String getDuration() {
                return duration;
            }

            public String getContentType() {
                return contentType;
            }

            public List<String> getCast() {
                return cast;
            }

            public List<String> getDirector() {
                return director;
            }

            public List<String> getTag() {
                return tag;
            }
        }

        public static class DownloadFilesBean implements Serializable {
            private String downloadUrl;

            public String getDownloadUrl() {
                return downloadUrl;
            }
        }
    }
}
