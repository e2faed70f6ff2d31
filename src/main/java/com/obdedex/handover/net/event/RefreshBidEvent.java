package com.obdedex.handover.net.event;

/**
 * 竞拍竞拍后刷新数据
 */

public class RefreshBidEvent {
}
