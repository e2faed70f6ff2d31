/*
 * Holds a return code, a message and one payload of order-level totals. The totals are an order
 * amount, a point count and its money value, the available points, the balance to use, the
 * available balance and the unpaid fee. Amounts are doubles and counts are ints; none are derived
 * here, and each getter returns the last value set.
 */
package com.obdedex.handover.mvp.model;

/**
 * 订单价格计算
 */
public class CalculatedOrderModel {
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
         * Primitive fields default to 0 or 0.0, so an unset amount and a real zero look the same
         * to callers.
         */
        private double orderAmount;
        /**
         * integral and integralAvailable are ints, so a point count above Integer.MAX_VALUE
         * (2147483647) cannot be held.
         */
        private int integral;
        private double integralMoney;
        private int integralAvailable;
        private double balancePay;
        private double balancePayAvailable;
        /**
         * unpayFee is a double, so after arithmetic a test with == 0 can miss a value such as
         * 1.0E-16.
         */
        private double unpayFee;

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

        public double getIntegralMoney() {
            return integralMoney;
        }

        public void setIntegralMoney(double integralMoney) {
            this.integralMoney = integralMoney;
        }

        public int getIntegralAvailable() {
            return integralAvailable;
        }

        public void setIntegralAvailable(int integralAvailable) {
            this.integralAvailable = integralAvailable;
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

        public double getUnpayFee() {
            return unpayFee;
        }

        public void setUnpayFee(double unpayFee) {
            this.unpayFee = unpayFee;
        }
    }
}
