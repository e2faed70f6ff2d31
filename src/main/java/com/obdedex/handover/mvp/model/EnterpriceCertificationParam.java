/*
 * Carries the values gathered across several steps: company and legal-person details, bank fields,
 * photo references, contact person data, account nickName and password, and shop details. Being
 * Serializable, the whole object can be written out and read back. Each step fills its own fields
 * through setters, so later steps see earlier values only if the same instance or a serialized
 * copy is handed along. Nothing validates or clears fields, so a step that was skipped leaves its
 * fields null.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;

/**
 * 企业认证各步之间传递的资料
 */
public class EnterpriceCertificationParam implements Serializable {
    /**
     * All twenty fields are Strings, so the object serializes without needing any other type to be
     * Serializable.
     */
    private String companyName;
    private String legalPersonName;
    /**
     * The bank fields use snake_case names, unlike the camelCase fields around them, so their
     * accessors are getBank_account and so on. Any code that maps by field or accessor name must
     * use these exact spellings.
     */
    private String bank_account;
    private String bank_name;
    private String bank_address;
    /**
     * businessLicenseLocal and the card photo fields are plain Strings, and this class does not
     * check that they point at anything.
     */
    private String businessLicenseLocal;
    private String identityCardPhotoFront;
    private String identityCardPhotoReverse;
    private String company_yyzzhao;
    private String corporate_account_info;
    private String contactName;
    private String contactPhone;
    /**
     * contactIdcard and contactPhone are text, so leading zeros survive, and no format or length
     * check is made.
     */
    private String contactIdcard;
    private String contactIdentityCardFront;
    private String contactIdentityCardReverse;
    private String nickName;
    /**
     * password is kept exactly as the caller set it, with no hashing or masking in this class. It
     * is part of what gets serialized with the object.
     */
    private String password;
    private String shopName;
    private String shopDescription;
    private String shopLogo;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_address() {
        return bank_address;
    }

    public void setBank_address(String bank_address) {
        this.bank_address = bank_address;
    }

    public String getBusinessLicenseLocal() {
        return businessLicenseLocal;
    }

    public void setBusinessLicenseLocal(String businessLicenseLocal) {
        this.businessLicenseLocal = businessLicenseLocal;
    }

    public String getIdentityCardPhotoFront() {
        return identityCardPhotoFront;
    }

    public void setIdentityCardPhotoFront(String identityCardPhotoFront) {
        this.identityCardPhotoFront = identityCardPhotoFront;
    }

    public String getIdentityCardPhotoReverse() {
        return identityCardPhotoReverse;
    }

    public void setIdentityCardPhotoReverse(String identityCardPhotoReverse) {
        this.identityCardPhotoReverse = identityCardPhotoReverse;
    }

    public String getCompany_yyzzhao() {
        return company_yyzzhao;
    }

    public void setCompany_yyzzhao(String company_yyzzhao) {
        this.company_yyzzhao = company_yyzzhao;
    }

    public String getCorporate_account_info() {
        return corporate_account_info;
    }

    public void setCorporate_account_info(String corporate_account_info) {
        this.corporate_account_info = corporate_account_info;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactIdcard() {
        return contactIdcard;
    }

    public void setContactIdcard(String contactIdcard) {
        this.contactIdcard = contactIdcard;
    }

    public String getContactIdentityCardFront() {
        return contactIdentityCardFront;
    }

    public void setContactIdentityCardFront(String contactIdentityCardFront) {
        this.contactIdentityCardFront = contactIdentityCardFront;
    }

    public String getContactIdentityCardReverse() {
        return contactIdentityCardReverse;
    }

    public void setContactIdentityCardReverse(String contactIdentityCardReverse) {
        this.contactIdentityCardReverse = contactIdentityCardReverse;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDescription() {
        return shopDescription;
    }

    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }
}
