/*
 * Holds a reply listing experts: a return code, a message and entries that each carry a user id,
 * name, picture, background, description, state, an appraisal count and a list of kinds. The
 * entries and their kind objects implement Serializable while the outer reply does not. A single
 * entry can therefore be written out on its own, but the whole reply cannot.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专家列表
 */
public class ProfessorModel {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so an entry can travel on its own; every field it holds must stay serializable,
     * and its Strings, ints and kind beans already are.
     */
    public static class DataBean implements Serializable {
        private int userId;
        private String exportName;
        private String exportPicture;
        private String background;
        private String selfDescription;
        private String state;
        /**
         * Unset it reads as 0, the same as an expert with no count.
         */
        private int appraisalNum;
        /**
         * The List is serialized with the entry, so the concrete list stored here must be
         * serializable too, as the common java.util lists are.
         */
        private List<ExportAppraisalKindListBean> exportAppraisalKindList;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getExportName() {
            return exportName;
        }

        public void setExportName(String exportName) {
            this.exportName = exportName;
        }

        public String getExportPicture() {
            return exportPicture;
        }

        public void setExportPicture(String exportPicture) {
            this.exportPicture = exportPicture;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getSelfDescription() {
            return selfDescription;
        }

        public void setSelfDescription(String selfDescription) {
            this.selfDescription = selfDescription;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getAppraisalNum() {
            return appraisalNum;
        }

        public void setAppraisalNum(int appraisalNum) {
            this.appraisalNum = appraisalNum;
        }

        public List<ExportAppraisalKindListBean> getExportAppraisalKindList() {
            return exportAppraisalKindList;
        }

        public void setExportAppraisalKindList(List<ExportAppraisalKindListBean> exportAppraisalKindList) {
            this.exportAppraisalKindList = exportAppraisalKindList;
        }

        /**
         * Must stay Serializable because it is held inside a serializable entry; without it,
         * writing the entry would fail.
         */
        public static class ExportAppraisalKindListBean implements Serializable {
            private String kind;

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }
        }
    }
}
