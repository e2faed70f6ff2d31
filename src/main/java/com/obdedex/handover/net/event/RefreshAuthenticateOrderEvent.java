package com.obdedex.handover.net.event;

/**
 * 鉴定提交订单成功
 */

public class RefreshAuthenticateOrderEvent {
}
