/*
 * Collects every field that a shop verification or contact change can send: a type, personal
 * identity data with ID card images, enterprise data with its legal person, licences and bank
 * account, login data, and the shop profile. All fields start null and are set one by one; only
 * the personal identity fields also have getters. Which group gets filled depends on the caller,
 * and nothing here checks that the fields of any one group are complete.
 */
package com.obdedex.handover.net.param;

/**
 * 店铺认证及修改联系人
 */
public class PersonalShopReviewParam {
    /**
     * Stored as given; no value is checked here against a known set.
     */
    private String type;
    private String realName;
    private String phoneNumber;
    private String idNumber;
    private String idCardFace;
    private String idCardBack;
    /**
     * The enterprise fields, from here through depositBank, are only set and are independent of
     * the personal fields above.
     */
    private String enterprise;
    private String legalPerson;
    private String license;
    private String lpIdCardFace;
    private String lpIdCardBack;
    private String businessLicense;
    private String publicAccounts;
    private String bankAccount;
    private String accountName;
    private String depositBank;
    /**
     * The account fields nickName and password sit beside the shop profile fields below in one
     * flat object.
     */
    private String nickName;
    private String password;
    private String shopName;
    private String shopDescription;
    /**
     * Stored as one string, like the ID card and licence images.
     */
    private String shopLogo;

    public void setType(String type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdCardFace() {
        return idCardFace;
    }

    public void setIdCardFace(String idCardFace) {
        this.idCardFace = idCardFace;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLpIdCardFace(String lpIdCardFace) {
        this.lpIdCardFace = lpIdCardFace;
    }

    public void setLpIdCardBack(String lpIdCardBack) {
        this.lpIdCardBack = lpIdCardBack;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setPublicAccounts(String publicAccounts) {
        this.publicAccounts = publicAccounts;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }
}
