/*
 * Holds an expert's verdict on one appraisal: the record id, a status, a voice description, the
 * voice file location and its duration, each with a getter and a setter.
 */
package com.obdedex.handover.net.param;

/**
 * 鉴定师提交鉴定意见
 */
public class ExpertCommitParam {
    private String id;
    private String status;
    private String voiceDescription;
    private String voiceUrl;
    /**
     * Held as text; neither the unit nor the format is fixed here.
     */
    private String durations;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVoiceDescription() {
        return voiceDescription;
    }

    public void setVoiceDescription(String voiceDescription) {
        this.voiceDescription = voiceDescription;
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
}
