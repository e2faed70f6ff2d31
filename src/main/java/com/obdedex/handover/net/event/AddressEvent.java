package com.obdedex.handover.net.event;

/**
 * 更新地址
 */

public class AddressEvent {
}
