/*
 * Holds an appraisal order built on the client: the chosen reviewer, count, points, contact
 * fields, price, a set of single-work image and description fields, and a list of per-work
 * entries. It implements Serializable, and its list element type SendIdentifyModel does too, which
 * lets the whole object, list included, go through Java serialization. Every scalar field is a
 * String, so counts, points and price are kept as text.
 */
package com.obdedex.handover.net.param;

import java.io.Serializable;
import java.util.List;

public class PIOrderLocalParam implements Serializable {
    private String professorId;
    /**
     * A String, so any numeric meaning is left to the code that reads it.
     */
    private String sendNum;//数量
    private String professorName;//评审名字
    private String integral;//评鉴积分
    /**
     * These top-level image and description fields are separate from the ones inside each
     * listCollect entry, and filling one set does not fill the other.
     */
    private String positive_url;//作品正面图
    private String reverse_url;//作品反面图
    private String inscriptions_url;//题跋印鉴
    private String detail1_url;//细节图1
    private String detail2_url;//细节图2
    private String detail3_url;//细节图3
    private String description;//作品描述
    private String phone;
    private String message;
    private String userName;
    /**
     * Serialization of this object succeeds only if the List implementation assigned here is
     * itself serializable.
     */
    private List<SendIdentifyModel> listCollect;
    /**
     * Kept as a String with no parsing or format check.
     */
    private String price;
    private String serList;

    public List<SendIdentifyModel> getListCollect() {
        return listCollect;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes made through that
     * list show up here.
     */
    public void setListCollect(List<SendIdentifyModel> listCollect) {
        this.listCollect = listCollect;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSerList() {
        return serList;
    }

    public void setSerList(String serList) {
        this.serList = serList;
    }

    public String getProfessorId() {
        return professorId;
    }

    public void setProfessorId(String professorId) {
        this.professorId = professorId;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getProfessorName() {
        return professorName;
    }

    public void setProfessorName(String professorName) {
        this.professorName = professorName;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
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
