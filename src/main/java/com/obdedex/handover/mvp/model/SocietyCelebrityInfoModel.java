/*
 * Carries a reply made of a return code, a message and a list of entries, each with an id, title,
 * description, picture and content. The classes only store and hand back what their setters are
 * given; nothing is checked, so every reference field stays null, and the id 0, until assigned.
 * Only the nested entry type is Serializable, so one entry can pass through Java serialization on
 * its own while the outer wrapper cannot.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 协会某类名人列表
 */
public class SocietyCelebrityInfoModel {
    private String returnCode;
    private String msg;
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

    /**
     * Returns the very list that was set, not a copy, so edits made through it change this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String description;
        private String picture;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
