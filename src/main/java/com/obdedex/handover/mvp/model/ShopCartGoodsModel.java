/*
 * Holds a cart reply: a return code, a message and a list of shops, each with its user id,
 * nickname, avatar and its own list of goods. Each goods entry carries an id, name, picture, price
 * text, type name, stock, quantity and status. Nothing ties quantity to stock, and totals are not
 * computed here; callers derive them from price and quantity.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 购物车，按店铺分组
 */
public class ShopCartGoodsModel {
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

    public static class DataBean {
        /**
         * Groups the goods below it; nothing here stops two entries from sharing one shopUserId.
         */
        private int shopUserId;
        private String shopNickName;
        private String shopAvatar;
        /**
         * Null until set; a shop entry with an empty or null list still exists as its own group.
         */
        private List<ListGoodsBean> listGoods;

        public int getShopUserId() {
            return shopUserId;
        }

        public void setShopUserId(int shopUserId) {
            this.shopUserId = shopUserId;
        }

        public String getShopNickName() {
            return shopNickName;
        }

        public void setShopNickName(String shopNickName) {
            this.shopNickName = shopNickName;
        }

        public String getShopAvatar() {
            return shopAvatar;
        }

        public void setShopAvatar(String shopAvatar) {
            this.shopAvatar = shopAvatar;
        }

        public List<ListGoodsBean> getListGoods() {
            return listGoods;
        }

        public void setListGoods(List<ListGoodsBean> listGoods) {
            this.listGoods = listGoods;
        }

        public static class ListGoodsBean {
            private int goodsId;
            private String goodsName;
            private String picture;
            /**
             * Price as text; a line total is the parsed price times quantity, so "12.50" with
             * quantity 3 gives 37.50.
             */
            private String price;
            private String typeName;
            /**
             * Stock and quantity are separate ints with no link; a quantity of 5 against a stock
             * of 2 is stored as is, so any limit must be applied by callers.
             */
            private int stock;
            private int quantity;
            /**
             * Int with no constants here; unset it reads as 0.
             */
            private int status;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
