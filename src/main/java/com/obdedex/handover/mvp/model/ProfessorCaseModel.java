/*
 * Holds a reply listing cases, each pairing a description, expert name and picture with a voice
 * recording, its play count and creation time, plus a free flag and an integral amount. All values
 * pass through getters and setters unchanged, so their formats are whatever was stored.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 专家鉴定案例列表
 */
public class ProfessorCaseModel {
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

    public static class DataBean {
        private int id;
        private String description;
        private String expertName;
        private String pictureUrl;
        /**
         * A URL to audio, kept apart from its length, which sits in durations.
         */
        private String voiceUrl;
        /**
         * Length as text, not a number, so the unit and format come from the data, and adding
         * durations together means parsing them first.
         */
        private String durations;
        /**
         * An int; unset it reads as 0, the same as a case never played.
         */
        private int playCount;
        private String createTime;
        /**
         * A String flag rather than a boolean, so any test on it is a text comparison, and an
         * absent value is null, not false.
         */
        private String freeFlag;
        /**
         * Whole-number count; unset it is 0, so a zero here does not show whether the value was
         * supplied.
         */
        private int integral;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getDurations() {
            return durations;
        }

        public void setDurations(String durations) {
            this.durations = durations;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFreeFlag() {
            return freeFlag;
        }

        public void setFreeFlag(String freeFlag) {
            this.freeFlag = freeFlag;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
