/*
 * Wraps a returnCode, a msg and one DataBean carrying a user's record. The record holds identity
 * and token, profile fields, contact details, authentication and bank details, and balance and
 * integral figures. Every field is plain and mutable, with no validation, and only sex is an int;
 * every other field, numbers and flags included, is a String. The class does not implement
 * Serializable, so storing it across processes needs some other form.
 */
package com.obdedex.handover.mvp.model;

/**
 * 登录、注册绑定及用户信息的返回，data 为当前用户
 */
public class LoginModel {
    private String returnCode;
    private String msg;
    /**
     * Null until setData is called, so getData must be checked before its fields are read.
     */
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

    public static class DataBean {
        /**
         * id is a String here, unlike the int ids in several other model classes in this package,
         * so comparing it with those needs conversion.
         */
        private String id;
        /**
         * Held exactly as given; nothing in this class refreshes or checks it.
         */
        private String token;
        private String userName;
        private String password;
        private String nickName;
        private String avatar;
        private String background;
        /**
         * The only int field, so an unset sex reads 0 and cannot be told apart from an explicit 0.
         */
        private int sex;
        private String birthday;
        private String realName;
        private String phoneNumber;
        private String email;
        private String qq;
        private String weChat;
        private String briefIntroduction;
        /**
         * status, authenticateType, weChatLogin, isExpert and isCollection are Strings, so their
         * states are read by comparing text and are null when not set.
         */
        private String status;
        private String authenticateType;
        private String enterprise;
        private String legalPerson;
        /**
         * bankAccount, accountName and depositBank are separate strings; nothing here ties them
         * together or checks their format.
         */
        private String bankAccount;
        private String accountName;
        private String depositBank;
        private String weChatLogin;
        /**
         * balance and integral are text, so changing them means parsing, computing and writing
         * back through setBalance or setIntegral. For example, "12.50" plus 3 becomes "15.5" if
         * the sum is turned back into text with Double.toString.
         */
        private String balance;
        private String integral;
        private String isExpert;
        private String isCollection;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuthenticateType() {
            return authenticateType;
        }

        public void setAuthenticateType(String authenticateType) {
            this.authenticateType = authenticateType;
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

        public String getWeChatLogin() {
            return weChatLogin;
        }

        public void setWeChatLogin(String weChatLogin) {
            this.weChatLogin = weChatLogin;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getIsExpert() {
            return isExpert;
        }

        public void setIsExpert(String isExpert) {
            this.isExpert = isExpert;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }
}
