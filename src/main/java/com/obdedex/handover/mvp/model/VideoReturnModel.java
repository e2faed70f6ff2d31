/*
 * Carries a reply with a return code, a message and a list of videos for the exhibition hall
 * section, each holding a title, a video URL and a cover picture. Values are stored exactly as
 * given, with no checks.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 展馆模块下的视频
 */
public class VideoReturnModel {
    private String returnCode;
    private String msg;
    private List<DataBean> data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has no id and no description, unlike the society video entries, so the two lists cannot
     * share this type.
     */
    public static class DataBean {
        private String title;
        private String videoUrl;
        private String coverPicture;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }
    }
}
