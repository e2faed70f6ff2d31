/*
 * Holds the reply for one expert: a return code, a message and a single data object with the
 * expert's name, picture, background, description, state, two identification strings, a
 * front-money amount and three lists. The first two lists carry only a kind name per entry. The
 * third carries services, each with an id, price, availability and a choice flag. Every class is a
 * plain holder: getters return the exact references the setters stored, with no copies, checks or
 * defaults beyond null, 0 and false.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 专家详情
 */
public class ProfessorDetailModel {
    private String returnCode;
    private String msg;
    /**
     * One object, not a list; null until setData is called.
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
         * Shares this name and the next four members with ProfessorModel.DataBean, so code moving
         * values between the two can copy them one to one.
         */
        private String exportName;
        private String exportPicture;
        private String background;
        private String selfDescription;
        /**
         * Free text, not an enum; nothing here limits its values.
         */
        private String state;
        /**
         * Both are Strings rather than booleans, so a test on them is a text comparison and an
         * unset value is null.
         */
        private String sendIdentification;
        private String photoIdentification;
        /**
         * An amount kept as text; parse it before any arithmetic.
         */
        private String frontMoney;
        /**
         * Null, empty and filled are three distinct states; code that shows the list must handle
         * null itself.
         */
        private List<ExportAppraisalKindListBean> exportAppraisalKindList;
        private List<NewOldServiceKindListBean> newOldServiceKindList;
        private List<OtherServiceKindListBean> otherServiceKindList;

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

        public String getSendIdentification() {
            return sendIdentification;
        }

        public void setSendIdentification(String sendIdentification) {
            this.sendIdentification = sendIdentification;
        }

        public String getPhotoIdentification() {
            return photoIdentification;
        }

        public void setPhotoIdentification(String photoIdentification) {
            this.photoIdentification = photoIdentification;
        }

        public String getFrontMoney() {
            return frontMoney;
        }

        public void setFrontMoney(String frontMoney) {
            this.frontMoney = frontMoney;
        }

        public List<ExportAppraisalKindListBean> getExportAppraisalKindList() {
            return exportAppraisalKindList;
        }

        public void setExportAppraisalKindList(List<ExportAppraisalKindListBean> exportAppraisalKindList) {
            this.exportAppraisalKindList = exportAppraisalKindList;
        }

        public List<NewOldServiceKindListBean> getNewOldServiceKindList() {
            return newOldServiceKindList;
        }

        public void setNewOldServiceKindList(List<NewOldServiceKindListBean> newOldServiceKindList) {
            this.newOldServiceKindList = newOldServiceKindList;
        }

        public List<OtherServiceKindListBean> getOtherServiceKindList() {
            return otherServiceKindList;
        }

        public void setOtherServiceKindList(List<OtherServiceKindListBean> otherServiceKindList) {
            this.otherServiceKindList = otherServiceKindList;
        }

        public static class ExportAppraisalKindListBean {
            private String kind;

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }
        }

        public static class NewOldServiceKindListBean {
            private String serviceKind;

            public String getServiceKind() {
                return serviceKind;
            }

            public void setServiceKind(String serviceKind) {
                this.serviceKind = serviceKind;
            }
        }

        /**
         * The only nested type here with per-entry state beyond a name: an id, a price,
         * availability and a selection flag.
         */
        public static class OtherServiceKindListBean {
            private int serviceKindId;
            private String serviceKind;
            /**
             * Price as text; totaling the chosen services means parsing each one.
             */
            private String servicePrice;
            /**
             * Text, not a boolean; the values it may take are not fixed here.
             */
            private String available;
            /**
             * Starts false on every new instance and changes only through setChoice; nothing here
             * keeps it consistent with available, so an unavailable service can still be marked
             * chosen.
             */
            private boolean isChoice;

            public int getServiceKindId() {
                return serviceKindId;
            }

            public void setServiceKindId(int serviceKindId) {
                this.serviceKindId = serviceKindId;
            }

            public String getServiceKind() {
                return serviceKind;
            }

            public void setServiceKind(String serviceKind) {
                this.serviceKind = serviceKind;
            }

            public String getServicePrice() {
                return servicePrice;
            }

            public void setServicePrice(String servicePrice) {
                this.servicePrice = servicePrice;
            }

            public String getAvailable() {
                return available;
            }

            public void setAvailable(String available) {
                this.available = available;
            }

            /**
             * Named isChoice with setChoice, so JavaBean tools see a boolean property called
             * choice.
             */
            public boolean isChoice() {
                return isChoice;
            }

            public void setChoice(boolean isChoice) {
                this.isChoice = isChoice;
            }
        }
    }
}
