/*
 * Holds one activity application form: the request type, the activity it targets, and the
 * applicant's personal, job, company and contact details plus two photos. All fields start null
 * and are write-only through setters.
 */
package com.obdedex.handover.net.param;

/**
 * 活动报名: type "insert" applies, "select" reads the application
 */
public class DBHActivityApplyParam {
    /**
     * Not checked against the two known values; any string is stored as given.
     */
    private String type;
    private String societyInfoId;
    private String userName;
    private String sex;
    private String area;
    private String postalCode;
    private String job;
    private String position;
    private String email;
    private String phone;
    private String companyName;
    private String companyAddress;
    private String memo;
    /**
     * The two photo fields are strings, set independently of each other.
     */
    private String fullFacePhoto;
    private String theOtherPhoto;

    /**
     * Leaves every field null; callers fill the form through the setters, including type and
     * societyInfoId.
     */
    public DBHActivityApplyParam() {
    }

    /**
     * Sets just the request type and the activity id and leaves all applicant fields null, which
     * suits the read request that needs no form data.
     */
    public DBHActivityApplyParam(String type, String societyInfoId) {
        this.type = type;
        this.societyInfoId = societyInfoId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSocietyInfoId(String societyInfoId) {
        this.societyInfoId = societyInfoId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setFullFacePhoto(String fullFacePhoto) {
        this.fullFacePhoto = fullFacePhoto;
    }

    public void setTheOtherPhoto(String theOtherPhoto) {
        this.theOtherPhoto = theOtherPhoto;
    }
}
