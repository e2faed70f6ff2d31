package com.obdedex.handover.net.event;

/**
 * 店铺页面详情返回
 */

public class RefushStoreGoodEvent {
}
