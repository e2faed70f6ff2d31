package com.obdedex.handover.net.event;

/**
 * 确认发货
 */

public class ConfirmDeliveryEvent {
}
