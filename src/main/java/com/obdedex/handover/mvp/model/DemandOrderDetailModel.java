/*
 * Holds one order's detail response: returnCode, msg and one DataBean. The DataBean carries
 * recipient fields, the demand and its response, a group of amounts kept as Strings, and status,
 * paymentTimeLimit, companyCode and shippingNo. Everything is plain get and set with no validation
 * or derived values. Any total, remaining-payment figure or status label has to be worked out by
 * the caller.
 */
package com.obdedex.handover.mvp.model;

/**
 * 需求订单详情
 */
public class DemandOrderDetailModel {
    private String returnCode;
    private String msg;
    /**
     * null until setData runs; check returnCode before using it.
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

    /**
     * id, status and paymentTimeLimit are the only int fields. When unset they read 0, which a
     * caller cannot tell apart from a real 0.
     */
    public static class DataBean {
        private int id;
        private String orderNumber;
        private String consignee;
        /**
         * tel is kept as text, so leading zeros and symbols survive, and no format check is made.
         */
        private String tel;
        private String address;
        private String typeName;
        private String description;
        private String responseName;
        private String responseDescription;
        private String responsePicture;
        /**
         * goodsAmount, shippingFee, shippingInsur, integralMoney, balancePay, orderAmount and
         * unpayFee are all Strings, and no relation among them is computed or enforced here. For
         * example, orderAmount is not checked to equal goodsAmount plus shippingFee plus
         * shippingInsur. To compare or add them the caller must parse each one, and a null or
         * non-numeric value fails at that point, not here.
         */
        private String goodsAmount;
        private String shippingFee;
        private String shippingInsur;
        private String integralMoney;
        private String balancePay;
        private String orderAmount;
        /**
         * unpayFee is stored as given rather than derived from orderAmount, balancePay or
         * integralMoney.
         */
        private String unpayFee;
        private String createTime;
        /**
         * isAppraisal is text, not a boolean.
         */
        private String isAppraisal;
        /**
         * status is a raw int code, and no constants or label mapping live in this class.
         */
        private int status;
        /**
         * paymentTimeLimit is a bare int with no unit attached here, and it reads 0 when unset.
         */
        private int paymentTimeLimit;
        /**
         * companyCode and shippingNo are independent Strings. Nothing here requires one when the
         * other is present.
         */
        private String companyCode;
        private String shippingNo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getResponseName() {
            return responseName;
        }

        public void setResponseName(String responseName) {
            this.responseName = responseName;
        }

        public String getResponseDescription() {
            return responseDescription;
        }

        public void setResponseDescription(String responseDescription) {
            this.responseDescription = responseDescription;
        }

        public String getResponsePicture() {
            return responsePicture;
        }

        public void setResponsePicture(String responsePicture) {
            this.responsePicture = responsePicture;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getShippingInsur() {
            return shippingInsur;
        }

        public void setShippingInsur(String shippingInsur) {
            this.shippingInsur = shippingInsur;
        }

        public String getIntegralMoney() {
            return integralMoney;
        }

        public void setIntegralMoney(String integralMoney) {
            this.integralMoney = integralMoney;
        }

        public String getBalancePay() {
            return balancePay;
        }

        public void setBalancePay(String balancePay) {
            this.balancePay = balancePay;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getUnpayFee() {
            return unpayFee;
        }

        public void setUnpayFee(String unpayFee) {
            this.unpayFee = unpayFee;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsAppraisal() {
            return isAppraisal;
        }

        public void setIsAppraisal(String isAppraisal) {
            this.isAppraisal = isAppraisal;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPaymentTimeLimit() {
            return paymentTimeLimit;
        }

        public void setPaymentTimeLimit(int paymentTimeLimit) {
            this.paymentTimeLimit = paymentTimeLimit;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getShippingNo() {
            return shippingNo;
        }

        public void setShippingNo(String shippingNo) {
            this.shippingNo = shippingNo;
        }
    }
}
