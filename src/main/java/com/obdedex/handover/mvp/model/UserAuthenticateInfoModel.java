/*
 * Carries a user's verification record: a status, a verification type, a failure reason, personal
 * identity fields, company fields and bank account fields. The class holds both personal and
 * company fields at once and does not check which ones are filled for a given type. Only the
 * nested record is Serializable, so it can go through Java serialization on its own while the
 * wrapper cannot.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;

/**
 * 用户的认证信息
 */
public class UserAuthenticateInfoModel {
    private String returnCode;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here must stay Serializable for this to keep working; all of them are ints or
     * strings now.
     */
    public static class DataBean implements Serializable {
        /**
         * Both codes are plain ints that read 0 when never set; their meanings are not defined in
         * this class.
         */
        private int status;
        private int authenticateType;
        /**
         * Null until set; the class does not tie it to any status value.
         */
        private String failReason;
        /**
         * Identity and card image fields are stored as given, with no format checks on the phone
         * or ID number.
         */
        private String realName;
        private String phoneNumber;
        private String idNumber;
        private String idCardFace;
        private String idCardBack;
        /**
         * Company and bank fields share the record with the personal ones, so callers decide which
         * to read from authenticateType.
         */
        private String enterprise;
        private String legalPerson;
        private String bankAccount;
        private String accountName;
        private String depositBank;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAuthenticateType() {
            return authenticateType;
        }

        public void setAuthenticateType(int authenticateType) {
            this.authenticateType = authenticateType;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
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

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public void setDepositBank(String depositBank) {
            this.depositBank = depositBank;
        }
    }
}
