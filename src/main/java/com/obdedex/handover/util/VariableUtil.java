package com.obdedex.handover.util;

/**
 * Codes shared with the server: order types and the daily check-in status.
 */
public class VariableUtil {
    /** 商城订单 */
    public static final String ORDER_TYPE_STORE = "1";
    /** 拍卖订单 */
    public static final String ORDER_TYPE_AUCTION = "2";
    /** 需求订单 */
    public static final String ORDER_TYPE_DEMAND = "3";
    /** 鉴定订单 */
    public static final String ORDER_TYPE_AUTHENTICATE = "4";

    /** 今日未签到 */
    public static final String NOT_SIGN = "0";
    /** 今日已签到 */
    public static final String SIGNED = "1";
}
