/*
 * Wraps a single nested record holding an int state and a list of advertisement entries, each
 * entry carrying only one URL string.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 首页活动广告
 */
public class AdvertisementModel {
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

    public static class DataBean {
        /**
         * Reads 0 until set; the class gives the number no meaning, so any check of it lives with
         * the caller.
         */
        private int state;
        /**
         * Null until set; reach an entry through getData().getAdvertisementList(), null-checking
         * each step.
         */
        private List<AdvertisementListBean> advertisementList;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<AdvertisementListBean> getAdvertisementList() {
            return advertisementList;
        }

        public void setAdvertisementList(List<AdvertisementListBean> advertisementList) {
            this.advertisementList = advertisementList;
        }

        public static class AdvertisementListBean {
            /**
             * Returned as stored; nothing here checks that the text is a well-formed URL.
             */
            private String advertisementUrl;

            public String getAdvertisementUrl() {
                return advertisementUrl;
            }

            public void setAdvertisementUrl(String advertisementUrl) {
                this.advertisementUrl = advertisementUrl;
            }
        }
    }
}
