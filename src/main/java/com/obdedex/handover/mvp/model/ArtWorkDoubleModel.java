/*
 * Holds a two-level category tree: a list of top-level entries, each with an id, a venue name, a
 * picture string, a selection flag and its own list of sub-types (id and type name). Nothing here
 * links parent and child ids or checks that sub-type ids are unique across parents.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 艺术品大类及其小类
 */
public class ArtWorkDoubleModel {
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
     * Implements Serializable, as does the nested sub-type class, so Java serialization of an
     * entry also needs its listArtworkType list object to be serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String venueName;
        private String categoryPicture;
        /**
         * Plain boolean that starts false; the sub-type class has no such flag, so selection is
         * tracked per top-level entry only, and its getter is getIschoice().
         */
        private boolean ischoice;
        /**
         * Null until set; an entry without sub-types may hold null or an empty list.
         */
        private List<ListArtworkTypeBean> listArtworkType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getCategoryPicture() {
            return categoryPicture;
        }

        public void setCategoryPicture(String categoryPicture) {
            this.categoryPicture = categoryPicture;
        }

        public boolean getIschoice() {
            return ischoice;
        }

        public void setIschoice(boolean ischoice) {
            this.ischoice = ischoice;
        }

        public List<ListArtworkTypeBean> getListArtworkType() {
            return listArtworkType;
        }

        public void setListArtworkType(List<ListArtworkTypeBean> listArtworkType) {
            this.listArtworkType = listArtworkType;
        }

        public static class ListArtworkTypeBean implements Serializable {
            private int id;
            private String typeName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
