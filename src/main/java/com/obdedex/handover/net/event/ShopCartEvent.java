package com.obdedex.handover.net.event;

/**
 * 购物车加入商品
 */

public class ShopCartEvent {
}
