/*
 * Holds a return code, a message and one payload giving an overall unpaid fee plus a list of
 * per-goods lines. Each line carries the goods identity and picture, a quantity, money values as
 * doubles and point counts as ints. Each line also has two boolean switches and an int
 * buyShippingInsur value. Nothing here computes or checks these numbers; each getter returns
 * exactly what was last set.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 购物车订单价格计算
 */
public class CalculatedCardsPriceModel {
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
         * unpayFee is a primitive double, so an unset value reads as 0.0 rather than null, and a
         * real zero cannot be told apart from a missing one.
         */
        private double unpayFee;
        /**
         * listCardsGoods is null until set and is returned as the same reference, so edits to it
         * show up wherever it is held.
         */
        private List<ListCardsGoodsBean> listCardsGoods;

        public double getUnpayFee() {
            return unpayFee;
        }

        public void setUnpayFee(double unpayFee) {
            this.unpayFee = unpayFee;
        }

        public List<ListCardsGoodsBean> getListCardsGoods() {
            return listCardsGoods;
        }

        public void setListCardsGoods(List<ListCardsGoodsBean> listCardsGoods) {
            this.listCardsGoods = listCardsGoods;
        }

        /**
         * This line class does not implement Serializable, so putting an instance through Java
         * serialization throws NotSerializableException.
         */
        public static class ListCardsGoodsBean {
            /**
             * goodsId is an int here, while CarouselModel keeps goodsId as text, so matching the
             * two needs a conversion, such as Integer.parseInt("42") giving 42.
             */
            private int goodsId;
            private String goodsName;
            private String typeName;
            private String goodsPicture;
            /**
             * quantity is a primitive int and reads as 0 when unset.
             */
            private int quantity;
            /**
             * Money values are doubles, so sums can show binary rounding; 0.1 + 0.2 gives
             * 0.30000000000000004, which matters when totals are formatted or compared.
             */
            private double goodsAmount;
            private double shippingFee;
            private double shippingInsur;
            private double orderAmount;
            /**
             * integral and integralAvailable are int counts while integralMoney is a double
             * amount; nothing in this class converts between them.
             */
            private int integral;
            private int integralAvailable;
            private double integralMoney;
            private double balancePay;
            private double balancePayAvailable;
            /**
             * The switches use the is-prefixed getters isIntegralSwitch and isBalancePaySwitch,
             * and both read as false when never set.
             */
            private boolean integralSwitch;
            private boolean balancePaySwitch;
            /**
             * buyShippingInsur is an int rather than a boolean; no values are defined for it here,
             * and an unset value reads as 0.
             */
            private int buyShippingInsur;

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

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getGoodsPicture() {
                return goodsPicture;
            }

            public void setGoodsPicture(String goodsPicture) {
                this.goodsPicture = goodsPicture;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public double getGoodsAmount() {
                return goodsAmount;
            }

            public void setGoodsAmount(double goodsAmount) {
                this.goodsAmount = goodsAmount;
            }

            public double getShippingFee() {
                return shippingFee;
            }

            public void setShippingFee(double shippingFee) {
                this.shippingFee = shippingFee;
            }

            public double getShippingInsur() {
                return shippingInsur;
            }

            public void setShippingInsur(double shippingInsur) {
                this.shippingInsur = shippingInsur;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public int getIntegralAvailable() {
                return integralAvailable;
            }

            public void setIntegralAvailable(int integralAvailable) {
                this.integralAvailable = integralAvailable;
            }

            public double getIntegralMoney() {
                return integralMoney;
            }

            public void setIntegralMoney(double integralMoney) {
                this.integralMoney = integralMoney;
            }

            public double getBalancePay() {
                return balancePay;
            }

            public void setBalancePay(double balancePay) {
                this.balancePay = balancePay;
            }

            public double getBalancePayAvailable() {
                return balancePayAvailable;
            }

            public void setBalancePayAvailable(double balancePayAvailable) {
                this.balancePayAvailable = balancePayAvailable;
            }

            public boolean isIntegralSwitch() {
                return integralSwitch;
            }

            public void setIntegralSwitch(boolean integralSwitch) {
                this.integralSwitch = integralSwitch;
            }

            public boolean isBalancePaySwitch() {
                return balancePaySwitch;
            }

            public void setBalancePaySwitch(boolean balancePaySwitch) {
                this.balancePaySwitch = balancePaySwitch;
            }

            public int getBuyShippingInsur() {
                return buyShippingInsur;
            }

            public void setBuyShippingInsur(int buyShippingInsur) {
                this.buyShippingInsur = buyShippingInsur;
            }
        }
    }
}
