/*
 * Carries the shipping details for one order: order id and type, courier company code and tracking
 * number, all set through setters.
 */
package com.obdedex.handover.net.param;

/**
 * 订单发货
 */
public class ConfirmDeliveryParam {
    private String orderId;
    /**
     * Null unless set; nothing here requires it.
     */
    private String orderType;
    private String companyCode;
    private String shippingNo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setShippingNo(String shippingNo) {
        this.shippingNo = shippingNo;
    }
}
