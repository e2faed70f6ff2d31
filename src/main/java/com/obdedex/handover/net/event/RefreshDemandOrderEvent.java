package com.obdedex.handover.net.event;

/**
 * 需求提交订单成功
 */

public class RefreshDemandOrderEvent {
}
