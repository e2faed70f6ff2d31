/*
 * Holds a reply with one registration record: a return code, a message and a single data object of
 * seven contact and company fields, all Strings. Nothing validates the values, so an email or
 * phone here is whatever text was stored, and any field may be null.
 */
package com.obdedex.handover.mvp.model;

/**
 * 活动报名信息
 */
public class RegistrationInfoModel {
    private String returnCode;
    private String msg;
    /**
     * One object, not a list; null until setData is called, so callers must check it before
     * reading its fields.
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
        private String userName;
        private String area;
        private String job;
        /**
         * Plain text with no format check; callers that dial or send mail must validate it first.
         */
        private String email;
        private String phone;
        /**
         * Company name and address are independent; either can be set without the other.
         */
        private String companyName;
        private String companyAddress;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }
    }
}
