package com.obdedex.handover.net.event;

/**
 * 提交竞拍订单成功与失败后刷新数据
 */

public class RefreshAuctionOrderEvent {
}
