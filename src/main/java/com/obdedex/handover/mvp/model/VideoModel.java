/*
 * Holds one video list entry with a URL, a title and a thumbnail, all set at construction and
 * changeable by setters.
 */
package com.obdedex.handover.mvp.model;

/**
 * 视频列表的一项
 */
public class VideoModel {
    private String videoUrl;
    private String videoTitle;
    private String videoThumbs;

    /**
     * There is no no-argument constructor, so code that builds one must pass all three strings;
     * null values are stored as they are.
     */
    public VideoModel(String videoUrl, String videoTitle, String videoThumbs) {
        this.videoUrl = videoUrl;
        this.videoTitle = videoTitle;
        this.videoThumbs = videoThumbs;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoThumbs() {
        return videoThumbs;
    }

    public void setVideoThumbs(String videoThumbs) {
        this.videoThumbs = videoThumbs;
    }
}
