/*
 * Serializable holder for an entry's detail data: a description, metadata, a stream list, media
 * files and several untyped lists. Every field has a getter and setter. Because the class is
 * Serializable, every object reachable through its fields, including the StreamsBean, MetadataBean
 * and MediaFilesBean instances and whatever the wildcard lists hold, must also be serializable for
 * Java serialization to succeed.
 */
package com.beltero.manager.bean.recommend;

import com.beltero.manager.bean.StreamsBean;

import java.io.Serializable;
import java.util.List;

public class WhaleydataBean implements Serializable {
    public String desc;
    /**
     * Unlike every other field this one is private, so code elsewhere can reach the streams only
     * through getStreams and setStreams.
     */
    private List<StreamsBean> streams;
    public MetadataBean metadata;
    /**
     * These wildcard lists carry elements of no fixed type; callers read them only as Object.
     */
    public List<?> relChannel;
    public List<MediaFilesBean> mediaFiles;
    public List<?> downloadFiles;
    public List<?> trailerFiles;
    public List<?> monthGroup;
    public List<?> episodes;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }


    public List<StreamsBean> getStreams() {
        return streams;
    }

    public void setStreams(List<StreamsBean> streams) {
        this.streams = streams;
    }

    public List<?> getRelChannel() {
        return relChannel;
    }

    public void setRelChannel(List<?> relChannel) {
        this.relChannel = relChannel;
    }

    public List<MediaFilesBean> getMediaFiles() {
        return mediaFiles;
    }

    public void setMediaFiles(List<MediaFilesBean> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public List<?> getDownloadFiles() {
        return downloadFiles;
    }

    public void setDownloadFiles(List<?> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public List<?> getTrailerFiles() {
        return trailerFiles;
    }

    public void setTrailerFiles(List<?> trailerFiles) {
        this.trailerFiles = trailerFiles;
    }

    public List<?> getMonthGroup() {
        return monthGroup;
    }

    public void setMonthGroup(List<?> monthGroup) {
        this.monthGroup = monthGroup;
    }

    public List<?> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<?> episodes) {
        this.episodes = episodes;
    }
}
