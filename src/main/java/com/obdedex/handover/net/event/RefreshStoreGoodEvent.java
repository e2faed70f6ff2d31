package com.obdedex.handover.net.event;

/**
 * 店铺商品
 */

public class RefreshStoreGoodEvent {
}
