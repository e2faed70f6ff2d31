package com.obdedex.handover.net.event;

/**
 * 店铺订单
 */

public class RefreshStoreOrder {
}
