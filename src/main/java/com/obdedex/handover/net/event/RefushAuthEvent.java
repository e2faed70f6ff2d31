package com.obdedex.handover.net.event;

/**
 * 鉴定刷新所有订单
 */

public class RefushAuthEvent {
}
