/*
 * Holds a return code, a message and one payload whose only value is a quantity.
 */
package com.obdedex.handover.mvp.model;

/**
 * 购物车商品数量
 */
public class CartGoodsCountModel {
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
         * quantity is a String, so it can be shown as is, but counting needs a parse, such as "3"
         * to 3; the parse throws on null or non-numeric text.
         */
        private String quantity;

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
