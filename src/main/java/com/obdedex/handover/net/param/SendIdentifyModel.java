/*
 * Describes one work in an appraisal request: its front, back, inscription and three detail
 * images, a description, and its position. It is Serializable so it can sit inside
 * PIOrderLocalParam's list while that object is serialized.
 */
package com.obdedex.handover.net.param;

import java.io.Serializable;

public class SendIdentifyModel implements Serializable {
    /**
     * Each image field holds one String and may stay null, since no field here is required.
     */
    private String positive_url;//作品正面图
    private String reverse_url;//作品反面图
    private String inscriptions_url;//题跋印鉴
    private String detail1_url;//细节图1
    private String detail2_url;//细节图2
    private String detail3_url;//细节图3
    private String description;//作品描述
    /**
     * An int that defaults to 0, so an entry whose position was never set is indistinguishable
     * from position 0.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getPositive_url() {
        return positive_url;
    }

    public void setPositive_url(String positive_url) {
        this.positive_url = positive_url;
    }

    public String getReverse_url() {
        return reverse_url;
    }

    public void setReverse_url(String reverse_url) {
        this.reverse_url = reverse_url;
    }

    public String getInscriptions_url() {
        return inscriptions_url;
    }

    public void setInscriptions_url(String inscriptions_url) {
        this.inscriptions_url = inscriptions_url;
    }

    public String getDetail1_url() {
        return detail1_url;
    }

    public void setDetail1_url(String detail1_url) {
        this.detail1_url = detail1_url;
    }

    public String getDetail2_url() {
        return detail2_url;
    }

    public void setDetail2_url(String detail2_url) {
        this.detail2_url = detail2_url;
    }

    public String getDetail3_url() {
        return detail3_url;
    }

    public void setDetail3_url(String detail3_url) {
        this.detail3_url = detail3_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
