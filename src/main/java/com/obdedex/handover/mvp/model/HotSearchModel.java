/*
 * Wraps a returnCode, a msg and one DataBean whose only content is a list of search term strings.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchModel {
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
         * Null until setListName is called, and the getter hands back this same list rather than a
         * copy. Callers must check separately for an empty list and an unset one.
         */
        private List<String> listName;

        public List<String> getListName() {
            return listName;
        }

        public void setListName(List<String> listName) {
            this.listName = listName;
        }
    }
}
