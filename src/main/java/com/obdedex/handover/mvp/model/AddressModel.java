/*
 * Wraps a list of address entries with the usual return code and message; each entry is a flat
 * record of contact, phone, region, street address, postcode and a default flag, all stored and
 * returned as set.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressModel {
    private String returnCode;
    private String msg;
    /**
     * Null until set, and may be empty; callers iterating it must handle both cases.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so a single entry can be passed where Java serialization is needed; its fields
     * are only String and int, which are themselves serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String contacts;
        private String phone;
        private String regionName;
        private String address;
        private String postcode;
        /**
         * An int flag with no meaning enforced here: it reads 0 until set, and nothing stops
         * several entries in one list from carrying the same value.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
