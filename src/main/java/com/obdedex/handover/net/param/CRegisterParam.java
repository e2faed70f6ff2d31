package com.obdedex.handover.net.param;

/**
 * 版权登记
 */
public class CRegisterParam {
    private String userId;
    private String realName;
    private String phone;
    /**
     * Held as text exactly as entered; no format or length check is done here.
     */
    private String identity;
    /**
     * The three photo fields are independent strings; nothing here checks that all three are
     * present before the object is used.
     */
    private String fullFacePhoto;
    private String otherSidePhoto;
    private String holdPhoto;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getFullFacePhoto() {
        return fullFacePhoto;
    }

    public void setFullFacePhoto(String fullFacePhoto) {
        this.fullFacePhoto = fullFacePhoto;
    }

    public String getOtherSidePhoto() {
        return otherSidePhoto;
    }

    public void setOtherSidePhoto(String otherSidePhoto) {
        this.otherSidePhoto = otherSidePhoto;
    }

    public String getHoldPhoto() {
        return holdPhoto;
    }

    public void setHoldPhoto(String holdPhoto) {
        this.holdPhoto = holdPhoto;
    }
}
